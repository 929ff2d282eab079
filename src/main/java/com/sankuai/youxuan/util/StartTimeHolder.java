package com.sankuai.youxuan.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Start times of this process's launch, in elapsed-realtime milliseconds.
 */
public class StartTimeHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When the main container began its onCreate.
     */
    public static long containerStartTime;

    static {
        com.meituan.android.paladin.Paladin.record(-6147802035522981694L);
    }
}
