/*
 * Receives a bundle load result and passes it to the static
 * RecceInstanceContext.onBundleLoadFinished. With it go the owner, flags array, run-bundle
 * callback and offline-source array captured at creation. These are the same four kinds of values
 * ArrayStateCallback captures. The arrays are held by reference, so any change the handler makes
 * to them is seen by every holder of those arrays.
 */
package com.meituan.android.recce.context;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;

public final class SourceStateCallback implements RecceInstanceContext.BundleLoadCallback {
    public final RecceInstanceContext.RunBundleCallback callback;
    public final RecceOfflineManagerDivaRule.RecceOfflineSource[] sources;
    public final Boolean[] flags;
    public final RecceInstanceContext owner;

    public SourceStateCallback(RecceInstanceContext owner, Boolean[] flags, RecceInstanceContext.RunBundleCallback callback, RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        this.owner = owner;
        this.flags = flags;
        this.callback = callback;
        this.sources = sources;
    }

    public static RecceInstanceContext.BundleLoadCallback create(RecceInstanceContext owner, Boolean[] flags, RecceInstanceContext.RunBundleCallback callback, RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        return new SourceStateCallback(owner, flags, callback, sources);
    }

    @Override
    public void onBundleLoaded(boolean isSuccess, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        RecceInstanceContext.onBundleLoadFinished(owner, flags, callback, sources, isSuccess, source);
    }

}
