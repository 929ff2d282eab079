package com.meituan.epassport.base.staterx;

/**
 * Whether a source lets the bound view be used.
 */
public enum State {
    /**
     * The default value of the enum.
     */
    ENABLED,
    DISABLED
}
