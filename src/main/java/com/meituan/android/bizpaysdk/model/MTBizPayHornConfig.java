/*
 * Holds three switches whose defaults are set where the fields are declared. clear restores the
 * same defaults but replaces the error-code list with a new empty one rather than emptying it, so
 * a list fetched earlier through the getter keeps its contents.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay SDK's Horn switches (field names as in the Horn JSON).
 */
public class MTBizPayHornConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(6031187924305147783L);
    }

    public boolean sdk_block_reentry_on = true;
    public List<String> normal_error_codes = new ArrayList<>();
    public boolean sdk_report_more_logcat_on = false;

    public boolean isSdk_block_reentry_on() {
        return sdk_block_reentry_on;
    }

    /**
     * Returns the live list, not a copy; it is never null after construction or clear unless the
     * public field is assigned null.
     */
    public List<String> getNormal_error_codes() {
        return normal_error_codes;
    }

    public boolean isSdk_report_more_logcat_on() {
        return sdk_report_more_logcat_on;
    }

    /** Back to the defaults. */
    public void clear() {
        sdk_block_reentry_on = true;
        normal_error_codes = new ArrayList<>();
        sdk_report_more_logcat_on = false;
    }
}
