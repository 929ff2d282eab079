/*
 * Builds statistics events named MGE and writes them to a statistics channel. The general methods
 * chain downward: logSimpleEvent calls logEventWithExtras, which calls logEventDetailed, each
 * filling its unspecified arguments with null. logEventDetailed then hands the built event to
 * writeEvent2. logException and logLegacyEvent build their own events under a fixed bid and use
 * the "pay" channel. writeEvent2 is the one place that picks the channel, and it swallows any
 * exception from the write, so logging failures never reach callers.
 */
package com.meituan.android.paybase.utils;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    static {
        Paladin.record(-8894249263913431423L);
    }

    /**
     * mge 泛化埋点，为 null 的参数不写入
     *
     * @param val_bid    业务ID
     * @param val_act    行为动作
     * @param val_lab    标签信息
     * @param event_type 交互事件
     * @param channel    渠道，为空时使用 "pay"
     */
    public static void logEventDetailed(String val_bid, String val_cid, String val_act, Map<String, Object> val_lab, String event_type, String channel, String index) {
        if (PatchProxy.isSupport(new Object[]{val_bid, val_cid, val_act, val_lab, event_type, channel, index}, null, changeQuickRedirect, 2568389)) {
            PatchProxy.accessDispatch(new Object[]{val_bid, val_cid, val_act, val_lab, event_type, channel, index}, null, changeQuickRedirect, 2568389);
            return;
        }
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;

        // Each null argument leaves the matching EventInfo field at its default rather than
        // overwriting it.
        if (val_bid != null) {
            eventInfo.val_bid = val_bid;
        }

        if (val_cid != null) {
            eventInfo.val_cid = val_cid;
        }

        if (val_act != null) {
            eventInfo.val_act = val_act;
        }

        if (event_type != null) {
            eventInfo.event_type = event_type;
        }

        if (val_lab != null) {
            eventInfo.val_lab = val_lab;
        }

        if (index != null) {
            eventInfo.index = index;
        }

        writeEvent2(eventInfo, channel);
    }

    /**
     * 日志采集
     */
    public static void logException(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 13561008)) {
            PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, 13561008);
            return;
        }
        if (e == null) return;
        // The full stack trace is printed into a string so it can travel as a label value.
        final StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.val_bid = "b_zaxog";
        eventInfo.val_lab = new HashMap<>();
        //异常的类型
        eventInfo.val_lab.put("exception", e.getClass().toString());
        //异常的详细内容
        eventInfo.val_lab.put("detail", errors.toString());
        // Logged at NORMAL level; the other builders here leave the level at the EventInfo
        // default.
        eventInfo.level = EventLevel.NORMAL;
        writeEvent2(eventInfo, "pay");
    }

    @MTPaySuppressFBWarnings("DE_MIGHT_IGNORE")
    public static void writeEvent2(EventInfo eventInfo, String channel) {
        if (PatchProxy.isSupport(new Object[]{eventInfo, channel}, null, changeQuickRedirect, 12518571)) {
            PatchProxy.accessDispatch(new Object[]{eventInfo, channel}, null, changeQuickRedirect, 12518571);
            return;
        }
        try {
            // Null and empty channel names both resolve to the "pay" channel.
            if (TextUtils.isEmpty(channel)) {
                Statistics.getChannel("pay").writeEvent(eventInfo);
            } else {
                Statistics.getChannel(channel).writeEvent(eventInfo);
            }
        } catch (Exception ignored) {
        }
    }

    @Deprecated
    @MTPaySuppressFBWarnings("SF_SWITCH_NO_DEFAULT")
    public static void logLegacyEvent(String... params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, 10917755)) {
            PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, 10917755);
            return;
        }
        // Null or empty params send nothing.
        if (params == null || params.length == 0) return;

        EventInfo eventInfo = new EventInfo();
        eventInfo.nm = EventName.MGE;
        eventInfo.val_bid = "b_zaxog";

        HashMap<String, Object> map = new HashMap<>();
        // The cases fall through, and params are read as [cid, act, lab, val]. Four params set
        // val, lab, act and cid; three set lab, act and cid; two set act and cid; one sets only
        // cid.
        switch (params.length) {
            case 4:
                map.put("val", params[3]);

            case 3:
                map.put("lab", params[2]);
                eventInfo.val_act = params[1];

            case 2:
                eventInfo.val_act = params[1];
                eventInfo.val_cid = params[0];
                break;

            case 1:
                eventInfo.val_cid = params[0];
                break;
        }

        // With more than four params no case matches, so the event goes out with only the fixed
        // bid and an empty label map.
        eventInfo.val_lab = map;
        writeEvent2(eventInfo, "pay");
    }

    /**
     * 简单埋点 和带交互动作的埋点
     *
     * @param bid bid标识
     * @param cid cid标识
     * @param act act 标识
     * @param map 动作，map形式传入
     */
    public static void logSimpleEvent(String bid, String cid, String act, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, act, map}, null, changeQuickRedirect, 8887179)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, act, map}, null, changeQuickRedirect, 8887179);
            return;
        }
        // Passes a null event type and channel, so the event goes to the "pay" channel.
        logEventWithExtras(bid, cid, act, map, null, null);
    }

    /**
     * 栏目埋点的统一调用。
     *
     * @param bid       业务id
     * @param cid       cid 的唯一信息。
     * @param act       动作
     * @param map       具体的map形式
     * @param eventType 交互动作
     * @param channel   对应的渠道
     */
    public static void logEventWithExtras(String bid, String cid, String act, Map<String, Object> map, String eventType, String channel) {
        if (PatchProxy.isSupport(new Object[]{bid, cid, act, map, eventType, channel}, null, changeQuickRedirect, 13400167)) {
            PatchProxy.accessDispatch(new Object[]{bid, cid, act, map, eventType, channel}, null, changeQuickRedirect, 13400167);
            return;
        }
        // The index is left null, so the event carries no index.
        logEventDetailed(bid, cid, act, map, eventType, channel, null);
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
