/*
 * Reports a named cashier metric, with a list of float values and a set of tags, through the
 * monitor class l, and logs selected failures. reportMetric and reportMetricWithTags both fall
 * through to reportMetricInternal. reportMetricInternal merges the caller's tags with device, app
 * and session tags, hands every tag and the values to the monitor, and then calls N on it. The
 * static tradeNo and sessionId are shared by every report and are read when each report is built,
 * so their setters must run before the reports they should tag. Any Throwable thrown while
 * building or sending a report is caught and logged, so it never reaches the caller.
 */
package com.meituan.android.bizpaysdk.monitor;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.BizPayCommonUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.NetworkTypeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CashierMetricsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Process-wide: every later report carries this value in its tradeNo tag, and it stays null
     * until setTradeNo runs. It is separate from CashierStepReporter.tradeNo.
     */
    public static String tradeNo;
    /**
     * Also the key passed to MTBizPayDataUtils.getRequestParams when a report is built, so the
     * pay_cashier_sdk_source tag follows whichever session was set last.
     */
    public static String sessionId;

    static {
        com.meituan.android.paladin.Paladin.record(-3421821962478265522L);
    }

    public static String getTradeNo() {
        return tradeNo;
    }

    public static void setTradeNo(String tradeNo) {
        CashierMetricsReporter.tradeNo = tradeNo;
    }

    /**
     * Sent in place of the caller's values when they are null or hold only nulls, so
     * reportMetric("X", null) still records a single value of 1.0.
     */
    public static final List<Float> defaultValues = Collections.singletonList(1.0f);

    public static void reportMetric(@NonNull String name, @Nullable List<Float> values) {
        Object[] objArr = {name, values};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch takes it and no report is
        // built here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8769488)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8769488);
        } else {
            // Passes no caller tags, so only the built-in tags are sent.
            reportMetricWithTags(name, values, null);
        }
    }

    public static void reportMetricWithTags(@NonNull String name,
                                            @Nullable List<Float> values, @Nullable Map<String, String> tagValues) {
        Object[] objArr = {name, values, tagValues};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3566280)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3566280);
        } else {
            // An empty prefix adds nothing in front of the tag text in the log line.
            reportMetricInternal(name, values, tagValues, "");
        }
    }

    /**
     * 内部通用上报方法
     *
     * @param name    监控项
     * @param values  监控值
     * @param tags    标签
     * @param prefixs 前缀
     */
    public static void reportMetricInternal(@NonNull String name,
                                            @Nullable List<Float> values,
                                            @Nullable Map<String, String> tags,
                                            @Nullable String prefixs) {
        ChangeQuickRedirect changeQuickRedirect = CashierMetricsReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{name, values, tags, prefixs}, null, changeQuickRedirect, 12879904)) {
            PatchProxy.accessDispatch(new Object[]{name, values, tags, prefixs}, null, changeQuickRedirect, 12879904);
            return;
        }
        MTBizPayManagerInnerProxy mtBizPayManagerInnerProxy = MTBizPayManagerInnerProxy.INSTANCE;
        MTBizPayConfigDelegate configDelegate = mtBizPayManagerInnerProxy.getMtBizPayConfigDelegate();
        // A missing config, a missing Application or an empty name drops the report with one cat
        // log line, and nothing is sent.
        if (configDelegate == null || configDelegate.getApplication() == null || TextUtils.isEmpty(name)) {
            MTBizPayLogger.logToCat("MTBizPayMetricsReporter " +
                    "reportCustomMetrics() error, params invalid");
            return;
        }
        try {
            boolean isDebug = mtBizPayManagerInnerProxy.isDebug();

            int appId = configDelegate.getAppId();
            String unionId = configDelegate.getUnionId();

            Application application = configDelegate.getApplication();
            HashMap<String, Object> valueObjectMap = MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId);
            // Falls back to "unknown" when the session's request params lack this key.
            String paySdkSource = (String) BizPayCommonUtils.getMapValue(valueObjectMap, "pay_cashier_sdk_source", "unknown");

            Map<String, String> tagMaps = new HashMap<>(16);
            if (tags != null && !tags.isEmpty()) {
                for (Map.Entry<String, String> entry : tags.entrySet()) {
                    // Entries with an empty key are skipped, while null values are kept and reach
                    // the monitor as null.
                    if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    }
                    tagMaps.put(entry.getKey(), entry.getValue());
                }
            }
            // The built-in tags are written after the caller's, so a caller tag with the same key
            // is overwritten: {env=x} becomes env=prod in a non-debug build.
            tagMaps.put("env", isDebug ? "debug" : "prod");
            tagMaps.put("platform", "android");
            tagMaps.put("sysVersion", Build.VERSION.RELEASE);
            tagMaps.put("model", Build.MODEL);
            tagMaps.put("networkType", NetworkTypeUtils.getNetworkType(application));
            tagMaps.put("appId", String.valueOf(appId));
            tagMaps.put("appVersion", BizPayCommonUtils.getAppVersion(application));
            tagMaps.put("unionId", unionId);
            tagMaps.put("cityId", configDelegate.getCityId());
            tagMaps.put("bizPaySdkVersion", "android_2.3.2.49");
            tagMaps.put("tradeNo", tradeNo);
            tagMaps.put("sessionId", sessionId);
            tagMaps.put("pay_cashier_sdk_source", paySdkSource);

            com.dianping.monitor.impl.c_2.j(isDebug);

            com.dianping.monitor.impl.l metricsMonitor =
                    new com.dianping.monitor.impl.l(appId, application, unionId);
            // Built alongside the tags for the log text. Its field order follows HashMap
            // iteration, not the order in which the tags were put.
            StringBuilder logcatInfo = new StringBuilder();
            if (!TextUtils.isEmpty(prefixs)) {
                logcatInfo.append(prefixs).append(",");
            }
            for (Map.Entry<String, String> entry : tagMaps.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                metricsMonitor.O(key, value);
                logcatInfo.append(key).append("=").append(value).append(",");
            }
            if (values != null) {
                // Nulls are removed from the caller's own list in place. A list that cannot be
                // changed and holds a null throws here, and the catch below logs it.
                values.removeAll(Collections.<Float>singleton(null));
            }
            if (values == null || values.isEmpty()) {
                metricsMonitor.P(name, defaultValues);
            } else {
                metricsMonitor.P(name, values);
            }
            final String logInfo = logcatInfo.toString();
            // For prefix "p" with tags env=prod and platform=android, this is
            // "p,env=prod,platform=android," with the pairs in map order and a trailing comma.
            metricsMonitor.a(logInfo);

            // Only names in loggedEvents also get a cat log line carrying the tag text.
            if (loggedEvents.contains(name)) {
                //录指标日志
                MTBizPayLogger.logToCat("[" + name + "] >> {0}", logInfo);
            }
            // Called last, after all tags, values and log text have been given to the monitor.
            metricsMonitor.N();
        } catch (Throwable throwable) {
            MTBizPayLogger.logToCat("MTBizPayMetricsReporter reportCustomMetrics error, {0}", throwable);
        }
    }

    /**
     * Filled once at class initialization by an instance initializer on an anonymous HashSet
     * subclass. Names are matched exactly, including case.
     */
    public final static Set<String> loggedEvents = new HashSet<String>() {
        {
            add("FetchCashierUrlNetFailed");
            add("FetchCashierUrlBizFailed");
            add("CashierPayRepeatCanceled");
            add("CashierPayFailed");
            add("CashierPageLoadFailed");
            add("CashierResourceLoadFailed");
        }
    };

    public static void setSessionId(String sessionId) {
        CashierMetricsReporter.sessionId = sessionId;
    }
}
