package com.sankuai.meituan.mtlive.core;

/**
 * Told whether an engine could be set up.
 */
public interface EngineCallback {
    void onSuccess();

    /**
     * BaseLiveEngine reports code -1, with a message naming the library that failed.
     */
    void onFailed(int code, String message);
}
