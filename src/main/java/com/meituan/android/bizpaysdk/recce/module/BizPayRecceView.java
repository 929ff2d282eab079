/*
 * Hosts one Recce page in a FrameLayout that holds a centred loading spinner and, added after it,
 * a full-size root view, and reports the page's lifecycle as events. The constructor arms a
 * load-timeout check, builds the RecceContext with exception, resource and reporter callbacks that
 * all share one ReccePageState, then reports page start. getView shows the spinner and loadUrl
 * starts the application once. The render-finished callback sets loadFinished and hides the
 * spinner, which also turns the pending timeout into a no-op. destroy clears pending main-thread
 * work and reports the close.
 */
package com.meituan.android.bizpaysdk.recce.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.platform.horn.RecceHornConfig;
import com.meituan.android.bizpaysdk.utils.AppForegroundUtils;
import com.meituan.android.bizpaysdk.utils.BizPayEventReporter;
import com.meituan.android.bizpaysdk.utils.DebugSwitch;
import com.meituan.android.bizpaysdk.utils.DimensionUtils;
import com.meituan.android.bizpaysdk.utils.JsonUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.RecceResourceCallback;
import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.dev.RecceDevHelper;
import com.meituan.android.recce.exception.RecceExceptionHandler;
import com.meituan.android.recce.reporter.RecceReporter;
import com.meituan.android.recce.utils.RecceUtils;
import com.meituan.android.recce.views.base.rn.root.RecceRootView;
import com.meituan.android.recce.views.progressdialog.RecceProgressDialog;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.Map;

public class BizPayRecceView {

    static {
        Paladin.record(677055483878501761L);
    }

