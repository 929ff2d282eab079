/*
 * Turns the result of a remote resource fetch into a LoadCallback outcome through
 * RecceOfflineManagerDivaRule. A usable resource is wrapped in a RecceOfflineInfo and checked for
 * availability; onRemoteLoaded, given that check's outcome, either caches the info and dispatches
 * a LATEST_NET ready result or dispatches an unavailable error.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.l;

public class RemoteResourceCallback implements l {

    private final LoadCallback callback;
    private final String businessId;
    private final Context context;

    public RemoteResourceCallback(LoadCallback callback, String businessId, Context context) {
        this.callback = callback;
        this.businessId = businessId;
        this.context = context;
    }

    @Override
    public void onFail(Exception e) {
        RecceOfflineManagerDivaRule.dispatchError(callback, "remote_fail");
    }

    @Override
    public void onSuccess(@Nullable final DDResource resource) {
        // A missing resource, version or local path is handled like a fetch failure, since a ready
        // result needs both path and version.
        if (resource == null || TextUtils.isEmpty(resource.getVersion()) || TextUtils.isEmpty(resource.getLocalPath())) {
            RecceOfflineManagerDivaRule.dispatchError(callback, "remote_fail");
            return;
        }
        final RecceOfflineInfo info
                = new RecceOfflineInfo(businessId, resource.getVersion(), resource.getLocalPath(), resource.getMd5());
        // The check outcome goes to a listener built from the business id, info, resource and
        // callback.
        info.checkAvailable(context, false, RemoteFileCheckListener.create(businessId, info, resource, callback));
    }

    public static void onRemoteLoaded(final String businessId,
                                      final RecceOfflineInfo info,
                                      DDResource resource,
                                      final LoadCallback callback,
                                      boolean ok,
                                      final RecceOfflineFile result) {
        if (ok) {
            // Only a resource that passed the check is cached under its business id; a failed
            // check leaves the cache unchanged.
            RecceOfflineInfoCache.put(businessId, info);
            RecceOfflineManagerDivaRule.dispatchReady(callback, resource.getLocalPath(), resource.getVersion(), RecceOfflineManagerDivaRule.RecceOfflineSource.LATEST_NET);
        } else {
            RecceOfflineManagerDivaRule.dispatchError(callback, "recce_ddd_load_resource_file_unavailable");
        }
    }

}
