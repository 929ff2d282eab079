/*
 * Maps each pay outcome to a pay_result tag of success, fail or cancel and sends it as the
 * MTBizPayResult metric through CashierStepReporter, together with the offline flag.
 */
package com.meituan.android.bizpaysdk.monitor;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of each pay as the MTBizPayResult step metric (with the pay's step state).
 */
public final class PayResultMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(6677620934412418711L);
    }

    private PayResultMonitor() {
    }

    public static void onPaySuccess(boolean offline) {
        report("success", offline, null);
    }

    public static void onPayFailed(boolean offline) {
        report("fail", offline, null);
    }

    public static void onPayCanceled(boolean offline, boolean pageLoaded) {
        report("cancel", offline, pageLoaded);
    }

    /**
     * A null pageLoaded leaves out that tag, and only the cancel path passes one; for example,
     * onPayCanceled(true, false) sends pay_result=cancel, offline=1, pageLoaded=0.
     */
    private static void report(String result, boolean offline, Boolean pageLoaded) {
        Map<String, String> tags = new HashMap<>();
        tags.put("pay_result", result);
        tags.put("offline", offline ? "1" : "0");
        if (pageLoaded != null) {
            tags.put("pageLoaded", pageLoaded ? "1" : "0");
        }
        CashierStepReporter.reportMetricWithTags("MTBizPayResult", null, tags);
    }
}