    /**
     * Set by the first loadUrl call; after that, later calls only record lastUrl and never restart
     * the application.
     */
    public boolean loadStarted = false;
    /**
     * Volatile because it is written from a Recce render callback and read by the timeout runnable
     * on the main thread; it only ever goes from false to true.
     */
    public volatile boolean loadFinished = false;
    public ReccePageState pageState;
    /**
     * Set only at construction here, so appSwitchTime in reportEvent is the time since this view
     * was built.
     */
    public long lastSwitchTime;
    /**
     * Both first flags are cleared just after the first matching event is reported, so only that
     * first report carries true.
     */
    public boolean firstBackground = true;
    public boolean firstForeground = true;
    public int onBackgroundTimes = 0;
    public int onForegroundTimes = 0;
    /**
     * Stays -1 until onRenderFinished, and is cast to int for every error report.
     */
    public long ttiTime = -1;
    public RecceContext recce;
    public RecceRootView rootView;
    public FrameLayout container;
    public RecceProgressDialog progressDialog;
    /**
     * Bound to the main looper so the timeout runnable runs on the UI thread whatever thread
     * builds this view; destroy removes everything posted here.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public String lastUrl;

    public BizPayRecceView(Context context, final ReccePageState pageState) {
        this.pageState = pageState;
        lastSwitchTime = System.currentTimeMillis();
        // 在 startRecceApplication 之前开始计算加载超时
        scheduleLoadTimeout(pageState);
        // The three callbacks capture the same pageState, so what they write (wasm version, TTI)
        // shows up in every later buildReportParams call.
        this.recce = RecceContext.builder(context, pageState.url, "bizpay")
                .exceptionHandler(createExceptionHandler(pageState)) //设置异常处理监听
                .setResourceCallback(createResourceCallback(pageState)) //设置加载模板资源监听
                .reporter(createReporter(pageState)) //设置要提供的参数
                .build(); //创建
        // pageState持有recce的对象
        pageState.setRecceContext(recce);
        // Needs the built RecceContext, so it must come after build().
        this.rootView = new RecceRootView(recce);
        container = new FrameLayout(context);
        progressDialog = new RecceProgressDialog(context);
        // The spinner is a 130dp square centred in the container.
        int size = DimensionUtils.dpToPx(130.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        container.addView(progressDialog, params);
        // Added after the spinner, so the root view is drawn on top of it and fills the container.
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Map<String, Object> pageStartParams = new BizPayEventReporter.ParamBuilder().put("cashier_type", "FLOATING_CASHIER")
                .putAll(pageState.buildReportParams()).build();
        BizPayEventReporter.report(pageState.activity, "bizpay.page.start", pageStartParams);
        new StringBuilder().append("BizPayRecceViewImpl init spend time = ").append(DebugSwitch.elapsedSince(MTBizPayManager.startTime));
    }

    public void destroy() {
        // The hide goes through the dialog view, not mainHandler, so the
        // removeCallbacksAndMessages below does not drop it.
        postHideProgress();
        rootView.unmountRecceApplication();
        if (mainHandler != null) {
            // Dropping the pending timeout here stops a late "recce.load.timeout" report after the
            // page has closed.
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (pageState != null) {
            BizPayEventReporter.reportWithValue(pageState.activity, "recce.page.close", new BizPayEventReporter.ParamBuilder().putAll(pageState.buildReportParams())
                    .build(), pageState.isTti ? 1L : 0L);
        }
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (container != null && pageState != null && pageState.activity != null) {
            // Once the spinner is gone, the container background is made transparent.
            container.setBackgroundColor(pageState.activity.getResources().getColor(R.color.bizpay_transparent));
        }
    }

    public void postHideProgress() {
        if (progressDialog != null) {
            // Posting to the dialog view lets callers on any thread ask for the hide; hideLoading
            // then runs on that view's thread.
            progressDialog.post(() -> hideLoading());
        }
    }

    public View getView() {
        // The spinner is shown again on every call, and only onRenderFinished or destroy hides it.
        showLoading();
        return container;
    }

    public void loadUrl(String url) {
        try {
            // Recorded even on repeat calls, though only the first call acts on it.
            this.lastUrl = url;
            if (loadStarted) {
                return;
            }
            loadStarted = true;
            if (!url.startsWith("recce")) {
                JsonUtils.reportError(pageState, 407, "scheme is not recce", loadFinished, (int) ttiTime, null);
                return;
            }
            recce.setUrl(url);
            rootView.startRecceApplication();
        } catch (Throwable e) {
            // A null url or a failure in setUrl or startRecceApplication ends here and is reported
            // as 405.
            MTBizPayLogger.logToCat("{0}, BizPayRecceViewImpl loadUrl exception\uff0c{1}", "Recce-Android", e.getMessage());
            JsonUtils.reportError(pageState, 405, "loadUrl exception", loadFinished, (int) ttiTime, e);
        }
    }

    public final void reportEvent(String eventName) {
        try {
            // Exceptions while building or sending the event are swallowed, so lifecycle hooks
            // never fail because of reporting.
            Map<String, Object> params = new BizPayEventReporter.ParamBuilder()
                    .put("name", "bizpay.module.custom")
                    .put("onBackgroundTimes", onBackgroundTimes)
                    .put("onForegroundTimes", onForegroundTimes)
                    .put("firstBackground", firstBackground)
                    .put("firstForeground", firstForeground)
                    .put("appSwitchTime", DebugSwitch.elapsedSince(lastSwitchTime))
                    .put("bizpayStatus", AppForegroundUtils.isAppInForeground(pageState.activity))
                    .putAll(pageState.buildReportParams()).build();
            BizPayEventReporter.report(pageState.activity, eventName, params);
        } catch (Exception ignored) {
        }
    }

    /**
     * A horn value per cashier source overrides the default of 8000 ms. A non-numeric value falls
     * back to the default.
     */
    public final int getLoadTimeout() {
        String timeout = RecceHornConfig.getTimeout(pageState.cashierSource);
        if (!TextUtils.isEmpty(timeout)) {
            try {
                // The value is taken as milliseconds; "0" gives a check that runs at once, while
                // "abc" falls through to 8000.
                return Integer.parseInt(timeout);
            } catch (NumberFormatException ignored) {
            }
        }
        return 8000;
    }

