package com.meituan.android.bizpaysdk.utils;

import com.meituan.android.bizpaysdk.platform.lx.PayLxStatistics;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay SDK events (page start/load/close, sdk finish, bridge start/finish ...) sent to the pay
 * channel of the statistics SDK as system-check events, with their params and an optional value.
 */
public final class BizPayEventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CID = "c_bizpay_sdk";

    static {
        com.meituan.android.paladin.Paladin.record(-6215377103930431582L);
    }

    private BizPayEventReporter() {
    }

    /** Builds event params; null keys are skipped, null maps ignored. */
    public static class ParamBuilder {
        private final Map<String, Object> params = new HashMap<>();

        /**
         * Null values are kept; only null keys are dropped.
         */
        public ParamBuilder put(String key, Object value) {
            if (key != null) {
                params.put(key, value);
            }
            return this;
        }

        public ParamBuilder putAll(Map<String, ?> map) {
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Returns a copy, so the builder can keep being filled after building.
         */
        public Map<String, Object> build() {
            return new HashMap<>(params);
        }
    }

    public static void report(Object page, String eventName, Map<String, Object> params) {
        send(page, eventName, params, null);
    }

    public static void report(Object page, String eventName, Map<String, Object> params, long value) {
        send(page, eventName, params, value);
    }

    /**
     * Same as report with a value; both send the value as given.
     */
    public static void reportWithValue(Object page, String eventName, Map<String, Object> params, long value) {
        send(page, eventName, params, value);
    }

    /** The end of a pay: value 1 for success, 0 otherwise. */
    public static void reportFinish(Object page, String eventName, Map<String, Object> params, long value) {
        send(page, eventName, params, value);
    }

    private static void send(Object page, String eventName, Map<String, Object> params, Long value) {
        // Copies params, so the caller's map is never changed. event_name and value then overwrite
        // any params of the same name.
        Map<String, Object> custom = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        custom.put("event_name", eventName);
        if (value != null) {
            custom.put("value", value);
        }
        // A null page is reported as this class.
        PayLxStatistics.reportSystemCheck(page == null ? BizPayEventReporter.class : page, CID, eventName, custom);
    }
}
