/*
 * Builds and sends telemetry: buildCommonParams collects device, app, user and context values, and
 * the report methods merge these into caller maps and hand them to the registered MetricsReporter,
 * both as an "SC" event and as a value list. The async variants stamp recce_timestamp at call time
 * and wrap the data in a task that runs on the shared executor or inline, as
 * RecceEnvUtils.shouldReportAsync() decides. Error reports take two paths: a statistic event, then
 * a JSON error log posted over Retrofit, whose reply is checked and passed to logReportResult.
 * Caller-supplied HashMaps are changed in place rather than copied.
 */
package com.meituan.android.recce.reporter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.recce.RecceInternalPackages;
import com.meituan.android.recce.RecceUser;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.dev.RecceDevSettings;
import com.meituan.android.recce.host.HostConstants;
import com.meituan.android.recce.utils.RecceAppUtils;
import com.meituan.android.recce.utils.RecceEnvUtils;
import com.meituan.android.recce.utils.RecceExecutors;
import com.meituan.android.recce.views.base.business.HostRunData;
import com.meituan.android.recce.views.tti.TTIData;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    static {
        com.meituan.android.paladin.Paladin.record(-8695398459231822255L);
    }

    /**
     * Builds a message prefixed for success or failure only when a host context exists and the app
     * is debuggable; otherwise it does nothing.
     */
    public static void logReportResult(boolean success, final String result) {
        Context context = RecceInternalPackages.getContext();
        if (context != null && RecceAppUtils.isDebuggable(context)) {
            String logPrefix = success ? "错误日志上报成功: " : "错误日志上报失败: ";
            String message = logPrefix + result;
        }
    }

    /**
     * Joins the device ABIs with commas, with no separator after the last one; for example
     * ["arm64-v8a","armeabi-v7a"] gives "arm64-v8a,armeabi-v7a", and an empty or null array gives
     * "".
     */
    public static String getSupportedAbis() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        StringBuilder abiStr = new StringBuilder();
        if (null != supportedAbis) {
            for (int i = 0; i < supportedAbis.length; i++) {
                abiStr.append(supportedAbis[i]);
                if (i != supportedAbis.length - 1) {
                    abiStr.append(",");
                }
            }
        }
        return abiStr.toString();
    }

    /**
     * Returns a new map on each call; with a null context only the device, app and user keys are
     * filled, and every string value that is empty or null is stored as "".
     */
    public static Map<String, Object> buildCommonParams(final RecceContext context) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (context != null) {
            CommonParams commonParams = context.getReporter();
            // The reporter's own common params go in first, so any later put with the same key
            // replaces them.
            if (commonParams != null) params.putAll(commonParams.toMap());
            HostRunData data = context.getHostRunData();
            if (data != null) {
                params.put("bundle_name", TextUtils.isEmpty(data.getBundleName()) ? "" : data.getBundleName());
                params.put("wasm_version", TextUtils.isEmpty(data.getBundleVersion()) ? "" : data.getBundleVersion());
                params.put("biz", TextUtils.isEmpty(data.getHost()) ? "" : data.getHost());
                params.put("component", TextUtils.isEmpty(data.getComponent()) ? "" : data.getComponent());
            }
            params.put("container", TextUtils.isEmpty(context.getBundleName()) ? "" : context.getBundleName());
            // Requires getTtiData() to be non-null; the flag is true only once the TTI status is
            // Reported.
            params.put("isTTI", context.getTtiData().getTtiStatus() == TTIData.TTIStatus.Reported);
            params.put("onBackground", context.isLoaded());
            params.put("isPreload", context.isDebugMode());
            // isRtl() is a Boolean that may be null, and null counts as "LTR".
            params.put("direction", (context.isRtl() != null && context.isRtl().booleanValue()) ? "RTL" : "LTR");
            // False only when debug mode is on and monitoring is off; every other combination
            // gives true.
            params.put("hasShown", !context.isDebugMode() || context.isMonitorEnabled());
        }
        params.put("nb_platform", "android");
        params.put("platform_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("cpu_abi", getSupportedAbis());
        params.put("app_name", TextUtils.isEmpty(RecceInternalPackages.getAppName()) ? "" : RecceInternalPackages.getAppName());
        params.put("app_version", TextUtils.isEmpty(RecceInternalPackages.getAppVersion()) ? "" : RecceInternalPackages.getAppVersion());
        params.put("debug", RecceAppUtils.isDebuggable(RecceInternalPackages.getContext()));
        params.put("flavor", TextUtils.isEmpty(RecceInternalPackages.getFlavor()) ? "" : RecceInternalPackages.getFlavor());
        params.put("channel", TextUtils.isEmpty(RecceInternalPackages.getChannel()) ? "" : RecceInternalPackages.getChannel());
        params.put("uuid", TextUtils.isEmpty(RecceInternalPackages.getUuid()) ? "" : RecceInternalPackages.getUuid());
        params.put("isDevMode", RecceDevSettings.getInstance().isDevMode());
        params.put("app_abi", ProcessUtils.is64Bit() ? "64" : "32");
        params.put("technology_log_version", "9.6.0");
        params.put("recce_version", "1.21.0.7");

        RecceUser user = RecceInternalPackages.getUser();
        // Stored as "" when there is no user or the id is empty.
        params.put("user_id", user != null && !TextUtils.isEmpty(user.getUserId()) ? user.getUserId() : "");
        return params;
    }

    /**
     * The callers' params are merged in before the common ones, so a common key overwrites a
     * caller key of the same name; "value" keeps the raw double, but the value list holds it only
     * when it is positive, so 2.5 gives [2.5] while 0 or -3 gives [1.0].
     */
    public static void reportValue(HashMap<String, Object> params, double value, final RecceContext context,
                                   final String event) {
        params.put("value", value);
        params.putAll(buildCommonParams(context));
        reportPayStatistic(context, event, params);

        List<Float> values = new ArrayList<>();
        if (value > 0) {
            values.add((float) value);
        } else {
            values.add(1.0f);
        }
        reportStatistics(context, event, params, values);
    }

    /**
     * Like reportSuccessValue, but adds "extraTag" only when it is non-null, so a null tag leaves
     * no key at all.
     */
    public static void reportSuccessWithExtraTag(HashMap<String, Object> params, float value, @Nullable String extraTag,
                                                 final RecceContext context, final String event) {
        params.put("status", "success");
        params.put("value", value);
        if (extraTag != null) {
            params.put("extraTag", extraTag);
        }
        params.putAll(buildCommonParams(context));
        reportPayStatistic(context, event, params);

        List<Float> values = new ArrayList<>();
        values.add(value);
        reportStatistics(context, event, params, values);
    }

    /**
     * Marks status "success" and sends the value as-is, even when it is zero or negative, to both
     * the pay event and the value list.
     */
    public static void reportSuccessValue(HashMap<String, Object> params, float value, final RecceContext context,
                                          final String event) {
        params.put("status", "success");
        params.put("value", value);
        params.putAll(buildCommonParams(context));
        reportPayStatistic(context, event, params);

        List<Float> values = new ArrayList<>();
        values.add(value);
        reportStatistics(context, event, params, values);
    }

    /**
     * Sends the merged map with a fixed count of 1.0 as its single value.
     */
    public static void reportCount(HashMap<String, Object> params, final RecceContext context, final String event) {
        params.putAll(buildCommonParams(context));
        reportPayStatistic(context, event, params);
        reportStatistics(context, event, params, Arrays.asList(1.0f));
    }

    public static void reportAsync(final RecceContext context,
                                   final String event,
                                   final HashMap<String, Object> params,
                                   final double value) {
        // A null map is replaced by a fresh one; otherwise the caller's map gets the timestamp.
        final HashMap<String, Object> updatedParams = params == null ? new HashMap<>() : params;
        // The timestamp is taken here, before any executor delay, so it records when the report
        // was requested, not when it ran.
        updatedParams.put("recce_timestamp", System.currentTimeMillis());

        Runnable task = DoubleStatTask.create(updatedParams, value, context, event);
        // The same dispatch rule is used by every async method here: queue on the shared executor,
        // or run on the calling thread.
        if (RecceEnvUtils.shouldReportAsync()) {
            RecceExecutors.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * 浮点上报
     */
    public static void reportFloatValue(final RecceContext context, final String event, final float value) {
        // Passes a null scanCode, so this is reportWithProcessStatus with no code.
        reportWithProcessStatus(context, event, value, null);
    }

    /**
     * 带 process_status 的上报
     */
    public static void reportWithProcessStatus(final RecceContext context,
                                               final String event,
                                               final float value,
                                               @Nullable final String scanCode) {
        // Always a new map; "process_status" is added only when a context exists.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("recce_timestamp", System.currentTimeMillis());
        if (context != null) {
            params.put("process_status", context.getProcessMonitor().getStatus());
        }

        Runnable task = RunEndTask.create(params, value, scanCode, context, event);
        if (RecceEnvUtils.shouldReportAsync()) {
            RecceExecutors.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Reuses the caller's map when one is given, so an earlier "recce_timestamp" or
     * "process_status" in it is overwritten.
     */
    public static void reportWithStatusAndMap(
            final RecceContext context,
            final String event,
            final float value,
            @Nullable final String scanCode,
            @Nullable HashMap<String, Object> params) {
        final HashMap<String, Object> updatedParams = params == null ? new HashMap<>() : params;
        updatedParams.put("recce_timestamp", System.currentTimeMillis());
        if (context != null) {
            updatedParams.put("process_status", context.getProcessMonitor().getStatus());
        }

        Runnable task = RunValueTask.create(updatedParams, value, context, event);
        if (RecceEnvUtils.shouldReportAsync()) {
            RecceExecutors.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * 错误日志上报
     */
    public static void sendErrorInfo(final RecceContext context, final ErrorInfo errorInfo, final Map<String, String> dynamicMetrics) {
        // errorInfo must be non-null; its numeric category and level are turned into names by
        // HostConstants before being put in the JSON.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("project", errorInfo.project);
            jsonObject.put("category", HostConstants.ErrorCategory.getRaptorErrorCategory(errorInfo.category));
            jsonObject.put("level", HostConstants.ErrorLevel.getLevelName(errorInfo.level));
            jsonObject.put("sec_category", errorInfo.secCategory);
            jsonObject.put("content", errorInfo.content);
            jsonObject.put("unionId", RecceInternalPackages.getUuid());
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("resourceUrl", "");
            jsonObject.put("realUrl", "");
            jsonObject.put("pageUrl", "");
            jsonObject.put("os", "Android");
            Map<String, Object> commonParams = buildCommonParams(context);
            // Dynamic metrics are merged after the common params, so a key in both takes the
            // dynamic value.
            if (dynamicMetrics != null) commonParams.putAll(dynamicMetrics);
            jsonObject.put("dynamicMetric", new JSONObject(commonParams));
            JSONArray jsonArray = new JSONArray();
            // The log endpoint receives a JSON array, here holding just this one record.
            jsonArray.put(jsonObject);
            // errorInfo.version is sent as the webVersion query parameter; if building the JSON
            // throws a JSONException, nothing is posted.
            postErrorLog(jsonArray.toString(), errorInfo.version);
        } catch (JSONException jsonException) {
        }
    }

    public static void reportHostError(final RecceContext context, final ErrorInfo errorInfo, final Map<String, String> dynamicMetrics) {
        reportErrorInfo(context, errorInfo, dynamicMetrics, "recce_host_error");
    }

    public static void reportWasmError(RecceContext context, ErrorInfo errorInfo, Map<String, String> dynamicMetrics) {
        reportErrorInfo(context, errorInfo, dynamicMetrics, "recce_wasm_error");
    }

    public static void reportJsError(RecceContext context, ErrorInfo errorInfo, Map<String, String> dynamicMetrics) {
        reportErrorInfo(context, errorInfo, dynamicMetrics, "recce_js_error");
    }

    /**
     * Sends the short statistic (error name and level name) through the timestamped path first,
     * then the full error log with content and metrics.
     */
    public static void reportErrorInfo(RecceContext context, ErrorInfo errorInfo, Map<String, String> dynamicMetrics, String event) {
        HashMap<String, Object> hostErrorParams = new HashMap<>();
        hostErrorParams.put("error_name", errorInfo.secCategory);
        hostErrorParams.put("error_level", HostConstants.ErrorLevel.getLevelName((errorInfo.level)));
        reportWithTimestamp(context, event, hostErrorParams);
        sendErrorInfo(context, errorInfo, dynamicMetrics);
    }

    /**
     * Reports one platform error twice: as a "recce_platform_error" statistic with a trimmed
     * stack, and as an error log holding the whole stack.
     */
    public static void reportPlatformError(
            RecceContext context,
            String errorMessage,
            @Nullable String stackInfo,
            HashMap<String, Object> extraParams) {
        // 埋点上报
        HashMap<String, Object> params = new HashMap<>();
        params.put("error_name", errorMessage);
        if (stackInfo != null) {
            // 栈信息截断到 200 个字符
            String truncated = stackInfo.length() > 200 ? stackInfo.substring(0, 200) : stackInfo;
            params.put("error_message", truncated);
        }
        if (extraParams != null && extraParams.size() > 0) {
            // Merged last, so extra keys named error_name or error_message replace the values set
            // above.
            params.putAll(extraParams);
        }
        reportWithTimestamp(context, "recce_platform_error", params);

        // error log 上报
        ErrorInfo errorInfo = new ErrorInfo(
                1,
                1,
                2,
                "com.sankuai.wasai.platform",
                "1.21.0.7",
                errorMessage,
                stackInfo
        );
        Map<String, String> metrics = new HashMap<>();
        if (extraParams != null) {
            for (Map.Entry<String, Object> param : extraParams.entrySet()) {
                // Values become strings through String.valueOf, so a null value is sent as "null".
                metrics.put(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        sendErrorInfo(context, errorInfo, metrics);
    }

    /**
     * Posts the JSON as the form field "c"; dev mode swaps the base address for the test
     * collector, and no request is made when no Retrofit instance is available.
     */
    public static void postErrorLog(String content, String version) {
        Map<String, String> query = new HashMap<>();
        query.put("v", "1");
        query.put("sdk", "1.10.1");
        query.put("pageId", "owl-recce");
        query.put("webVersion", version);
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Accept-Language", "zh-CN,zh;q=0.9");
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Referer", "https://web-app.example/");
        headers.put("User-Agent", RecceInternalPackages.getUserAgent());
        Map<String, Object> fields = new HashMap<>();
        fields.put("c", content);
        String baseUrl = getReportUrl() + "api/log/";
        if (RecceDevSettings.getInstance().isDevMode()) {
            baseUrl = "https://log-collector-test.example/api/log/";
        }
        Retrofit retrofit = RetrofitProvider.getRetrofit();
        if (retrofit != null) {
            retrofit.create(RecceErrorReportService.class).postError(
                    baseUrl, query, headers, fields
            ).enqueue(new com.sankuai.meituan.retrofit2.e_2<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A null response is ignored and nothing is logged.
                    if (response == null) {
                        return;
                    }
                    boolean success = false;
                    String result = "";
                    if (response.body() != null) {
                        result = response.body().string();
                        // Counts as success only when the body contains both the
                        // "message":"success" and "result":0 substrings.
                        success = !TextUtils.isEmpty(result) && result.contains("\"message\":\"success\"")
                                && result.contains("\"result\":0");
                    } else {
                        // With no body, the result reports only the HTTP status code and success
                        // stays false.
                        result = "code=" + response.code();
                    }
                    logReportResult(success, result);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    logReportResult(false, t.getMessage());
                }
            });
        }
    }

    /**
     * Uses the looked-up value when it is non-empty, wrapped with an https scheme and a trailing
     * slash; otherwise it falls back to the recce.logBaseUrl system property or its built-in
     * default.
     */
    public static String getReportUrl() {
        com.meituan.android.regioninfo.serviceinterface.a_2 service =
                com.meituan.android.regioninfo.serviceinterface.utils.a_2.a();
        if (service != null) {
            String webUrl = service.a("Raptor.webUrl");
            if (!TextUtils.isEmpty(webUrl)) {
                return "https://" + webUrl + "/";
            }
        }
        // 兜底域名
        return System.getProperty("recce.logBaseUrl", "https://log-collector.example/");
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Wall-clock difference in milliseconds, negative when startMillis is later than now.
     */
    public static long elapsedSince(long startMillis) {
        return System.currentTimeMillis() - startMillis;
    }

    public static void reportSimple(String event) {
        // No context and no extra data; reportWithTimestamp creates the map.
        reportWithTimestamp(null, event, null);
    }

    public static void reportWithMap(final String event, final HashMap<String, Object> extraData) {
        reportWithTimestamp(null, event, extraData);
    }

    /**
     * The caller's map is stamped in place and passed on to MapStatTask.
     */
    public static void reportWithTimestamp(final RecceContext context,
                                           final String event,
                                           HashMap<String, Object> params) {
        final HashMap<String, Object> updatedParams = params == null ? new HashMap<>() : params;
        updatedParams.put("recce_timestamp", System.currentTimeMillis());

        Runnable task = MapStatTask.create(updatedParams, context, event);
        if (RecceEnvUtils.shouldReportAsync()) {
            RecceExecutors.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * 独立于RecceContext的上报，需要在外部进行公参的补充
     */
    public static void reportStatistics(RecceContext context, String event, HashMap<String, Object> map, List<Float> values) {
        // Passes the map and values unchanged; when no reporter is registered, nothing is sent.
        MetricsReporter reporter = RecceInternalPackages.getMetricsReporter();
        if (reporter != null) {
            reporter.reportValues(event, map, values);
        }
    }

    /**
     * 上报支付相关的统计
     */
    public static void reportPayStatistic(RecceContext context, String action, HashMap<String, Object> map) {
        // The event key is built from the action, so "recce_js_error" becomes
        // "b_pay_recce_js_error_sc"; catValue is always empty.
        final String catKey = "b_pay_" + action + "_sc";
        final String tag = "SC";
        final String category = "c_pay_neo";
        MetricsReporter reporter = RecceInternalPackages.getMetricsReporter();
        if (reporter != null) {
            reporter.reportEvent(tag, category, catKey, "", map);
        }
    }
}
