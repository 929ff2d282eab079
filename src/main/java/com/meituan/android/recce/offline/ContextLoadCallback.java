/*
 * Forwards each onLoaded result, with the captured context and business id, to
 * RecceOfflineLoader.verifyCachedFile; unlike ContextFetchCallback it carries a business id
 * instead of a boolean callback.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

public final class ContextLoadCallback implements ResourceLoadListener {

    public final String businessId;

    public final Context context;

    public ContextLoadCallback(Context context, String businessId) {
        this.context = context;
        this.businessId = businessId;
    }

    public static ResourceLoadListener create(Context context, String businessId) {
        return new ContextLoadCallback(context, businessId);
    }

    @Override
    public void onLoaded(RecceOfflineFile resultFile, boolean fromCache) {
        RecceOfflineLoader.verifyCachedFile(context, businessId, resultFile, fromCache);
    }

}
