/*
 * Holds the data for one Recce page: its URLs from the constructor and launch intent, fields
 * parsed from the business_data query parameter, and timings and flags that BizPayRecceView writes
 * as the page loads. buildReportParams merges all of it into a fresh map on each call, so every
 * event carries the state at that moment.
 */
package com.meituan.android.bizpaysdk.recce.module;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.platform.horn.RecceHornConfig;
import com.meituan.android.bizpaysdk.utils.BizPayEventReporter;
import com.meituan.android.bizpaysdk.utils.JsonUtils;
import com.meituan.android.bizpaysdk.utils.UrlUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.context.RecceContext;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ReccePageState {

    static {
        Paladin.record(5949059428639809950L);
    }

    public String sessionId;
    public String cashierSource;
    public String url;
    // Intent 带有 data 时取 getIntent().getDataString()，否则使用 url
    public String currentUrl;
    public String originUrl;
    public String wasmVersion;
    public String bundleName;

    /**
     * Both timings stay -1 until BizPayRecceView fills them in.
     */
    public int ttiTime = -1;
    public int wasmTime = -1;

    public boolean isHotReload;
    /**
     * Volatile like isTti, which the render callback sets while other code reads it for reports.
     */
    public volatile boolean isRebuild = false;
    public volatile boolean isTti = false;
    public long startTime;

    public Activity activity;
    public Bundle launchExtras;
    public RecceContext recceContext;

    public String businessData;
    public Map<String, Object> extraParams = new HashMap<>();
    public Map<String, Object> customData = new HashMap<>();

    public ReccePageState(String url, Activity activity, Bundle launchExtras) {
        this.url = url;
        // Intent data, when present, replaces url as currentUrl, and only then are originUrl,
        // isHotReload and isRebuild read; any non-empty isHotReload value counts as true.
        if (activity != null && activity.getIntent() != null && !TextUtils.isEmpty(activity.getIntent().getDataString())) {
            currentUrl = activity.getIntent().getDataString();
            Bundle temp = UrlUtils.parseParams(activity.getIntent(), launchExtras);
            originUrl = temp.getString("originUrl");
            isHotReload = !TextUtils.isEmpty(temp.getString("isHotReload"));
            isRebuild = temp.getBoolean("isRebuild");
        } else {
            currentUrl = url;
        }
        this.activity = activity;
        this.launchExtras = launchExtras;
        if (!TextUtils.isEmpty(url)) {
            String path = Uri.parse(url).getPath();
            // bundleName is the URL path without its leading slash, e.g. "/pay" gives "pay"; a
            // path of just "/" leaves it null.
            if (path != null && path.length() > 1 && path.startsWith(File.separator)) {
                bundleName = path.substring(1);
            }
        }
        // Base time for wasmTime and ttiTime.
        startTime = System.currentTimeMillis();
        // Read from currentUrl, so intent data wins over url; it must be set before the two
        // lookups below, which parse it.
        businessData = UrlUtils.getQueryParameter(currentUrl, "business_data");
        sessionId = getBusinessDataValue("session_id");
        cashierSource = getBusinessDataValue("pay_cashier_sdk_source");
    }

    /**
     * 构造所有的埋点上报参数.
     *
     * @return params
     */
    public Map<String, Object> buildReportParams() {
        return new BizPayEventReporter.ParamBuilder()
                .put("url", url)
                .put("bundle_name", bundleName)
                .put("wasm_version", wasmVersion)
                .put("isHotReload", isHotReload)
                .put("isRebuild", isRebuild)
                .put("ttiTime", ttiTime)
                .put("isNewReport", Boolean.TRUE)
                .put("wasmTime", wasmTime)
                .put("isTTI", isTti)
                .put("processStatus", (recceContext == null || recceContext.getProcessMonitor() == null) ? ("") : recceContext.getProcessMonitor().getStatus())
                .putAll(JsonUtils.parseJson(businessData))
                .put("networkType", RecceHornConfig.getNetworkType())
                .build();
    }

    /**
     * 解析business_data中specified_field
     */
    public final String getBusinessDataValue(String specifiedField) {
        if (TextUtils.isEmpty(businessData)) {
            // Missing business_data gives an empty string, so sessionId and cashierSource are
            // never null for that reason.
            return "";
        }
        return JsonUtils.optString(JsonUtils.parse(businessData), specifiedField);
    }

    public void setRecceContext(RecceContext recceContext) {
        this.recceContext = recceContext;
    }
}
