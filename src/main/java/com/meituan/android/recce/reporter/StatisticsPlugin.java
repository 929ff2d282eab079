/*
 * Turns one root view's lifecycle into timing reports. onInit records startTime and reports the
 * run start, onPageStarted records beforeRunAppTime, and onShow records showTime. onPageFinished
 * then derives the run and show durations from these fields and sends them through reportTiming
 * and reportRunEnd. The elapsed values assume the callbacks arrive in that order. A time that was
 * never set stays 0, or Long.MAX_VALUE for showTime, and that value keeps the show figures out.
 * businessContext and processMonitor are captured at init and may stay null.
 */
package com.meituan.android.recce.reporter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.RecceProcessMonitor;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.utils.RecceEnvUtils;
import com.meituan.android.recce.utils.RecceExecutors;
import com.meituan.android.recce.utils.RecceLog;
import com.meituan.android.recce.views.base.business.HostRunData;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsPlugin extends ReccePlugin {
    static {
        Paladin.record(-6594595315652993843L);
    }

    /**
     * Base for the foundation-end, run-end and destroy figures.
     */
    public long startTime;
    public long showTime;
    /**
     * Base for the biz-end and wasm-end figures.
     */
    public long beforeRunAppTime;
    @Nullable
    public RecceContext businessContext;
    @Nullable
    public RecceProcessMonitor processMonitor;

    public StatisticsPlugin() {
        // Starting at Long.MAX_VALUE keeps showDuration negative if the page finishes before
        // onShow. For example, with endTime 5000 the result is 5000 - Long.MAX_VALUE, which is
        // below zero, so reportRunEnd skips show_value and recce_show_end.
        showTime = Long.MAX_VALUE;
    }


    @Override
    public void onInit(RecceRootView recceRootView) {
        super.onInit(recceRootView);
        startTime = ReportUtils.getCurrentTime();
        businessContext = recceRootView.getRecceBusinessContext();
        if (businessContext != null) {
            processMonitor = businessContext.getProcessMonitor();
        }
        HashMap<String, Object> params = new HashMap<>();
        RecceContext recceContext = businessContext;
        // runData is null whenever no business context is attached, and then only isTTI and
        // possibly process_status are reported.
        HostRunData runData =
                (recceContext == null) ? null : businessContext.getHostRunData();
        if (runData != null) {
            if (!TextUtils.isEmpty(runData.getBundleName())) {
                params.put("bundle_name", runData.getBundleName());
            }
            if (!TextUtils.isEmpty(runData.getBundleVersion())) {
                params.put("wasm_version", runData.getBundleVersion());
            }
            // container is added only inside the runData branch, so it is absent when there is no
            // host run data.
            if (businessContext != null && !TextUtils.isEmpty(businessContext.getBundleName())) {
                params.put("container", businessContext.getBundleName());
            }
        }
        params.put("isTTI", "false");
        if (processMonitor != null) {
            params.put("process_status", processMonitor.getStatus());
        }
        // Both start events are sent with the same params map.
        ReportUtils.reportWithTimestamp(businessContext, "recce_run_start",
                params);
        RecceLog.logWithTag("StatisticsPlugin", "RecceRootView init");
        ReportUtils.reportWithTimestamp(businessContext, "recce_run_foundation_start",
                params);
    }

    @Override
    public void onPageStarted() {
        super.onPageStarted();
        beforeRunAppTime = ReportUtils.getCurrentTime();

        final HashMap<String, Object> wasmStartParams = new HashMap<>();
        if (processMonitor != null) {
            wasmStartParams.put("process_status", processMonitor.getStatus());
        }

        if (businessContext != null && businessContext.getHostRunData() != null) {
            // Unlike onInit, the bundle version is put here without an emptiness check.
            wasmStartParams.put("wasm_version", businessContext.getHostRunData().getBundleVersion());
        }

        ReportUtils.reportWithTimestamp(businessContext, "recce_run_biz_start",
                wasmStartParams);
        RecceLog.logWithTag("StatisticsPlugin", "onPageStarted");

        ReportUtils.reportFloatValue(businessContext, "recce_run_foundation_end",
                ReportUtils.elapsedSince(startTime));
        RecceLog.log("tti: onPageStarted startTime: " + ReportUtils.elapsedSince(startTime));
        ReportUtils.reportWithTimestamp(businessContext, "recce_run_biz_wasm_start",
                wasmStartParams);
    }

    @Override
    public void onShow() {
        super.onShow();
        showTime = ReportUtils.getCurrentTime();
        if (businessContext != null) {
            // Monitoring is switched on only once the page is shown.
            businessContext.setMonitorEnabled(true);
        }
        if (processMonitor != null) {
            processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_SHOW,
                    RecceProcessMonitor.ProcessStatus.SUCCESS);
        }
        ReportUtils.reportWithTimestamp(businessContext, "recce_show", null);
    }

    @Override
    public void onPageFinished(String pageUrl) {
        super.onPageFinished(pageUrl);

        ReportUtils.reportWithProcessStatus(businessContext, "recce_run_biz_end",
                ReportUtils.elapsedSince(beforeRunAppTime), pageUrl);
        RecceLog.log("tti: onPageFinished startTime: " + ReportUtils.elapsedSince(startTime)
                + " beforeRunApp: "
                + ReportUtils.elapsedSince(beforeRunAppTime));

        // TTI 是怎么产生的? 事件上报时间 - 启动时间
        long endTime = ReportUtils.getCurrentTime();
        // runDuration is endTime - startTime and showDuration is endTime - showTime, both narrowed
        // from long to float. For example, start 1000, show 1300 and end 1800 give 800 and 500.
        reportTiming(businessContext, endTime - startTime, endTime - showTime,
                pageUrl);
    }

    @Override
    public void onWasmEnd() {
        super.onWasmEnd();
        // wasm 运行时间
        ReportUtils.reportFloatValue(businessContext, "recce_run_biz_wasm_end",
                ReportUtils.elapsedSince(beforeRunAppTime));
    }

    /**
     * Builds the params and the timestamp on the calling thread, then sends either on the shared
     * executor or inline, depending on RecceEnvUtils.shouldReportAsync().
     */
    public final void reportTiming(RecceContext businessContext, float runDuration, float showDuration,
                              @Nullable String pageUrl) {
        final HashMap<String, Object> params = new HashMap<>();
        // The timestamp and process status are read on the calling thread, so they reflect the
        // finish moment even when the send is deferred.
        params.put("recce_timestamp", System.currentTimeMillis());
        if (businessContext != null) {
            params.put("process_status", businessContext.getProcessMonitor().getStatus());
        }
        // The lambda captures params, so reportRunEnd adds its keys to this same map.
        Runnable result = () -> reportRunEnd(params, runDuration, showDuration, pageUrl, businessContext);
        if (RecceEnvUtils.shouldReportAsync()) {
            RecceExecutors.getExecutor().execute(result);
        } else {
            result.run();
        }
    }

    /**
     * Fills the caller's map in place and reuses it for all sends. recce_show_end therefore
     * carries the same keys, including value set to the run duration. Common params are merged
     * after status, value and extraTag, so a common key with the same name replaces them.
     */
    public static void reportRunEnd(HashMap<String, Object> map, float runDuration, float showDuration,
                                    String extraTag, RecceContext context) {
        map.put("status", "success");
        map.put("value", runDuration);
        // A zero showDuration, where show and finish happen at the same time, is treated like a
        // page that was never shown.
        if (showDuration > 0.0F) {
            map.put("show_value", showDuration);
        }
        if (extraTag != null) {
            map.put("extraTag", extraTag);
        }
        map.putAll(ReportUtils.buildCommonParams(context));
        ReportUtils.reportPayStatistic(context, "recce_run_end", map);
        ArrayList<Float> runValues = new ArrayList<>();
        runValues.add(Float.valueOf(runDuration));
        ReportUtils.reportStatistics(context, "recce_run_end", map, runValues);
        // The show duration is only reported once the page has actually been shown
        if (showDuration > 0.0F) {
            ArrayList<Float> showValues = new ArrayList<>();
            showValues.add(Float.valueOf(showDuration));
            ReportUtils.reportStatistics(context, "recce_show_end", map, showValues);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (processMonitor != null) {
            processMonitor.updateStatus(RecceProcessMonitor.Process.RECCE_RUN_DESTROY,
                    RecceProcessMonitor.ProcessStatus.SUCCESS);
        }
        // Reports the whole lifetime, measured from onInit.
        ReportUtils.reportFloatValue(businessContext, "recce_run_destroy", ReportUtils.elapsedSince(startTime));
    }

    @Override
    public void onEvent(String eventId, String jsonLabs) {
        super.onEvent(eventId, jsonLabs);
    }

    @Override
    public String[] getSupportedKeys() {
        // This plugin declares no supported keys.
        return new String[0];
    }

    @Override
    public String getName() {
        return "StatisticsPlugin";
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public String getPageUrl() {
        // Provides no page URL of its own.
        return null;
    }

    @Override
    public void onUrlChanged(String s) {
        super.onUrlChanged(s);
    }
}
