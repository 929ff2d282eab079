/*
 * Adapts a file-check result to RemoteResourceCallback.onRemoteLoaded. It holds the business id,
 * offline info, downloaded resource and load callback that were captured when the check started,
 * so they travel with the result.
 */
package com.meituan.android.recce.offline;

import com.meituan.met.mercury.load.core.DDResource;

/**
 * Carries a downloaded resource's check result back to RemoteResourceCallback.onRemoteLoaded.
 */
public final class RemoteFileCheckListener implements ResourceResultListener {

    public final String businessId;
    public final RecceOfflineInfo info;
    public final DDResource resource;
    public final LoadCallback callback;

    public RemoteFileCheckListener(String businessId, RecceOfflineInfo info, DDResource resource, LoadCallback callback) {
        this.businessId = businessId;
        this.info = info;
        this.resource = resource;
        this.callback = callback;
    }

    public static ResourceResultListener create(String businessId, RecceOfflineInfo info, DDResource resource, LoadCallback callback) {
        return new RemoteFileCheckListener(businessId, info, resource, callback);
    }

    @Override
    public void onResult(boolean result, RecceOfflineFile resultFile) {
        // Runs on whatever thread delivers the check result, for example the Jarvis executor
        // thread used by checkValidAsync.
        RemoteResourceCallback.onRemoteLoaded(businessId, info, resource, callback, result, resultFile);
    }
}
