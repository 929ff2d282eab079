package com.meituan.android.recce.offline;

/**
 * Result of checking an offline file: whether it is usable, and the file checked.
 */
public interface ResourceResultListener {
    /**
     * For the async checks this is called on the background executor thread.
     */
    void onResult(boolean result, RecceOfflineFile resultFile);
}
