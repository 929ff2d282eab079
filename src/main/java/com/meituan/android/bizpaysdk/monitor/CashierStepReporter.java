/*
 * Reports cashier step metrics to the monitor class l along two paths. reportMetric and
 * reportMetricWithTags reach reportCashierSteps. That method reads three business fields from the
 * session's request params and seven step fields from AbTestManager keyed by sessionId and
 * tradeNo, writes them to stdout, cat and Logan logs, and sends them as tags along with the device
 * and app tags. reportObjectMetricWithTags reaches reportObjectMetrics, which turns Object tag
 * values into strings and sends only four device tags on a monitor built from the literal 26. The
 * static sessionId and tradeNo are shared by all reports and must be set before the reports they
 * should describe.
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
import com.meituan.android.bizpaysdk.platform.horn.PayHornConfigLoader;
import com.meituan.android.bizpaysdk.utils.AbTestManager;
import com.meituan.android.bizpaysdk.utils.BizPayCommonUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.NetworkTypeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CashierStepReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Separate from CashierMetricsReporter.tradeNo; each reporter reads only its own copy, and
     * this one is null until setTradeNo runs.
     */
    public static String tradeNo;
    /**
     * Used both for the request-params lookup and for every AbTestManager read in
     * reportCashierSteps.
     */
    public static String sessionId;

    static {
        com.meituan.android.paladin.Paladin.record(-8798721946269955724L);
    }

    public static void setTradeNo(String tradeNo) {
        CashierStepReporter.tradeNo = tradeNo;
    }

    /**
     * Sent instead of the caller's values when they are null or hold only nulls, giving a single
     * value of 1.0.
     */
    public static final List<Float> defaultValues = Collections.singletonList(1.0f);

    public static void reportMetric(@NonNull String name, @Nullable List<Float> values) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch takes it and no report is
        // built here.
        if (PatchProxy.isSupport(new Object[]{name, values}, null, changeQuickRedirect2, 580228)) {
            PatchProxy.accessDispatch(new Object[]{name, values}, null, changeQuickRedirect2, 580228);
        } else {
            reportMetricWithTags(name, values, null);
        }
    }


    public static void reportMetricWithTags(@NonNull String name,
                                            @Nullable List<Float> values,
                                            @Nullable Map<String, String> tagValues) {
        Object[] objArr = {name, values, tagValues};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11523007)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11523007);
        } else {
            // The empty prefix is not added to any tag or log text in reportCashierSteps.
            reportCashierSteps(name, values, tagValues, "");
        }
    }

    public static void reportObjectMetricWithTags(@NonNull String name,
                                                  @Nullable List<Float> values,
                                                  @Nullable Map<String, Object> tagValues) {
        Object[] objArr = {name, values, tagValues};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6804411)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6804411);
        } else {
            // Takes the Object-valued path, which carries none of the session step fields.
            reportObjectMetrics(name, values, tagValues, "");
        }
    }

    /**
     * Unlike reportCashierSteps, this path reads no session data and adds only env, platform,
     * sysVersion and model. It also builds its monitor from the literal 26 and the Application,
     * without a union id.
     */
    public static void reportObjectMetrics(@NonNull String name,
                                           @Nullable List<Float> values,
                                           @Nullable Map<String, Object> tagValues,
                                           @Nullable String preFix) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{name, values, tagValues, preFix}, null, changeQuickRedirect2, 15347474)) {
            PatchProxy.accessDispatch(new Object[]{name, values, tagValues, preFix}, null, changeQuickRedirect2, 15347474);
            return;
        }
        MTBizPayManagerInnerProxy mtBizPayManagerInnerProxy = MTBizPayManagerInnerProxy.INSTANCE;
        MTBizPayConfigDelegate configDelegate = mtBizPayManagerInnerProxy.getMtBizPayConfigDelegate();
        // A missing config, a missing Application or an empty name drops the report with one cat
        // log line.
        if (configDelegate == null || configDelegate.getApplication() == null || TextUtils.isEmpty(name)) {
            MTBizPayLogger.logToCat("MTBizPayMetricsReporter " +
                    "reportCustomMetrics() error, params invalid");
            return;
        }
        try {
            // The debug flag comes from the config delegate here, while the other two report paths
            // read it from MTBizPayManagerInnerProxy.
            boolean isDebug = configDelegate.isDebug();
            configDelegate.getUnionId();

            Application application = configDelegate.getApplication();

            Map<String, String> tagMaps = new HashMap<>(16);
            if (tagValues != null && !tagValues.isEmpty()) {
                for (Map.Entry<String, Object> entry : tagValues.entrySet()) {
                    if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    }
                    // Each value is turned into a string with toString, so Integer 3 becomes "3".
                    // A null value throws here, and the catch below ends the whole report.
                    tagMaps.put(entry.getKey(), entry.getValue().toString());
                }
            }
            // Written after the caller's tags, so caller keys env, platform, sysVersion and model
            // are overwritten.
            tagMaps.put("env", isDebug ? "debug" : "prod");
            tagMaps.put("platform", "android");
            tagMaps.put("sysVersion", Build.VERSION.RELEASE);
            tagMaps.put("model", Build.MODEL);
            com.dianping.monitor.impl.c_2.j(isDebug);

            com.dianping.monitor.impl.l metricsMonitor =
                    new com.dianping.monitor.impl.l(26, application);
            TextUtils.isEmpty(preFix);
            for (Map.Entry<String, String> entry : tagMaps.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                metricsMonitor.O(key, value);
            }
            if (values != null) {
                // Removes nulls from the caller's own list in place. A list that cannot be changed
                // and holds a null throws, and the catch below logs it.
                values.removeAll(Collections.<Float>singleton(null));
            }
            // With no usable values, defaultValues is sent, so the name is still recorded once
            // with 1.0.
            if (values == null || values.isEmpty()) {
                metricsMonitor.P(name, defaultValues);
            } else {
                metricsMonitor.P(name, values);
            }
            // Called last, after the tags and values have been given to the monitor.
            metricsMonitor.N();
        } catch (Throwable throwable) {
            MTBizPayLogger.logToCat("MTBizPayMetricsReporter reportCustomMetrics error, {0}", throwable);
        }
    }

    /**
     * Each of the ten step fields falls back to the default "None" passed to its lookup. The same
     * values feed the log text and the tags, so the logs show exactly what is sent.
     */
    public static void reportCashierSteps(@NonNull String name,
                                          @Nullable List<Float> values,
                                          @Nullable Map<String, String> tagValues,
                                          @Nullable String preFix) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{name, values, tagValues, preFix}, null, changeQuickRedirect2, 10141881)) {
            PatchProxy.accessDispatch(new Object[]{name, values, tagValues, preFix}, null, changeQuickRedirect2, 10141881);
            return;
        }
        MTBizPayManagerInnerProxy mtBizPayManagerInnerProxy = MTBizPayManagerInnerProxy.INSTANCE;
        MTBizPayConfigDelegate configDelegate = mtBizPayManagerInnerProxy.getMtBizPayConfigDelegate();
        if (configDelegate == null || configDelegate.getApplication() == null || TextUtils.isEmpty(name)) {
            MTBizPayLogger.logToCat("MTBizPayMetricsReporter " +
                    "reportCustomMetrics() error, params invalid");
            return;
        }
        try {
            // Collects "key=value, " pairs in a fixed order, e.g. "pay_cashier_sdk_source=None,
            // bizVer=None, ...". The same text is reused for stdout, both cat checks and the Logan
            // log.
            StringBuilder stepInfo = new StringBuilder();

            boolean isDebug = mtBizPayManagerInnerProxy.isDebug();

            int appId = configDelegate.getAppId();
            String unionId = configDelegate.getUnionId();

            Application application = configDelegate.getApplication();
            HashMap<String, Object> valueObjectMap = MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId);
            // The default is "None" here, while CashierMetricsReporter falls back to "unknown" for
            // the same key.
            String paySdkSource = (String) BizPayCommonUtils.getMapValue(valueObjectMap, "pay_cashier_sdk_source", "None");
            stepInfo.append("pay_cashier_sdk_source=").append(paySdkSource + ", ");

            String bizVersion = (String) BizPayCommonUtils.getMapValue(valueObjectMap, "biz_version", "None");
            stepInfo.append("bizVer=").append(bizVersion + ", ");
            String bizName = (String) BizPayCommonUtils.getMapValue(valueObjectMap, "biz_name", "None");
            stepInfo.append("bizName=").append(bizName + ", ");
            // AbTestManager values are read by sessionId and tradeNo using the numeric keys shown.
            // Each cast to String throws if a stored value is not a String, which ends the report
            // in the catch below.
            String payType = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 104, "None");
            stepInfo.append("payType=").append(payType + ", ");
            String lastCashierPayResult = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 108, "None");
            stepInfo.append("lastCashierPayResult=").append(lastCashierPayResult + ", ");
            String cashierPageVer = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 102, "None");
            stepInfo.append("cashierPageVer=").append(cashierPageVer + ", ");
            String exceptionType = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 101, "None");
            stepInfo.append("exceptionType=").append(exceptionType + ", ");
            String payStep = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 100, "None");
            stepInfo.append("payStep=").append(payStep + ", ");
            String exceptionInfo = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 103, "None");
            stepInfo.append("exceptionInfo=").append(exceptionInfo + ", ");
            String lastException = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 105, "None");
            stepInfo.append("lastException=").append(lastException + ", ");

            // Printed to standard output on every report that passes the input checks, before any
            // tag is built.
            System.out.println(stepInfo.toString());

            // Logs to cat only when a report named MTBizPayResult (case-insensitive) finds payStep
            // equal to "None", and attaches the step count from AbTestManager.
            if ("None".equalsIgnoreCase(payStep) && name.equalsIgnoreCase("MTBizPayResult")) {
                MTBizPayLogger.logToCat("payStep is None,stepInfo:{0}, stepCount={1}", stepInfo.toString(), AbTestManager.getInstance().getStepCount());
            }

            // This extra cat line needs both the horn config switch and at least one of bizName,
            // bizVer or source equal to "None".
            if (PayHornConfigLoader.getInstance().isReportMoreLogcat() && ("None".equalsIgnoreCase(bizName) || "None".equalsIgnoreCase(bizVersion) || "None".equalsIgnoreCase(paySdkSource))) {
                MTBizPayLogger.logToCat("bizName||bizVer||pay_sdk_source = None,{0}", stepInfo.toString());
            }
            // Every report that gets this far writes the step text to Logan, whatever the checks
            // above decided.
            MTBizPayLogger.logToLogan("stepInfo:{0}", stepInfo.toString());

            Map<String, String> tagMaps = new HashMap<>(16);
            if (tagValues != null && !tagValues.isEmpty()) {
                for (Map.Entry<String, String> entry : tagValues.entrySet()) {
                    if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                        continue;
                    }
                    tagMaps.put(entry.getKey(), entry.getValue());
                }
            }
            // Built-in and step tags are written after the caller's, so a caller tag such as
            // pay_step=x is replaced by the stored payStep.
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
            // The step fields go out under snake_case keys; lastCashierPayResult is sent as
            // last_h5_payresult.
            tagMaps.put("biz_version", bizVersion);
            tagMaps.put("biz_name", bizName);
            tagMaps.put("cashier_page_version", cashierPageVer);
            tagMaps.put("pay_type", payType);
            tagMaps.put("exception_type", exceptionType);
            tagMaps.put("pay_step", payStep);
            tagMaps.put("exception_info", exceptionInfo);
            tagMaps.put("last_exception", lastException);
            tagMaps.put("last_h5_payresult", lastCashierPayResult);

            com.dianping.monitor.impl.c_2.j(isDebug);

            // Built with the configured app id and union id, as in CashierMetricsReporter, unlike
            // the literal-26 monitor in reportObjectMetrics.
            com.dianping.monitor.impl.l metricsMonitor =
                    new com.dianping.monitor.impl.l(appId, application, unionId);
            TextUtils.isEmpty(preFix);
            // Tag order sent to the monitor follows HashMap iteration; entries with an empty key
            // are skipped.
            for (Map.Entry<String, String> entry : tagMaps.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                metricsMonitor.O(key, value);
            }
            if (values != null) {
                // Nulls are stripped from the caller's list in place before the emptiness check
                // below.
                values.removeAll(Collections.<Float>singleton(null));
            }
            // Null, empty or all-null values fall back to defaultValues, a single 1.0.
            if (values == null || values.isEmpty()) {
                metricsMonitor.P(name, defaultValues);
            } else {
                metricsMonitor.P(name, values);
            }
            // Called last, after every tag and the values have been given to the monitor.
            metricsMonitor.N();
        } catch (Throwable throwable) {
            // Any Throwable from the lookups, casts or monitor calls is logged here, and the
            // caller never sees it.
            MTBizPayLogger.logToCat("MTBizPayMetricsReporter reportCustomMetrics error, {0}", throwable);
        }
    }

    /**
     * Separate from CashierMetricsReporter.sessionId; this copy keys the request params and
     * AbTestManager reads for later step reports.
     */
    public static void setSessionId(String sessionId) {
        CashierStepReporter.sessionId = sessionId;
    }
}
