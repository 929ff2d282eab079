package com.meituan.android.paybase.idcard.compress;

/**
 * Steps of one image compression: start, success with the compressed file's path, or the error.
 */
public interface CompressListener {
    void start(String path);

    /**
     * cpsPath is the compressed copy; path is still the original file.
     */
    void onSuccess(String path, String cpsPath);

    void onError(String path, Exception e);
}
