/*
 * Bridges ResourceResultListener to the loader's boolean callback: each onResult call passes the
 * outcome flag, the file and the stored listener straight to RecceOfflineLoader.notifyCallback.
 */
package com.meituan.android.recce.offline;

public final class ResultCallback implements ResourceResultListener {

    public final RecceOfflineLoader.BooleanCallback listener;

    public ResultCallback(RecceOfflineLoader.BooleanCallback listener) {
        this.listener = listener;
    }

    public static ResourceResultListener create(RecceOfflineLoader.BooleanCallback listener) {
        return new ResultCallback(listener);
    }

    @Override
    public void onResult(boolean result, RecceOfflineFile resultFile) {
        RecceOfflineLoader.notifyCallback(listener, result, resultFile);
    }
}
