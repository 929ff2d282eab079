/*
 * Static helpers that write log lines and report events for live playback, checking the QoS debug
 * flag from LiveQosManager. reportMessage wraps a text in a map and hands it to reportEvent.
 * reportEvent stamps a time and builds a StatisticRecord of unknown type and source, then sends
 * the map both as an event and as a log through the QoS reporter and helper. Errors inside
 * reportEvent are printed and swallowed.
 */
package com.sankuai.meituan.mtlive.core.log;

import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.mtlive.core.LiveCoreHolder;
import com.sankuai.meituan.mtliveqos.LiveQosHelper;
import com.sankuai.meituan.mtliveqos.LiveQosManager;
import com.sankuai.meituan.mtliveqos.LiveQosReporter;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;
import com.sankuai.meituan.mtliveqos.common.QosConfig;
import com.sankuai.meituan.mtliveqos.statistic.StatisticRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveCoreLog {
    static {
        Paladin.record(-2673252443247813986L);
    }

    /**
     * Returns false while no QosConfig is set; otherwise returns its debug flag.
     */
    public static boolean isDebugMode() {
        QosConfig qosConfig = LiveQosManager.getQosConfig();
        if (qosConfig == null) {
            return false;
        }
        return qosConfig.isDebug();
    }

    public static void writeLog(String logLevel, String moduleName, String log) {
        // Produces one line such as logLevel:W,logModule:Player,logDetail:text, which is written
        // to Logan with the MTLiveQos tag.
        String logStr = "logLevel:" + logLevel
                + ",logModule:" + moduleName
                + ",logDetail:" + log;
        if (isDebugMode()) {
            String appInfo = "Logan: log  = " + logStr;
        }
        Logan.w(logStr, 40, new String[]{"MTLiveQos"});
    }

    public static void reportMessage(String message) {
        // Null or empty messages are dropped without reporting.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("logMsg", message);
        reportEvent(map);
    }

    public static void reportEvent(Map<String, String> map) {
        try {
            if (isDebugMode()) {
                String appInfo = "LiveCoreLog" + ":" + map;
            }
            // Writes logTime into the caller's map, so the map must be mutable; an immutable map
            // throws here, the exception is swallowed, and nothing is sent.
            map.put("logTime", getTimestamp());
            JSONObject jsonObject = new JSONObject(map);
            StatisticRecord statisticRecord = new StatisticRecord();
            statisticRecord.liveType = LiveConstant.MTLiveType.UNKNOWN;
            statisticRecord.metricSource = LiveConstant.MetricSource.UNKNOW;
            // Without a non-empty mtlive_event entry, the event name falls back to
            // engine_selector.
            String event = TextUtils.isEmpty(map.get("mtlive_event")) ? "engine_selector" : map.get("mtlive_event");

            recordLog("LiveCoreLog", map.toString());
            String appInfo = "reportEvent2Es: " + jsonObject.toString();
            LiveQosReporter.reportEvent(LiveCoreHolder.getInstance().getContext(),
                    statisticRecord,
                    event,
                    jsonObject.toString()
            );
            LiveQosHelper.reportLog(LiveCoreHolder.getInstance().getContext(), map, "LiveCoreLog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static void recordLog(String tag, String msg) {
        isDebugMode();
    }
}
