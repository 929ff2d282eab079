package com.meituan.android.recce.offline;

/**
 * Result of installing a file into the offline store: the installed file (null on failure) and
 * whether the install succeeded.
 */
public interface ResourceLoadListener {
    /**
     * Check success before using resultFile.
     */
    void onLoaded(RecceOfflineFile resultFile, boolean success);
}
