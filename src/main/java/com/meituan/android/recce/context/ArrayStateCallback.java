/*
 * Adapts a so-load completion into a call on RecceInstanceContext. At creation it captures an
 * owner, a flags array, a run-bundle callback and an offline-source array. When onFinished fires,
 * it hands all of them, plus the result, to the static onSoLoadFinished. The arrays are stored by
 * reference, not copied, so the handler works on the same arrays the creator holds.
 */
package com.meituan.android.recce.context;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;

public final class ArrayStateCallback implements RecceInstanceContext.SoLoadCallback {
    public final Boolean[] flags;
    public final RecceInstanceContext.RunBundleCallback callback;
    public final RecceOfflineManagerDivaRule.RecceOfflineSource[] sources;
    public final RecceInstanceContext owner;

    public ArrayStateCallback(
            RecceInstanceContext owner,
            Boolean[] flags,
            RecceInstanceContext.RunBundleCallback callback,
            RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        this.owner = owner;
        this.flags = flags;
        this.callback = callback;
        this.sources = sources;
    }

    public static RecceInstanceContext.SoLoadCallback create(
            RecceInstanceContext owner,
            Boolean[] flags,
            RecceInstanceContext.RunBundleCallback callback,
            RecceOfflineManagerDivaRule.RecceOfflineSource[] sources) {
        return new ArrayStateCallback(owner, flags, callback, sources);
    }

    @Override
    public void onFinished(boolean result) {
        // The boolean result is appended after the captured values, and nothing else runs here;
        // any work on completion lives in onSoLoadFinished.
        RecceInstanceContext.onSoLoadFinished(owner, flags, callback, sources, result);
    }
}
