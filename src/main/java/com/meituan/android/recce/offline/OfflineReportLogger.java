/*
 * Sends one "recce_offline_load" report per step of an offline load. Each report starts from the
 * shared fields (step, bundle name, manager type) built by params; timed adds the version and a
 * duration from a start time, and some steps add their own extra timings or an error message
 * before report sends the map.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.android.recce.reporter.ReportUtils;

import java.util.HashMap;

/**
 * Reports each step of an offline load as a "recce_offline_load" event with its step, business,
 * version, durations and manager type.
 */
public class OfflineReportLogger {

    public static final String EVENT = "recce_offline_load";

    /**
     * A null business id or manager type is reported as an empty string rather than left out.
     */
    public static HashMap<String, Object> params(String step, String businessId, RecceOfflineManagerType type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("step", step);
        params.put("bundle_name", businessId == null ? "" : businessId);
        params.put("manager_type", type == null ? "" : type.name());
        return params;
    }

    public static void report(HashMap<String, Object> params) {
        ReportUtils.reportWithMap(EVENT, params);
    }

    public static void logStart(Context context, String businessId, String version, RecceOfflineManagerType type) {
        HashMap<String, Object> params = params("start", businessId, type);
        // Unlike the timed steps, start records the version as given, with no null replacement and
        // no duration.
        params.put("wasm_version", version);
        report(params);
    }

    public static void logEmptyBusinessId(Context context, String businessId, String version, RecceOfflineManagerType type) {
        // Only the step, business and manager type are sent for this step.
        report(params("empty_business_id", businessId, type));
    }

    public static void logNetCacheHit(Context context, String businessId, String version, long startTime, RecceOfflineManagerType type) {
        // The duration runs from startTime to the moment of reporting.
        report(timed(params("net_cache_hit", businessId, type), version, startTime));
    }

    public static void logPresetCacheHit(Context context, String businessId, String version, long startTime, RecceOfflineManagerType type) {
        // Same fields as a store hit, told apart only by the step name.
        report(timed(params("preset_cache_hit", businessId, type), version, startTime));
    }

    public static void logNetFailed(Context context, String businessId, RecceOfflineManagerType type) {
        // A failed download reports no version or timings.
        report(params("net_fail", businessId, type));
    }

    public static void logNetSuccess(Context context, String businessId, String version, long startTime, long netStartTime,
                                     RecceOfflineManagerType type) {
        HashMap<String, Object> params = timed(params("net_success", businessId, type), version, startTime);
        // Two timings: duration covers the whole load from startTime, net_duration only the
        // download from netStartTime.
        params.put("net_duration", System.currentTimeMillis() - netStartTime);
        report(params);
    }

    public static void logPresetFailed(Context context, String businessId, RecceOfflineManagerType type) {
        // A failed default-version load is reported under the step name "default_fail".
        report(params("default_fail", businessId, type));
    }

    public static void logPresetSuccess(Context context, String businessId, String version, long startTime, long netStartTime,
                                        RecceOfflineManagerType type) {
        HashMap<String, Object> params = timed(params("default_success", businessId, type), version, startTime);
        // Same timing pair as a download success, under the step "default_success".
        params.put("net_duration", System.currentTimeMillis() - netStartTime);
        report(params);
    }

    public static void reportError(Context context, String businessId, String errors, RecceOfflineManagerType type) {
        HashMap<String, Object> params = params("error", businessId, type);
        // The error text is sent as given in error_message.
        params.put("error_message", errors);
        report(params);
    }

    public static void reportReady(Context context, String businessId, String version, long loadTime, long startTime,
                                   RecceOfflineManagerType type) {
        // The timed duration is measured from loadTime, while callback_duration is measured from
        // startTime.
        HashMap<String, Object> params = timed(params("ready", businessId, type), version, loadTime);
        params.put("callback_duration", System.currentTimeMillis() - startTime);
        report(params);
    }

    public static void reportCancel(Context context, String businessId, RecceOfflineManagerType type) {
        // Cancelling reports only the shared fields.
        report(params("cancel", businessId, type));
    }

    /**
     * Adds to the given map and returns that same map, so calls can be nested inside report; with
     * a start time of 1000 reported at 1250 the duration is 250.
     */
    public static HashMap<String, Object> timed(HashMap<String, Object> params, String version, long startTime) {
        params.put("wasm_version", version == null ? "" : version);
        params.put("duration", System.currentTimeMillis() - startTime);
        return params;
    }
}