    /**
     * getLoadTimeout reads this.pageState rather than the argument, so the field must be set
     * before this call, as the constructor does.
     */
    public final void scheduleLoadTimeout(final ReccePageState pageState) {
        if (pageState == null) {
            return;
        }

        // Runs once: after the delay it reports only if the render has not finished, and otherwise
        // does nothing.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageState != null && pageState.activity != null && !loadFinished) {
                    //recce加载超时
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", "bizpay.module.custom");
                    map.put("status", "fail");
                    map.put("error_name", "recce load timeout");
                    map.put("last_exception", "recce load timeout");
                    Map<String, Object> params = pageState.buildReportParams();
                    map.putAll(params);
                    BizPayEventReporter.report(pageState.activity, "recce.load.timeout", map);
                    // Passes false for the load-finished flag, since this branch runs only while
                    // loadFinished is false.
                    JsonUtils.reportError(pageState, 409, "error load timeout", false, (int) ttiTime, null);
                }
            }
        }, getLoadTimeout());
    }

    public void showLoading() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void onEnterBackground() {
        // The counter goes up before reporting, so the first background event reports
        // onBackgroundTimes 1 with firstBackground true.
        rootView.toBackground();
        onBackgroundTimes++;
        reportEvent("recce.app.background");
        firstBackground = false;
    }

    public void onEnterForeground() {
        rootView.toForeground();
        onForegroundTimes++;
        reportEvent("recce.app.foreground");
        firstForeground = false;
    }

    public void onAppear() {
        rootView.appear();
    }

    public void onDisappear() {
        rootView.disappear();
    }

    public final RecceReporter createReporter(final ReccePageState state) {
        return new RecceReporter() {
            @Override
            public HashMap<String, Object> getReportParams() {
                // Each call copies a fresh map, so the reporter sees the page state as it is at
                // that moment.
                return new HashMap<>(state.buildReportParams());
            }
        };
    }

    public final RecceExceptionHandler createExceptionHandler(final ReccePageState state) {
        return new RecceExceptionHandler() {
            @Override
            public void handleException(int errorCode, String errorName, Throwable errorMsg) {
                try {
                    //上报running异常
                    new StringBuilder().append("RecceExceptionHandler errorCode ").append(errorCode)
                            .append(" errorName: ").append(errorName).append(" errorMsg: ").append(errorMsg == null ? "" : errorMsg.getMessage());
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", "bizpay.module.custom");
                    // A null Throwable is reported with an empty message, not a failure.
                    map.put("error_message", errorMsg == null ? "" : errorMsg.getMessage());
                    map.put("status", "fail");
                    map.put("error_name", errorName);
                    map.put("error_code", String.valueOf(errorCode));
                    map.put("last_exception", errorName);
                    Map<String, Object> params = state.buildReportParams();
                    map.putAll(params);
                    BizPayEventReporter.report(state.activity, "recce.running.exception", map);
                    // Uses this view's loadFinished and ttiTime, which onRenderFinished sets
                    // together with the state's isTti and ttiTime used in handleNotifyError.
                    JsonUtils.reportError(state, errorCode, errorName, loadFinished, (int) ttiTime, errorMsg);
                } catch (Exception ignored) {

                }

            }

            @Override
            public void handleNotifyError(final int code, final String message, final String extraData) {
                if (state == null) {
                    return;
                }

                final Activity activity = state.activity;
                // In debug builds the error is shown as a toast instead of sent as an event; the
                // error report below is sent in both cases.
                if (RecceUtils.isDebug(activity)) {
                    Toast.makeText(activity, "code:" + code + ", message:" + message + ", extraData:" + extraData, Toast.LENGTH_LONG).show();
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", "bizpay.module.custom");
                    map.put("error_message", message);
                    map.put("status", "fail");
                    map.put("error_code", code);
                    map.put("last_exception", message);
                    Map<String, Object> params = state.buildReportParams();
                    map.putAll(params);
                    BizPayEventReporter.report(state.activity, "recce.running.error", map);
                }

                if (RecceDevHelper.getInstance().isEnabled()) {
                    RecceDevHelper.getInstance().getListener().onEvent("business_error", code, message, extraData);
                }
                JsonUtils.reportError(state, code, message, state.isTti, state.ttiTime, null);
            }
        };
    }

    public final RecceResourceCallback createResourceCallback(final ReccePageState state) {
        return new RecceResourceCallback() {
            @Override
            public void onResourceReady(String version, String preset) {
                new StringBuilder().append("onResourceReady  spend time = ").append(DebugSwitch.elapsedSince(MTBizPayManager.startTime));
                state.wasmVersion = version;
                // Time in milliseconds from page-state creation to resource readiness, cast to
                // int.
                state.wasmTime = (int) DebugSwitch.elapsedSince(state.startTime);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onTemplateLoadResult(int total, int success) {
            }

            @Override
            public void onRenderFinished(String renderTag) {
                //渲染完成后上报
                try {
                    //隐藏loading
                    postHideProgress();

                    // Setting this before anything else makes a later timeout run report nothing.
                    loadFinished = true;
                    state.isTti = true;
                    ttiTime = DebugSwitch.elapsedSince(state.startTime);
                    // Copied onto the state so later report params carry the TTI; for example a
                    // start 1200 ms earlier gives ttiTime 1200.
                    state.ttiTime = (int) ttiTime;

                    // tti埋点
                    Map<String, Object> pageMap = new BizPayEventReporter
                            .ParamBuilder()
                            .put("cashier_type", "FLOATING_CASHIER")
                            .put("extraTag", renderTag)
                            .put("timeToSDK", DebugSwitch.elapsedSince(MTBizPayManager.startTime))
                            .putAll(state.buildReportParams()).build();
                    // The event value is the TTI in milliseconds.
                    BizPayEventReporter.reportWithValue(state.activity, "bizpay.page.load", pageMap, ttiTime);
                    new StringBuilder().append("onRenderFinished spend time = ").append(DebugSwitch.elapsedSince(MTBizPayManager.startTime));
                } catch (Exception ignored) {
                }
            }
        };
    }

    public void handleBackPressed() {
        rootView.onBackPressed();
    }

    public String saveInstanceState() {
        return rootView.onSaveRecceInstanceState();
    }
}
