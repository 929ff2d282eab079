/*
 * Sends the web cashier's statistics events under one page id. The page-created event is a page
 * view, and every later one is a model-view event with its own event id. Every event carries the
 * pay's trade number, session and source when a pay info is given, and the request result and
 * duration events add one field each.
 */
package com.meituan.android.bizpaysdk.report;

import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.platform.lx.PayLxStatistics;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * The web cashier's statistics events: page view when created, then model-view events for the
 * cashier request, its result and duration, the page URL load and the page finish.
 */
public final class CashierReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The page id shared by every event this class sends.
     */
    public static final String CID = "c_bizpay_cashier";

    static {
        com.meituan.android.paladin.Paladin.record(-3877604117236618455L);
    }

    private CashierReporter() {
    }

    public static void reportPageCreated(Object page, MTBizPayInfo payInfo) {
        // This is the only call that reports a page view; each of the other methods reports a
        // model-view event.
        PayLxStatistics.reportPageView(page, CID, custom(payInfo));
    }

    public static void reportRequestStart(Object page, MTBizPayInfo payInfo) {
        PayLxStatistics.reportModelView(page, CID, "b_bizpay_request_start", custom(payInfo));
    }

    public static void reportRequestResult(Object page, MTBizPayInfo payInfo, String result) {
        Map<String, Object> custom = custom(payInfo);
        // Added to a map that custom() has just built, so the result field appears only on this
        // event.
        custom.put("result", result);
        PayLxStatistics.reportModelView(page, CID, "b_bizpay_request_result", custom);
    }

    public static void reportRequestDuration(Object page, MTBizPayInfo payInfo, long duration) {
        Map<String, Object> custom = custom(payInfo);
        // Sent under the duration field exactly as the caller passes it; this class does not
        // measure time itself.
        custom.put("duration", duration);
        PayLxStatistics.reportModelView(page, CID, "b_bizpay_request_duration", custom);
    }

    public static void reportLoadCashierUrl(Object page, MTBizPayInfo payInfo) {
        PayLxStatistics.reportModelView(page, CID, "b_bizpay_load_url", custom(payInfo));
    }

    public static void reportPageFinished(Object page, MTBizPayInfo payInfo) {
        PayLxStatistics.reportModelView(page, CID, "b_bizpay_page_finished", custom(payInfo));
    }

    /**
     * A null payInfo gives an empty map and the event is still sent, only without trade, session
     * or source.
     */
    private static Map<String, Object> custom(MTBizPayInfo payInfo) {
        Map<String, Object> custom = new HashMap<>();
        if (payInfo != null) {
            custom.put("trade_no", payInfo.getTradeNo());
            custom.put("session_id", payInfo.getSessionId());
            custom.put("source", payInfo.getSource());
        }
        return custom;
    }
}
