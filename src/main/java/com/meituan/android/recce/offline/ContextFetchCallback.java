/*
 * Adapts a finished resource load into a verification step: onLoaded passes the loaded file,
 * whether it came from cache, and the stored context and boolean callback straight to
 * RecceOfflineLoader.verifyOfflineFile.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

public final class ContextFetchCallback implements ResourceLoadListener {

    public final RecceOfflineLoader.BooleanCallback listener;

    public final Context context;

    public ContextFetchCallback(Context context, RecceOfflineLoader.BooleanCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public static ResourceLoadListener create(Context context, RecceOfflineLoader.BooleanCallback callback) {
        return new ContextFetchCallback(context, callback);
    }

    @Override
    public void onLoaded(RecceOfflineFile resultFile, boolean fromCache) {
        RecceOfflineLoader.verifyOfflineFile(context, listener, resultFile, fromCache);
    }
}
