/*
 * Reports page-view (PV), model-view (MV) and system-check (SC) events to the statistics channel
 * named "pay". Each reporter first lets PatchProxy hand the call to a hot patch, then turns the
 * page object into a page key with AppUtil.generatePageInfoKey and writes through getChannel().
 * The MV and PV reporters wrap the caller's custom map under a single "custom" key, while the SC
 * reporter passes the map as given. The MV and SC paths need Statistics to be initialized and
 * catch every exception into a log.
 */
package com.meituan.android.bizpaysdk.platform.lx;

import android.text.TextUtils;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 灵犀事件上报工具类
 */
public final class PayLxStatistics {
    /**
     * Static patch hook read by every PatchProxy check in this class; each check passes null as
     * the target because all methods are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-871529626973174428L);
    }

    /**
     * 获取支付BU的灵犀Channel
     */
    public static Channel getChannel() {
        // When a patch applies, its result is cast to Channel and returned in place of the lookup.
        if (PatchProxy.isSupport(new Object[]{}, null, PayLxStatistics.changeQuickRedirect, 2228391)) {
            return (Channel) PatchProxy.accessDispatch(new Object[]{}, null, PayLxStatistics.changeQuickRedirect, 2228391);
        }
        return Statistics.getChannel("pay");
    }

    /**
     * 上报 MV 事件
     * @param obj       页面节点
     * @param cid       页面标识
     * @param bid       事件标识
     * @param custom    自定义标记 key:value格式
     */
    public static void reportModelView(Object obj, String cid, String bid, Map<String, Object> custom) {
        // For a void method, a matching patch runs instead and the return skips the body.
        if (PatchProxy.isSupport(new Object[]{obj, cid, bid, custom}, null, PayLxStatistics.changeQuickRedirect, 4162610)) {
            PatchProxy.accessDispatch(new Object[]{obj, cid, bid, custom}, null, PayLxStatistics.changeQuickRedirect, 4162610);
            return;
        }
        try {
            // Without initialization nothing is written; the check sits inside the try, so a
            // failure here is also logged.
            if (!Statistics.isInitialized()) {
                MTBizPayLogger.logToCat("{0}, 灵犀未初始化!!!", "MTBizPayLXStatistics");
                return;
            }
            // The wrapper map is always created, so a null custom still sends an empty value map
            // rather than null.
            Map<String, Object> values = new HashMap<>();
            if (custom != null) {
                values.put("custom", custom);
            }
            // Arguments go in the order page key, bid, values, cid; a null obj still reaches
            // generatePageInfoKey, because only PV validates it.
            getChannel().writeModelView(AppUtil.generatePageInfoKey(obj), bid, values, cid);
        } catch (Exception e) {
            // The caller never sees the failure; the stack trace goes to standard error and the
            // exception is also the second format argument of the log line.
            e.printStackTrace();
            MTBizPayLogger.logToCat("{0}, lxReportMV exception:{1}", "MTBizPayLXStatistics", e);
        }
    }

    /**
     * 跟踪页面访问情况
     * @param obj       页面节点
     * @param cid       页面标识
     * @param custom    自定义标记 key:value格式
     */
    public static void reportPageView(Object obj, String cid, Map<String, Object> custom) {
        if (PatchProxy.isSupport(new Object[]{obj, cid, custom}, null, PayLxStatistics.changeQuickRedirect, 10148720)) {
            PatchProxy.accessDispatch(new Object[]{obj, cid, custom}, null, PayLxStatistics.changeQuickRedirect, 10148720);
            return;
        }

        // Bad input is logged and dropped; this path does not check Statistics.isInitialized and
        // has no try block, so an exception from the channel reaches the caller.
        if (obj == null || TextUtils.isEmpty(cid)) {
            MTBizPayLogger.logToCat("{0}, lxReportPV, invalid param", "MTBizPayLXStatistics");
            return;
        }

        Map<String, Object> values = new HashMap<>();
        if (custom != null) {
            values.put("custom", custom);
        }
        getChannel().writePageView(AppUtil.generatePageInfoKey(obj), cid, values);
    }

    /**
     * 上报系统检测(SC)事件
     * @param obj       页面节点
     * @param cid       页面标识
     * @param bid       事件标识
     * @param custom    自定义标记 key:value格式
     */
    public static void reportSystemCheck(Object obj, String cid, String bid, Map<String, Object> custom) {
        if (PatchProxy.isSupport(new Object[]{obj, cid, bid, custom}, null, PayLxStatistics.changeQuickRedirect, 12915940)) {
            PatchProxy.accessDispatch(new Object[]{obj, cid, bid, custom}, null, PayLxStatistics.changeQuickRedirect, 12915940);
            return;
        }
        try {
            if (!Statistics.isInitialized()) {
                MTBizPayLogger.logToCat("{0}, 灵犀未初始化!!!", "MTBizPayLXStatistics");
                return;
            }
            // custom goes to writeSystemCheck as given, not wrapped under "custom", and may be
            // null.
            getChannel().writeSystemCheck(AppUtil.generatePageInfoKey(obj), bid, custom, cid);
        } catch (Exception e) {
            e.printStackTrace();
            MTBizPayLogger.logToCat("{0}, lxReportSC exception:{1}", "MTBizPayLXStatistics", e);
        }
    }
}
