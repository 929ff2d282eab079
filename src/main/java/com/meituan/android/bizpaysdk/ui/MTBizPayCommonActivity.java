/*
 * Hosts a web cashier page for a single payment and turns what happens on that page into one
 * activity result. onCreate parses the launch URI into tradeNo, payToken, sessionId and payInfo,
 * then asks MTBizPayCashierUtils for cashier info with this activity as the callback. While that
 * request runs, onIntercept collects response cookies through saveCookies. onCashierInfo loads the
 * returned URL once a bcashier_token cookie has been seen, and retries once over the non-shark
 * network if it has not. WebView callbacks then track main-frame loading, the five-second
 * slow-load message and offline reloads, and they route URLs to the Alipay SDK, external app
 * schemes or the success and fail URLs, each of which ends in finishWithResult. The static
 * stateFlags, pageFlags, offlineMode and logTag are shared by every instance, and logTag is the
 * key that incoming interceptor and H5 callbacks must match.
 */
package com.meituan.android.bizpaysdk.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.Gson;
import com.rentenia.android.toast.ToastDisplay;
import com.rentenia.android.ui.kldialog.DialogWrapper;
import com.meituan.android.bizpaysdk.config.PayConfig;
import com.meituan.android.bizpaysdk.delegate.CashierCallback;
import com.meituan.android.bizpaysdk.delegate.ErrorReporter;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate;
import com.meituan.android.bizpaysdk.delegate.PayResultListener;
import com.meituan.android.bizpaysdk.interfaceimpl.interceptor.InterceptorListener;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.BizPayEventNotify;
import com.meituan.android.bizpaysdk.model.CashierInfo;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.model.MTBizPayFromContainerType;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.model.MTBizPayStepInfo;
import com.meituan.android.bizpaysdk.monitor.BizPayMonitor;
import com.meituan.android.bizpaysdk.monitor.ErrorMonitor;
import com.meituan.android.bizpaysdk.monitor.PayResultMonitor;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.platform.knb.MTBizPayKnbBaseActivity;
import com.meituan.android.bizpaysdk.platform.shark.MTBizPaySharkManager;
import com.meituan.android.bizpaysdk.receiver.MTBizPayKNBReceiver;
import com.meituan.android.bizpaysdk.report.CashierReporter;
import com.meituan.android.bizpaysdk.tools.cert.MTBizPayCertChecker;
import com.meituan.android.bizpaysdk.utils.AbTestManager;
import com.meituan.android.bizpaysdk.utils.ActivityErrorManager;
import com.meituan.android.bizpaysdk.utils.BizPayCommonUtils;
import com.meituan.android.bizpaysdk.utils.BizPayEventReporter;
import com.meituan.android.bizpaysdk.utils.CashierLogger;
import com.meituan.android.bizpaysdk.utils.DebugSwitch;
import com.meituan.android.bizpaysdk.utils.MTBizPayCashierUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.UrlUtils;
import com.meituan.android.bizpaysdk.utils.WebLoadConfig;
import com.meituan.android.bizpaysdk.utils.WebViewUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.android.knb.listener.OnWebClientListenerV2;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.t;
import com.sankuai.vss.yxsupplier.R;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Wires itself into several hooks: initWebSetup makes it the web client listener, registerListener
 * makes it the interceptor and KNB receiver listener under logTag, requestCashier passes it as the
 * cashier callback, and onCreate registers it with ActivityErrorManager as the error reporter.
 */
@SuppressWarnings("all")
public class MTBizPayCommonActivity extends MTBizPayKnbBaseActivity
        implements OnWebClientListenerV2, CashierCallback, PayResultListener,
        MTBizPayResourceLoadFailedDelegate, ErrorReporter, InterceptorListener {

    /**
     * Starts as the native source and is replaced in parseIntent from the pay_from_source query
     * parameter; checkPayInfo passes its container name when it builds a new payInfo.
     */
    public MTBizPayFromContainerType fromContainerType = MTBizPayFromContainerType.MT_BIZ_PAY_FROM_SOURCE_NATIVE;
    /**
     * Null until handleIntent succeeds, so every method that reads it either checks for null or
     * runs inside a try block. onSaveInstanceState stores its string form and restoreBizPayInfo
     * rebuilds it from that string.
     */
    public MTBizPayInfo payInfo;
    /**
     * tradeNo and payToken must both be non-empty for parseIntent to succeed and for
     * requestCashier to send anything; sessionId is read from the URI and is then overwritten by
     * checkPayInfo with payInfo's session id, or with "" when payInfo is null.
     */
    public String tradeNo;
    public String payToken;
    public String sessionId;
    /**
     * The URL that was last passed to the base loader, with the shark parameter already added;
     * reportLoadError and the offline reload reporting use it.
     */
    public String sharkCashierUrl;
    /**
     * The normalized cashier URL set in onCashierInfo. Until it is set, isCashierMainFrameUrl2
     * returns false, so page events do not touch pageLoading, timing or the timeout.
     */
    public String cashierUrl;
    /**
     * Taken from the manager proxy when the activity is constructed; both toast helpers do nothing
     * while it is null.
     */
    public Application application;
    // 本页面访问过的url集合，在onPageStarted时加入，onPageFinished时移除
    public Set<String> visitedUrls;
    /**
     * Created in onCreate only after handleIntent succeeds. It is shown at that point and
     * dismissed on every onPageStarted, on a final request error and in onDestroy.
     */
    public Dialog loadingDialog;

    /**
     * Flips from false to true the first time saveCookies stores a non-empty bcashier_token
     * cookie, and never flips back. onCashierInfo reads it to decide on the one-time network
     * fallback.
     */
    public boolean cookieSet;
    public WebLoadConfig webConfig;
    /**
     * True from the main-frame onPageStarted until onPageFinished or a main-frame error.
     * reportPayResult passes !pageLoading to record whether a cancellation came after the page had
     * loaded.
     */
    public boolean pageLoading;
    /**
     * requestStartTime uses the SNTP clock and is only compared with that clock in
     * getRequestElapsed. pageStartTime uses elapsedRealtime and is passed to onPageLoadEnd
     * together with another elapsedRealtime reading, so the two clocks are never mixed.
     */
    public long requestStartTime;
    public long pageStartTime;
    /**
     * Built in onCreate; while it is still null, cancelTimeoutMessage and scheduleTimeoutMessage
     * return without doing anything.
     */
    public Handler timeoutHandler;
    /**
     * Volatile because onResult may set it from a callback thread. onDestroy reads it and reports
     * 1 if the H5 page signalled FMP_LOADED and 0 otherwise.
     */
    public volatile boolean fmpLoaded;

    public static int stateFlags = 1;// 0x10: shark请求失败后已改走OkHttp
    public static int pageFlags = 0x10; // 页面状态 是否离线包
    /**
     * Holds WebViewUtils.getResourceLoadConfig(); the code compares it with 1, 16 and 17 to decide on
     * offline reload, skipping the main-frame reload, and the "offline=0" query parameter.
     */
    public static int offlineMode = 0x10;
    /**
     * onCreate replaces this with the class name plus an underscore and the SNTP time, so each
     * creation registers under a fresh key. onIntercept and onResult drop any call whose key does
     * not match the current value.
     */
    public static String logTag = MTBizPayCommonActivity.class.getSimpleName();
    /**
     * Wall-clock milliseconds captured at the start of onCreate; the FMP_LOADED report sends the
     * time elapsed since this moment.
     */
    public static long startTimeMillis = 0;

    /**
     * Only fields that need no Context are set here; the application comes from the manager proxy
     * singleton rather than from the activity.
     */
    public MTBizPayCommonActivity() {
        application = MTBizPayManagerInnerProxy.INSTANCE.getApplication();
        visitedUrls = new HashSet<String>();
        cookieSet = false;
        webConfig = new WebLoadConfig();
        pageLoading = false;
        timeoutHandler = null;
        fmpLoaded = false;
    }

    @Override
    public void coreResourceLoadFailed(ArrayList<String> coreResList, String errorMsg) {
        // Marks the resource-load step as failed with code -400 and type "bug", reports the failed
        // core resources, and attempts an offline reload only when offlineMode is exactly 1.
        MTBizPayStepInfo step = AbTestManager.getInstance().getStepInfo("step_pay_resource_load", sessionId);
        step.setErrorCode(-400);
        step.setExceptionType("bug");
        step.setErrMessage(errorMsg);
        BizPayMonitor.onResourceLoadFailed(true, coreResList, isOfflinePage());
        if (offlineMode == 1) {
            reloadOfflinePage(true);
        }
        logWithActivity("CashierPageLoadInOffline,core {0},{1}", "核心资源加载失败", errorMsg);
    }

    @Override
    public void normalResourceLoadFailed(ArrayList<String> normalResList, String errorMsg) {
        // Non-core resource failures are only reported and logged; they never trigger a reload.
        BizPayMonitor.onResourceLoadFailed(false, normalResList, isOfflinePage());
        logWithActivity("normalResourceLoadFailed,{0},{1}", "普通资源加载失败", errorMsg);
    }

    @Override
    public void onIntercept(@Nullable String bizName, t.a_2 chain) {
        try {
            // The interceptor is shared, so this call only acts on requests tagged with this
            // activity's current logTag. Any exception, including one from cookie parsing in
            // saveCookies, is caught here and logged.
            if (TextUtils.isEmpty(bizName) || !logTag.equals(bizName)) {
                return;
            }

            // Only a non-null result has its headers passed on; this is how the bcashier_token
            // cookie reaches cookieSet before onCashierInfo runs.
            com.sankuai.meituan.retrofit2.raw.b_2 response = chain.a(chain.request());
            if (response != null) {
                saveCookies(response.headers());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            MTBizPayLogger.logToCat("setCookies, ex:{0}", ex);
        }
    }

    @Override
    public void mainFrameLoadFailed(String mainUrl) {
        // Mode 17 skips the main-frame reload entirely; every other mode, including 1 and 16,
        // falls through to reloadOfflinePage.
        if (offlineMode == 17) {
            return;
        }
        logWithActivity("CashierPageLoadInOffline,mainframe {0}", "主文档加载失败");
        //reload offline url
        reloadOfflinePage(false);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        logWithActivity("{0} onReceivedError(),{1},{2},{3}", "MTBizPayCommonActivity", errorCode, failingUrl,
                description);
        // The failing URL still goes through interception, so a failed navigation to a result URL
        // or an app scheme can still finish the activity or launch the app.
        interceptUrl2(failingUrl);
        // Only a failure of the cashier main frame ends the page-load timing; sub-resource and
        // other URL errors are only reported below.
        if (isCashierMainFrameUrl2(failingUrl)) {
            pageLoading = false;
            BizPayMonitor.onPageLoadEnd(isOfflineFlagSet(), pageStartTime, SystemClock.elapsedRealtime());
            BizPayMonitor.onPageLoadError(isOfflineFlagSet());
        }

        reportLoadError(failingUrl, errorCode, description, isOfflineFlagSet());
        AbTestManager.getInstance().onLoadError(errorCode, sessionId, description);
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // With a null SslError the code stays -999, so the monitor type string becomes
        // "onReceivedSslError--999"; otherwise the primary error code replaces it and the message
        // comes from UrlUtils.
        String url = error == null ? null : error.getUrl();
        int errorCode = -999;
        String description = null;
        if (error == null) {
            logWithActivity("{0} onReceivedSslError(), null", "MTBizPayCommonActivity");
            showErrorToast(getString(R.string.bizpay_tip_error_cer));
            description = "onReceivedSslError";
        } else {
            errorCode = error.getPrimaryError();
            description = UrlUtils.getSslErrorMessage(error);
            logWithActivity("{0} onReceivedSslError(),{1},{2},{3}", "MTBizPayCommonActivity", error.getPrimaryError(),
                    error.getUrl(), description);
            showErrorToast(UrlUtils.getSslErrorMessage(error));
        }
        String errorType = String.format("onReceivedSslError-%d", errorCode);
        ErrorMonitor.report(errorType, errorType, description);
        // Same main-frame bookkeeping as onReceivedError, so an SSL failure on the cashier page
        // ends the load timing and counts as a page-load error.
        if (isCashierMainFrameUrl2(url)) {
            pageLoading = false;
            BizPayMonitor.onPageLoadEnd(isOfflineFlagSet(), pageStartTime, SystemClock.elapsedRealtime());
            BizPayMonitor.onPageLoadError(isOfflineFlagSet());
        }
        reportLoadError(sharkCashierUrl, errorCode, description, isOfflineFlagSet());
        if (error != null) {
            // The certificate checker receives a URL only when a real SslError object supplied
            // one.
            MTBizPayCertChecker.INSTANCE.postUrlForCheck(error.getUrl());
        }
        AbTestManager.getInstance().onLoadError(errorCode, sessionId, description);
    }

    @Override
    public void onPageFinished(String url) {
        logWithActivity("{0},onPageFinished,{1}", "MTBizPayCommonActivity", url);
        // Only the cashier main frame clears pageLoading, records the load end and cancels the
        // pending slow-load message; other URLs just leave the visited set.
        if (isCashierMainFrameUrl2(url)) {
            pageLoading = false;
            CashierReporter.reportPageFinished(this, payInfo);
            logWithActivity("{0},onPageFinished, time:{1}", "MTBizPayCommonActivity", SntpClock.currentTimeMillis());
            BizPayMonitor.onPageLoadEnd(isOfflineFlagSet(), pageStartTime, SystemClock.elapsedRealtime());
            cancelTimeoutMessage();
        }
        if (!TextUtils.isEmpty(url)) {
            visitedUrls.remove(url);
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap bitmap) {
        logWithActivity("{0},onPageStarted,{1}", "MTBizPayCommonActivity", url);
        // Each started URL is added here and removed in onPageFinished, so whatever is left in
        // visitedUrls at onDestroy was started and never finished, and checkLastUrls logs it.
        if (!TextUtils.isEmpty(url)) {
            visitedUrls.add(url);
        }

        if (isCashierMainFrameUrl2(url)) {
            pageLoading = true;
            pageStartTime = SystemClock.elapsedRealtime();
            BizPayMonitor.onPageLoadStart(isOfflineFlagSet());
        }
        // Any page start, not only the main frame, dismisses the loading dialog.
        showLoadingDialog(false);
        MTBizPayConfigDelegate configDelegate = MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate();
        // Both scripts are injected on every page start, but only when a config delegate is
        // present; the second script comes from the delegate and depends on the URL.
        if (configDelegate != null) {
            // 向当前页面注入JS
            WebViewUtils.evalJsUnrestricted(getWebView(), WebViewUtils.getErrorScript());
            WebViewUtils.evalJsFromParam(getWebView(), configDelegate.getEvalJavaScriptParam(url));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The fallback runs only for a non-null throwable while bit 0x10 of stateFlags is still
        // clear. Example: a first shark failure sets the bit, turns shark off and calls
        // requestCashier again; a second failure finds the bit set, restores the network setting
        // and finishes with FAILED and code 500. A call with null, as onCashierInfo makes, always
        // finishes at once.
        if (throwable != null && ((stateFlags & 0x10) != 16)) {
            MTBizPayLogger.logToCat("{0}, onRequestFailed: {1},{2},{3},{4}", "MTBizPayCommonActivity", throwable,
                    tradeNo, sessionId, "shark failed to okhttp");

            stateFlags |= 0x10; // shark失败走了OKHttp请求
            MTBizPaySharkManager.INSTANCE.setUseSharkNetwork(false);
            requestCashier(tradeNo, payToken);
            return;
        }
        resetNetworkType();
        MTBizPayLogger.logToCat("{0}, onRequestFailed: {1},{2},{3},{4}", "MTBizPayCommonActivity", throwable, tradeNo,
                sessionId, stateFlags);
        finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_FAILED, getString(R.string.bizpay_error_request_cashier),
                500L);
        showLoadingDialog(false);
    }

    @Override
    public void onResult(@Nullable String key, @Nullable String jsHandlerId, @Nullable String data) {
        // H5 messages from other activities, or from an earlier creation of this one, carry a
        // different key and are dropped.
        if (!logTag.equals(key)) {
            logWithActivity("{0}, invalid key, onReceive from H5,{1}, {2}, {3}", "MTBizPayCommonActivity", key,
                    jsHandlerId, data);
            return;
        }

        if (TextUtils.isEmpty(data)) {
            logWithActivity("{0}, invalid data, onReceive from H5,{1}, {2}, {3}", "MTBizPayCommonActivity", key,
                    jsHandlerId, data);
            return;
        }

        try {
            Gson gson = new Gson();
            // The payload is JSON, and its errorMsg field is itself a JSON string that is decoded
            // a second time into ErrorType. Malformed JSON in either step is caught by the outer
            // catch and only logged.
            BizPayEventNotify event = gson.fromJson(data, BizPayEventNotify.class);
            if (event != null && !TextUtils.isEmpty(event.getErrorMsg())) {
                BizPayEventNotify.ErrorType errorType = gson.fromJson(
                        event.getErrorMsg(), BizPayEventNotify.ErrorType.class);
                event.setErrorType(errorType);
            }

            // FMP_LOADED sets the flag that onDestroy reports and sends the load time, measured
            // from startTimeMillis in onCreate. Every decoded event, FMP or not, is then forwarded
            // to AbTestManager.
            if (event != null && TextUtils.equals(event.getEvent(), "FMP_LOADED")) {
                fmpLoaded = true;
                BizPayEventReporter.reportWithValue(this, "bizpay.page.load",
                        new BizPayEventReporter.ParamBuilder()
                                .put("cashier_type", "TRADITION_CASHIER")
                                .put("TimeToSDK", DebugSwitch.elapsedSince(MTBizPayManager.startTime))
                                .putAll(MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId))
                                .build(), DebugSwitch.elapsedSince(startTimeMillis));
            }

            AbTestManager.getInstance().onEventNotify(event);

        } catch (Throwable ex) {
            logWithActivity("{0}, exception, onReceive from H5,{1}, action:{2}, data:{3}", "MTBizPayCommonActivity", ex,
                    jsHandlerId, data);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        logWithActivity("{0},shouldOverrideUrlLoading,{1}", "MTBizPayCommonActivity", url);
        return interceptUrl2(url);
    }

    @Override
    public void onButtonPerformClick(View v) {
        logWithActivity("{0}, click back", "MTBizPayCommonActivity");
        // With web back history nothing happens here. Without it, the A/B value for key 108
        // (default "None") decides the result: "1" finishes as SUCCESS with code 0, anything else
        // as CANCELED with code 700.
        if (!hasWebBackHistory()) {
            if (TextUtils.equals((String) AbTestManager.getInstance().getValue(sessionId, tradeNo,
                    108, "None"), "1")) {
                finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS, "支付成功",
                        0L);
            } else {
                finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED,
                        getString(R.string.bizpay_error_close_cashier),
                        700L);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            logWithActivity("{0} onBackPressed()", "MTBizPayCommonActivity");
            // Back first navigates web history. Only at the root does it leave the pay activity
            // and finish, with the same key-108 choice as the button but code 800 for a
            // cancellation.
            if (hasWebBackHistory()) {
                super.onBackPressed();
            } else {
                MTBizPayManagerInnerProxy.INSTANCE.leavePayActivity(payInfo);

                if (TextUtils.equals((String) AbTestManager.getInstance().getValue(sessionId, tradeNo,
                        108, "None"), "1")) {
                    finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS, "支付成功",
                            0L);
                } else {
                    finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED,
                            getString(R.string.bizpay_error_close_cashier),
                            800L);
                }
            }
        } catch (Exception e) {
            logWithActivity("{0} onBackPressed(), ex:{1}", "MTBizPayCommonActivity", e);
        }
    }

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startTimeMillis is set before anything else so the FMP timing covers the whole creation.
        startTimeMillis = System.currentTimeMillis();
        fixTranslucentStatusBar();
        String orderId = getIntentParam("trade_no");
        String requestId = getIntentParam("pay_session_id");
        BizPayMonitor.onEnterCashier(orderId, requestId);
        // The base back flag is set from PayConfig.useSharkNetwork, and loadPayUrl later reads it
        // through isBackEnabled to set shark=1 or shark=0.
        super.setBackEnabled(PayConfig.useSharkNetwork);
        Intent intent = getIntent();
        MTBizPayLogger.logToLogan("{0}, onCreate", "MTBizPayCommonActivity");
        try {
            // logTag and offlineMode must be set before registerListener and handleIntent, because
            // registration, callback filtering and the URL building in onCashierInfo all read
            // them.
            logTag = String.format("%s_%d",
                    MTBizPayCommonActivity.class.getSimpleName(), SntpClock.currentTimeMillis());
            offlineMode = WebViewUtils.getResourceLoadConfig();
            // pageFlags becomes 16 only when the config is exactly 16, which sets the offline bit;
            // any other value gives 1, which clears it. Example: config 17 gives pageFlags 1, so
            // isOfflineFlagSet is false even though 17 suppresses main-frame reloads.
            pageFlags = resolveOfflineMode(offlineMode);
            // 收银台页面加载超时提示
            timeoutHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Message 4096 is sent by scheduleTimeoutMessage. When it fires, five seconds
                    // have passed without a main-frame finish, and the only action is a slow-load
                    // log of the URL.
                    if (msg.what == 4096) {
                        String url = (String) msg.obj;
                        logWithActivity("CashierPageLoadTooSlow:{0}", TextUtils.isEmpty(url) ? "null" : url);
                    }
                }
            };

            ActivityErrorManager.getInstance().register(this, this);
            // Cookies and the web client listener must be in place before handleIntent starts the
            // request, because the request leads to the first page load.
            initWebSetup();
            registerListener(logTag);

            // When the intent is invalid, handleIntent has already finished with FAILED, so the
            // dialog and the enter-activity notification are skipped.
            if (!handleIntent(intent, savedInstanceState)) {
                return;
            }
            CashierReporter.reportPageCreated(this, payInfo);

            loadingDialog = createLoadingDialog();
            showLoadingDialog(true);

            MTBizPayManagerInnerProxy.INSTANCE.enterPayActivity(payInfo);
            BizPayEventReporter.report(this, "bizpay.page.start",
                    new BizPayEventReporter.ParamBuilder()
                            .put("cashier_type", "TRADITION_CASHIER")
                            .putAll(MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId))
                            .put("TimeToSDK", DebugSwitch.elapsedSince(MTBizPayManager.startTime))
                            .build());
        } catch (Exception e) {
            logWithActivity("{0}, invalid data: {1}", "MTBizPayCommonActivity", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MTBizPayLogger.logToLogan("{0}, onResume", "MTBizPayCommonActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MTBizPayLogger.logToLogan("{0}, onRestart", "MTBizPayCommonActivity");
    }

    @Override
    public void onDestroy() {
        try {
            // The dialog is dismissed and dropped first to avoid leaking its window. Unregistering
            // under logTag stops further interceptor and H5 callbacks, and resetNetworkType
            // restores the shark setting if a fallback was still active.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            logWithActivity("{0}, onDestroy:", "MTBizPayCommonActivity");

            MTBizPayManagerInnerProxy.INSTANCE.leavePayActivity(payInfo);
            unregisterListener(logTag);
            checkLastUrls();
            resetNetworkType();
            BizPayEventReporter.reportWithValue(this, "bizpay.page.close",
                    new BizPayEventReporter.ParamBuilder()
                            .put("cashier_type", "TRADITION_CASHIER")
                            .put("TimeToSDK", DebugSwitch.elapsedSince(MTBizPayManager.startTime))
                            .putAll(MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId))
                            .build(), fmpLoaded ? 1L : 0L);
        } catch (Exception e) {
            MTBizPayLogger.logToLogan("{0}, onDestroy ex:{1}", "MTBizPayCommonActivity", e);
        } finally {
            // super.onDestroy is in finally so the base teardown runs even when reporting throws.
            super.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntentParam see the new URI. handleIntent is given no bundle, so
        // restoreBizPayInfo is skipped and a new cashier request starts from the new parameters,
        // or the activity finishes as invalid.
        setIntent(intent);
        logWithActivity("{0}, onNewIntent", "MTBizPayCommonActivity");
        handleIntent(intent, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the string form of payInfo is saved; restoreBizPayInfo reads the same key and
        // parses it back.
        MTBizPayLogger.logToCat("{0}, onSaveInstanceState:{1}", payInfo);
        if (outState != null && payInfo != null) {
            outState.putString("bundle_key_mt_biz_pay_info", payInfo.toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MTBizPayLogger.logToLogan("{0}, onRestoreInstanceState", "MTBizPayCommonActivity");
    }

    @Override
    public void onCashierInfo(@NonNull CashierInfo cashierInfo) {
        try {
            // Without a bcashier_token cookie, the first response triggers one retry with shark
            // off. When the fallback bit is already set, the missing token is only reported and
            // loading continues.
            if (!cookieSet) {
                logWithActivity("{0},onRequestFinish, token: not found," + "[" + stateFlags + "],{1}",
                        "MTBizPayCommonActivity", logTag);
                // fallback only once
                if ((stateFlags & 0x10) != 16) {
                    stateFlags |= 0x10;
                    BizPayMonitor.onTokenFallback(true);
                    MTBizPaySharkManager.INSTANCE.setUseSharkNetwork(false);
                    requestCashier(tradeNo, payToken);
                    return;
                } else {
                    BizPayMonitor.onTokenFallback(false);
                }
            }

            // Once a usable response has arrived, any fallback state is cleared here so later
            // requests use the configured network again.
            resetNetworkType(); // 此时已经请求了收银台参数
            logWithActivity("{0},onRequestFinish, Info:{1}, time:{2}", "MTBizPayCommonActivity",
                    cashierInfo == null ? "null" : cashierInfo.toString(), getRequestElapsed());
            CashierReporter.reportRequestResult(this, payInfo, cashierInfo != null ? cashierInfo.toString() : "");
            CashierReporter.reportRequestDuration(this, payInfo, getRequestElapsed());

            // A missing response, a status other than "success", or a missing data URL goes
            // through onError(null); because the throwable is null, this always finishes as FAILED
            // with code 500 and never retries.
            if (cashierInfo == null || !"success".equals(cashierInfo.status)
                    || cashierInfo.data == null || TextUtils.isEmpty(cashierInfo.data.url)) {
                if (cashierInfo != null && cashierInfo.error != null) {
                    logWithActivity("{0}, onRequestFinish  error:{1}", "MTBizPayCommonActivity",
                            cashierInfo.error.message);
                }
                onError(null);
            } else {
                // The URL is built in this order: session and source parameters, then offline=0
                // for modes 1 and 17, then normalization into cashierUrl. loadPayUrl adds the
                // shark parameter last.
                String url = appendQueryParams(cashierInfo.data.url, sessionId);
                if (offlineMode == 1 || offlineMode == 17) {
                    url = WebViewUtils.appendQueryParameter(url, "offline", "0");
                }
                cashierUrl = UrlUtils.normalizeUrl(url);
                CashierReporter.reportLoadCashierUrl(this, payInfo);
                logWithActivity("{0}, cashier Url = {1}", "MTBizPayCommonActivity", url);
                loadPayUrl(url);
            }
        } catch (Exception ex) {
            MTBizPayLogger.logToCat("{0}, onRequestFinish ex {1}", "MTBizPayCommonActivity", ex);
            onError(null);
        }
    }

    /**
     * Parameters are appended one at a time, so an exception part way leaves the URL with whatever
     * was added so far. session_id and app_name are added only when extParams lacks them, which
     * means extParam is never empty by the size check and extra_data is appended whenever that
     * line is reached.
     */
    public final String appendQueryParams(@NonNull String url, @NonNull String session_id) {
        try {
            String platform = "android";
            String sourceTag = "";
            Map extParam = null;
            HashMap<String, Object> params = MTBizPayDataUtils.INSTANCE.getRequestParams(session_id);
            if (params != null) {
                sourceTag = (String) BizPayCommonUtils.getMapValue(params, "pay_cashier_sdk_source", "");
                extParam = (Map) BizPayCommonUtils.getMapValue(params, "extParams", null);
            }
            url = WebViewUtils.appendQueryParameter(url, "b_cashier_session_id", sessionId);
            url = WebViewUtils.appendQueryParameter(url, "sdk_platform", platform);
            if (!TextUtils.isEmpty(sourceTag)) {
                url = WebViewUtils.appendQueryParameter(url, "pay_cashier_sdk_source", sourceTag);
            }
            if (extParam == null) {
                extParam = new HashMap();
            }
            if (!extParam.containsKey("session_id")) {
                extParam.put("session_id", session_id);
            }
            if (!extParam.containsKey("app_name")) {
                extParam.put("app_name", MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getNBApp());
            }
            if (extParam.size() > 0) {
                url = WebViewUtils.appendQueryParameter(url, "extra_data", new JSONObject(extParam).toString());
            }
        } catch (Throwable e) {
            logWithActivity("appendCashierQueryParams, ex:{0}", e);
        }
        return url;
    }

    public final void cancelTimeoutMessage() {
        if (timeoutHandler == null) {
            return;
        }
        // Removes only the slow-load message; this runs after the main frame finishes.
        if (timeoutHandler.hasMessages(4096)) {
            timeoutHandler.removeMessages(4096);
        }
    }

    public final void scheduleTimeoutMessage(final String mainUrl) {
        if (TextUtils.isEmpty(mainUrl)) {
            return;
        }
        if (timeoutHandler == null) {
            return;
        }
        // Any pending message is removed first, so each loadPayUrl restarts the single five-second
        // window instead of queuing another one.
        if (timeoutHandler.hasMessages(4096)) {
            timeoutHandler.removeMessages(4096);
        }

        Message msg = Message.obtain();
        msg.what = 4096;
        msg.obj = mainUrl;
        timeoutHandler.sendMessageDelayed(msg, 5 * 1000);
    }

    public final void reportPayResult(CashierResultValue payResultKey, String resultMsg, long payErrorCode) {
        try {
            // The local boolean hides the static offlineMode field and holds only the page-flag
            // bit. An unknown result value is only logged, and any exception is swallowed so that
            // reporting cannot stop the activity from finishing.
            boolean offlineMode = isOfflineFlagSet();
            if (payResultKey == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS) {
                BizPayMonitor.onPaySuccess(offlineMode);
                PayResultMonitor.onPaySuccess(offlineMode);
            } else if (payResultKey == CashierResultValue.CASHIER_RESULT_VALUE_FAILED) {
                BizPayMonitor.onPayFailed(offlineMode);
                PayResultMonitor.onPayFailed(offlineMode);
            } else if (payResultKey == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
                BizPayMonitor.onPayCanceled(offlineMode, !pageLoading);
                PayResultMonitor.onPayCanceled(offlineMode, !pageLoading);
            } else {
                logWithActivity("{0}, payResult unknown :{1},{2},{3}", "MTBizPayCommonActivity", resultMsg,
                        payResultKey, payErrorCode);
            }
        } catch (Throwable ex) {

        }
    }

    /**
     * Order of steps: monitor reporting, then a toast (the error style for FAILED), then the
     * CashierResult stored in payInfo and put in the result intent, setResult, the manager
     * callback, the finish event and finally finish(). A null payInfo still sets the result code
     * but adds no extra. An exception inside the try block is logged and finish() is not reached.
     */
    public final void finishWithResult(CashierResultValue payResultKey, String resultMsg, long payErrorCode) {
        reportPayResult(payResultKey, resultMsg, payErrorCode);
        logWithActivity("{0}, payResult【" + resultMsg + "】,{1}", "MTBizPayCommonActivity", payResultKey, payErrorCode);
        if (!TextUtils.isEmpty(resultMsg)) {
            if (payResultKey == CashierResultValue.CASHIER_RESULT_VALUE_FAILED) {
                showErrorToast(resultMsg);
            } else {
                showToast(resultMsg);
            }
        }
        try {
            Intent result = new Intent();
            if (payInfo == null) {
                logWithActivity("{0}, payResult param null", "MTBizPayCommonActivity");
            } else {
                payInfo.setCashierResult(new CashierResult(tradeNo, sessionId, payToken, resultMsg,
                        "TRADITION_CASHIER", payResultKey, payErrorCode));
                result.putExtra("mt_biz_pay_activity_result", payInfo.getCashierResult().toString());
            }

            HashMap<String, Object> params = MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId);

            setResult(payResultKey.getResultCode(), result);
            MTBizPayManagerInnerProxy.INSTANCE.payResult(payInfo);
            // The offline success line is logged only for SUCCESS while the page-flag offline bit
            // is set.
            if (payResultKey == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS && (pageFlags & 16) == 16) {
                logWithActivity("CashierPaySuccessInOffline");
            }

            BizPayEventReporter.reportFinish(this, "bizpay.sdk.finish",
                    new BizPayEventReporter.ParamBuilder()
                            .put("status", TextUtils.equals(payResultKey.getResultName(), "success") ? "success" : "fail")
                            .put("cashier_type", "TRADITION_CASHIER")
                            .put("payResult", payResultKey.getResultName())
                            .put("errorCode", payErrorCode)
                            .put("errorMsg", resultMsg)
                            .putAll(params)
                            .build(), TextUtils.equals(payResultKey.getResultName(), "success") ? 1L : 0L);

            finish();
        } catch (Exception e) {
            logWithActivity("{0}, payResult ex,{1}", "MTBizPayCommonActivity", e);
        }
    }

    public final void resetNetworkType() {
        // Runs only while the fallback bit is set. It sets stateFlags to 1, clearing every other
        // bit as well, and puts the shark choice back to PayConfig's value.
        if ((stateFlags & 0x10) == 16) {
            logWithActivity("{0},resetNetType, token:{1},{2}", "MTBizPayCommonActivity", cookieSet, stateFlags);
            stateFlags = 0x01;
            MTBizPaySharkManager.INSTANCE.setUseSharkNetwork(PayConfig.useSharkNetwork);
        }
    }

    public final void saveCookies(List<Header> headers) {
        if (headers == null) {
            logWithActivity("{0}, setCookies: null", "MTBizPayCommonActivity");
            return;
        }
        // Header names are matched without regard to case. sb collects every header name, plus a
        // "Set-Cookie=***" marker that hides the value. Example: headers Content-Type and
        // Set-Cookie produce "Content-Type,Set-Cookie,Set-Cookie=***,", and this list is logged
        // only when no token has been found.
        String key = "Set-Cookie".toLowerCase();
        StringBuilder sb = new StringBuilder();
        Iterator<Header> iterator = headers.iterator();
        while (iterator.hasNext()) {
            Header item = iterator.next();
            String header = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
            sb.append(String.format("%s,", header));
            if (key.equals(header.toLowerCase())) {
                List<HttpCookie> cookies = HttpCookie.parse(item.getValue());
                // 不记录cookie的值
                sb.append(String.format("%s=***,", header));
                if (cookies != null && cookies.size() > 0) {
                    Iterator<HttpCookie> cookie_iterator = cookies.iterator();
                    while (cookie_iterator.hasNext()) {
                        HttpCookie cookie = cookie_iterator.next();
                        if (TextUtils.isEmpty(cookie.getValue())) {
                            MTBizPayLogger.logToCat("{0}, cookie is null {1},{2},{3}", "MTBizPayCommonActivity",
                                    cookie.getName(), tradeNo, sessionId);
                        }

                        // Every cookie with a non-empty value is passed to the base saveCookie,
                        // but only the first bcashier_token match sets cookieSet, because the
                        // check stops once it is true.
                        if (!TextUtils.isEmpty(cookie.getValue())) {
                            if (!cookieSet) {
                                cookieSet = isBCashierToken(cookie);
                                logWithActivity("{0},set-cookie:{1},{2},{3}", "MTBizPayCommonActivity", cookieSet,
                                        cookie.getName(), "***");
                            }
                            super.saveCookie(cookie);
                        }

                    }
                }
            }
        }
        if (!cookieSet) {
            MTBizPayLogger.logToCat("{0}, getCookies:{1},{2},{3}", "MTBizPayCommonActivity", sb.toString(), tradeNo,
                    sessionId);
        }
    }

    public final void showLoadingDialog(boolean show) {
        try {
            // Showing or dismissing a dialog on a destroyed or finishing activity can throw, so
            // both cases return early and any remaining exception is logged.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (loadingDialog != null) {
                if (show) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            MTBizPayLogger.logToCat("{0}, dismiss dialog ex:{1}", "MTBizPayCommonActivity", ex);
        }
    }

    public final Dialog createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(Paladin.trace((R.layout.bizpay_loading_dialog)));
        Dialog dialog = builder.create();
        // Not cancelable, so the back key cannot dismiss it; only showLoadingDialog(false) and
        // onDestroy close it.
        dialog.setCancelable(false);
        return dialog;
    }

    public final boolean checkPayResultUrl(@NonNull String url) {
        if (TextUtils.isEmpty(url) || payInfo == null) {
            return false;
        }

        if (url.startsWith(payInfo.getCashierRequestParams().getSuccessUrl())) {
            AbTestManager.getInstance().getStepInfo("step_pay_result", sessionId).setPayResult("1");
            logWithActivity("{0} onCashierPaySuccess url:{1}", "MTBizPayCommonActivity", url);
            finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS, "支付成功", 0L);
            return true;
        }

        if (url.startsWith(payInfo.getCashierRequestParams().getFailUrl())) {
            AbTestManager.getInstance().getStepInfo("step_pay_result", sessionId).setPayResult("0");
            logWithActivity("{0} onCashierPayFailed url:{1}", "MTBizPayCommonActivity", url);
            finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_FAILED, "支付失败", 400L);
            return true;
        }

        return false;
    }

    public final boolean interceptUrl2(String strURL) {
        MTBizPayLogger.logToLogan("{0} interceptUrl(): {1}", "MTBizPayCommonActivity", strURL);
        return tryAlipayIntercept(strURL) || interceptWeixinScheme(strURL)
                || interceptAlipayScheme(strURL) || checkPayResultUrl(strURL);
    }

    public final boolean tryAlipayIntercept(String strURL) {
        // A new PayTask is made for each URL. Its callback goes to handleAlipayResult, which moves
        // to the UI thread before loading anything.
        return new PayTask(this).payInterceptorWithUrl(strURL, true, result -> handleAlipayResult(result));
    }

    private void handleAlipayResult(H5PayResultModel result) {
        if (result == null) {
            logWithActivity("{0} interceptAlipaySDK(), null result", "MTBizPayCommonActivity");
            return;
        }

        // The result code "9000" only changes the log message; in every case a non-empty return
        // URL is loaded.
        if (TextUtils.equals(result.getResultCode(), "9000")) {
            logWithActivity("{0} interceptAlipaySDK(), success", "MTBizPayCommonActivity");
        } else {
            logWithActivity("{0} interceptAlipaySDK(), failed, code: {1}", "MTBizPayCommonActivity",
                    result.getResultCode());
        }

        final String url = result.getReturnUrl();
        if (!TextUtils.isEmpty(url)) {
            logWithActivity("{0} interceptAlipaySDK(), loadUrl: {1}", "MTBizPayCommonActivity", url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadUrl2(url);
                }
            });
        }
    }

    private void loadUrl2(String url) {
        // Loads through the base webCompat directly, so it skips loadPayUrl: no shark parameter,
        // no Java object injection and no slow-load timer.
        webCompat.loadUrl(url);
    }

    public final boolean isBCashierToken(HttpCookie cookie) {
        try {
            if (cookie != null) {
                String name = cookie.getName();
                // The name is lower-cased before the comparison, so any casing of bcashier_token
                // counts; a null cookie, an empty name or an exception all give false.
                if (!TextUtils.isEmpty(name) && "bcashier_token".contentEquals(name.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception ex) {
            MTBizPayLogger.logToLogan("isBCashierToken failed: {0}", ex);
        }
        return false;
    }

    public final boolean isCashierMainFrameUrl2(String strURL) {
        if (TextUtils.isEmpty(cashierUrl)) {
            logWithActivity("isCashierMainFrameUrl() error, strCashierUrl not setup");
            return false;
        }

        if (TextUtils.isEmpty(strURL)) {
            logWithActivity("isCashierMainFrameUrl() error, url invalid");
            return false;
        }
        // The incoming URL is normalized with the same UrlUtils call used to build cashierUrl, so
        // both sides are compared in the same form.
        strURL = UrlUtils.normalizeUrl(strURL);
        return TextUtils.equals(cashierUrl, strURL);
    }

    public final void showInstallDialog(@NonNull String payChannelName, @NonNull String payChannelUrl) {
        String info = String.format(getString(R.string.bizpay_tip_msg_title_install_app),
                payChannelName);
        logWithActivity("{0}, alertInstallApp,{1},{2},{3}", payChannelName, info, payChannelName, payChannelUrl);
        if (getApplication() != null) {
            // The cancel button only dismisses the dialog. The install button dismisses it and
            // opens the channel URL with ACTION_VIEW. The prompt text is the install-app string
            // formatted with the channel name.
            new DialogWrapper.Builder(this)
                    .setMessage(info)
                    .setNegativeButton(getString(R.string.bizpay_install_app_button_cancel_text),
                            (dialog, which) -> dismissDialog(dialog, which))
                    .setPositiveButton(getString(R.string.bizpay_install_app_button_install_text),
                            (dialog, which) -> openInstallPage(payChannelUrl, dialog, which))
                    .create()
                    .showSafely();
        } else {
            ToastDisplay.makeToast(getApplication(), info, Toast.LENGTH_LONG).show();
        }
    }

    private void openInstallPage(String payChannelUrl, DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse(payChannelUrl);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void reportError(@Nullable Context context, String errTitle, Throwable error, @Nullable Bundle extras) {
        if (extras == null) {
            return;
        }
        // Every step returns quietly when its piece is missing: extras, the err_info_intent
        // parcelable, its data URI, or the URI scheme.
        Intent intentData = extras.getParcelable("err_info_intent");
        if (intentData == null) {
            return;
        }
        Uri uri = intentData.getData();
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        try {
            if ("weixin://".startsWith(scheme)) {
                showInstallDialog("微信", "http://weixin.qq.com");
            } else if ("alipays://".startsWith(scheme) || "alipays://".startsWith(scheme)) {
                showInstallDialog("支付宝", "https://d.alipay.com");
            }
        } catch (Throwable ex) {
        }
    }

    public final boolean interceptScheme(@NonNull String url, @NonNull String payChannelName,
                                         @NonNull String payChannelUrl, @NonNull String... schemes) {
        try {
            for (String scheme : schemes) {
                // Prefix match against each scheme in turn; the first match is handed to the
                // system with ACTION_VIEW. If startActivity throws, for example when no app
                // handles the scheme, the install dialog is shown and false lets interception
                // continue.
                if (url.startsWith(scheme)) {
                    logWithActivity("{0}, interceptScheme, {1}, {2}, {3}", "MTBizPayCommonActivity", url,
                            payChannelName, payChannelUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }
            return false;
        } catch (Throwable ex) {
            logWithActivity("{0}, interceptScheme,ex, {1}, {2}, {3}", "MTBizPayCommonActivity", url, payChannelName,
                    payChannelUrl);
            showInstallDialog(payChannelName, payChannelUrl);
            return false;
        }
    }

    public final boolean interceptWeixinScheme(String url) {
        return interceptScheme(url, "微信", "http://weixin.qq.com", "weixin://");
    }

    public final boolean interceptAlipayScheme(String url) {
        return interceptScheme(url, "支付宝", "https://d.alipay.com", "alipays://", "alipay://");
    }

    @Override
    public void loadPayUrl(String url) {
        // shark is 1 or 0 depending on isBackEnabled. The Java object is injected for this URL
        // before loading, and the final URL is saved as sharkCashierUrl. The initial load and
        // offline reloads both come through here, so each one restarts the five-second timer.
        String cashier = WebViewUtils.appendQueryParameter(url, "shark", isBackEnabled() ? "1" : "0");
        WebViewUtils.injectJavaObject(getWebView(), cashier,
                MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate(), this);
        sharkCashierUrl = cashier;
        super.loadPayUrl(sharkCashierUrl);
        scheduleTimeoutMessage(sharkCashierUrl);
    }

    public final void unregisterListener(final String listener) {
        if (TextUtils.isEmpty(listener)) {
            return;
        }
        MTBizPayLogger.logToLogan("{0},unRegisterListener with:{1}", "MTBizPayCommonActivity", logTag);
        MTBizPayDataUtils.INSTANCE.registerInterceptorListener(listener, null);
        MTBizPayKNBReceiver.getInstance().setListener(listener, null);
        MTBizPayKNBReceiver.getInstance().unregister();
    }

    public final void reportLoadError(String url, int code, String title, boolean offline) {
        WebViewUtils.logPageLoadFailure(url, payInfo, code, title, isOfflineFlagSet());
        // The failure is always logged, but the offline reload URL is recorded only when
        // offlineMode is exactly 1.
        if (offlineMode == 1) {
            WebViewUtils.useOfflineReloadUrl(sharkCashierUrl, url, payInfo);
        }
    }

    public final void registerListener(final String listener) {
        if (TextUtils.isEmpty(listener)) {
            return;
        }
        // The receiver is registered before the listeners are attached, so it is ready by the time
        // H5 messages for this key can arrive.
        MTBizPayLogger.logToLogan("{0},registerListener with:{1}", "MTBizPayCommonActivity", listener);
        MTBizPayKNBReceiver.getInstance().register();
        MTBizPayDataUtils.INSTANCE.registerInterceptorListener(listener, this);
        MTBizPayKNBReceiver.getInstance().setListener(listener, this);
    }

    public final void initCookies() {
        try {
            //初始化webview cookie
            List<HttpCookie> cookies = MTBizPayManagerInnerProxy.INSTANCE.getMtBizPayConfigDelegate().getHttpCookies();
            if (cookies != null) {
                Iterator<HttpCookie> iterator = cookies.iterator();
                while (iterator.hasNext()) {
                    HttpCookie cookie = iterator.next();
                    logWithActivity("{0}, init Cookie {1}:{2},{3}", "MTBizPayCommonActivity",
                            cookie.getName(), "***", "***");
                    super.registerCookieSetter(cookie);
                }
            }
        } catch (Exception e) {
            MTBizPayLogger.logToCat("{0}, initKNBCookie ex: {1}", "MTBizPayCommonActivity", e);
        }
    }

    public final void initWebSetup() {
        initCookies();
        setWebClientListener(this);
    }

    public final boolean parseIntent(Intent intent) {
        // Reads everything from the data URI's query string. An intent without data leaves the
        // fields as they were, so the result depends on earlier values; on first creation they are
        // null and the parse fails.
        if (intent == null)
            return false;
        try {
            if (intent != null && intent.getData() != null) {
                tradeNo = intent.getData().getQueryParameter("trade_no");
                payToken = intent.getData().getQueryParameter("pay_token");
                sessionId = intent.getData().getQueryParameter("pay_session_id");
                // Request parameters are cached only when none exist yet for this session and
                // biz_token, biz_name, biz_version and pay_cashier_sdk_source are all non-empty;
                // login_type, client_id and nb_show_nav may be null.
                if (MTBizPayDataUtils.INSTANCE.getRequestParams(sessionId) == null) {
                    final String bizToken = intent.getData().getQueryParameter("biz_token");
                    final String bizName = intent.getData().getQueryParameter("biz_name");
                    final String bizVersion = intent.getData().getQueryParameter("biz_version");
                    final String loginType = intent.getData().getQueryParameter("login_type");
                    final String clientId = intent.getData().getQueryParameter("client_id");
                    final String nbShowNav = intent.getData().getQueryParameter("nb_show_nav");
                    final String cashierSdkSource = intent.getData().getQueryParameter("pay_cashier_sdk_source");
                    if (!TextUtils.isEmpty(bizToken) && !TextUtils.isEmpty(bizName)
                            && !TextUtils.isEmpty(bizVersion) && !TextUtils.isEmpty(cashierSdkSource)) {
                        MTBizPayDataUtils.INSTANCE.cacheRequestParams(sessionId, new HashMap<String, Object>() {{
                            put("biz_token", bizToken);
                            put("biz_name", bizName);
                            put("biz_version", bizVersion);
                            put("login_type", loginType);
                            put("client_id", clientId);
                            put("nb_show_nav", nbShowNav);
                            put("pay_cashier_sdk_source", cashierSdkSource);
                        }});
                    }
                }
                fromContainerType = MTBizPayFromContainerType.str2FromContainerType(
                        intent.getData().getQueryParameter("pay_from_source"));
            }
            if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
                return false;
            }
            MTBizPayLogger.logToCat("{0} parseIntent, {1},:{2}", "MTBizPayCommonActivity", tradeNo, sessionId);
            return true;
        } catch (Exception e) {
            logWithActivity("{0},parseIntent ex:{1}", "MTBizPayCommonActivity", e);
            return false;
        }
    }

    public final boolean checkPayInfo(Bundle savedInstanceState) {
        // A saved bundle takes priority over building a new payInfo. Either way sessionId is then
        // replaced with payInfo's session id, or with "" when payInfo is still null.
        if (restoreBizPayInfo(savedInstanceState)) {
            // do nothing
        } else if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(payToken)) {
            payInfo = MTBizPayDataUtils.INSTANCE.createMTBizPayInfo(tradeNo, payToken,
                    fromContainerType.getContainerName(), sessionId);
        } else {
            logWithActivity("{0}, invalid param: ", "MTBizPayCommonActivity");
        }

        sessionId = payInfo == null ? "" : payInfo.getSessionId();
        return payInfo != null;
    }

    public final String getIntentParam(String key) {
        try {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                // Returns "" when there is no intent data or an exception occurs; a key that is
                // simply absent still returns whatever getQueryParameter gives.
                return intent.getData().getQueryParameter(key);
            }
        } catch (Throwable ex) {
            MTBizPayLogger.logToCat("parseIntentValue() error, {0}", ex);
        }
        return "";
    }

    public final boolean restoreBizPayInfo(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return false;
        }

        try {
            String storedBizInfo = savedInstanceState.getString("bundle_key_mt_biz_pay_info");
            // Parsing happens only when payInfo is still null, so an existing payInfo is kept.
            // When the request parameters for the restored session are missing, they are rebuilt
            // from payInfo so later reports and URL building can find them.
            if (!TextUtils.isEmpty(storedBizInfo) && payInfo == null) {
                payInfo = MTBizPayInfo.toObject(storedBizInfo);
                if (MTBizPayDataUtils.INSTANCE.getRequestParams(payInfo.getSessionId()) == null) {
                    MTBizPayDataUtils.INSTANCE.cacheRequestParams(payInfo.getSessionId(),
                            MTBizPayDataUtils.INSTANCE.createRequestParams(payInfo));
                }
                MTBizPayLogger.logToCat("{0}, restore info ok:{1}", storedBizInfo);
            }
            return payInfo != null;
        } catch (Exception e) {
            logWithActivity("{0},initBizPayInfo ex:{1}", "MTBizPayCommonActivity", e);
            return false;
        }
    }

    public final boolean handleIntent(Intent intent, Bundle savedInstanceState) {
        // Short-circuit: if parseIntent fails, checkPayInfo is never called. Either failure marks
        // the check-param step with -100 and finishes as FAILED with code 600; success starts the
        // cashier request.
        if (!parseIntent(intent) || !checkPayInfo(savedInstanceState)) {
            MTBizPayLogger.logToCat("{0}, intent invalid: {1}, {2},{3}", "MTBizPayCommonActivity", tradeNo, sessionId,
                    payToken);
            AbTestManager.getInstance().getStepInfo("step_pay_check_param", sessionId)
                    .setErrorCode(-100);
            finishWithResult(CashierResultValue.CASHIER_RESULT_VALUE_FAILED, "无效参数",
                    600L);
            return false;
        }
        requestCashier(tradeNo, payToken);
        return true;
    }

    public final void fixTranslucentStatusBar() {
        try {
            int flags = getWindow().getAttributes().flags;
            // If any one of translucent status, translucent navigation or fullscreen is set, the
            // content view's top margin grows by the status bar height. A height of 0 changes
            // nothing, and a content view whose params are not LinearLayout params throws and is
            // caught here.
            if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    || (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    || (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                int statusBarHeight = getStatusBarHeight();
                if (statusBarHeight > 0) {
                    View contentView = this.findViewById(android.R.id.content);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + statusBarHeight,
                                layoutParams.rightMargin, layoutParams.bottomMargin);
                        contentView.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Throwable ex) {
            logWithActivity("fixTranslucentStatusFlag ex:{0}", ex.getMessage());
        }
    }

    public final int getStatusBarHeight() {
        int result = 0;
        try {
            // Looks up the platform's status_bar_height dimension; the result stays 0 when the
            // resource is missing or the lookup throws.
            int resourceId = getApplicationContext().getResources().
                    getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable ex) {
            logWithActivity("getStatusBarHeight ex:{0}", ex.getMessage());
        }
        return result;
    }

    public final void checkLastUrls() {
        if (visitedUrls == null || visitedUrls.size() == 0) {
            return;
        }

        // Up to 10 unfinished URLs are logged in one line. More than that are logged one per line,
        // stopping after 100; for example, 150 entries give 100 log lines.
        if (visitedUrls.size() <= 10) {
            logWithActivity("{0},lastUrls:{1}", "MTBizPayCommonActivity", visitedUrls.toString());
        } else if (visitedUrls.size() > 10) {
            int index = 0;
            for (Iterator it = visitedUrls.iterator(); it.hasNext(); ) {
                String url = (String) it.next();
                index++;
                logWithActivity("{0},too much lastUrl:{1}-{2}", "MTBizPayCommonActivity", index, url);
                if (index >= 100)
                    break;
            }
        }
    }

    public void showErrorToast(final String showText) {
        if (application != null) {
            ToastDisplay.makeToast(application, showText, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String showText) {
        if (application != null) {
            ToastDisplay.makeToast(application, showText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it reflects the class-wide pageFlags that onCreate and reloadOfflinePage set, not
     * per-instance state.
     */
    public static boolean isOfflineFlagSet() {
        return (pageFlags & 0x10) == 0x10;
    }

    public final boolean isOfflinePage() {
        try {
            WebView mainView = getWebView();
            if (mainView == null) {
                return false;
            }

            // Prefers the WebView's own view of its main-frame URL, and uses the page flag only
            // when that URL is not valid; no WebView, or an exception, gives false.
            if (WebViewUtils.isMainFrameUrlValid(mainView)) {
                return WebViewUtils.canUseOffline(mainView);
            }
            return isOfflineFlagSet();
        } catch (Throwable ex) {
            return false;
        }
    }

    public final int resolveOfflineMode(int offlineMode) {
        // Example: 16 gives 16, while 1, 17 or any other value gives 1, so only 16 leaves the
        // offline bit set at start-up.
        return offlineMode == 16 ? 16 : 1;
    }

    public final long getRequestElapsed() {
        // Because requestCashier resets requestStartTime, after a fallback retry this measures
        // only the retry, not the first attempt.
        return SntpClock.currentTimeMillis() - requestStartTime;
    }

    public final void requestCashier(String tradeNo, String payToken) {
        // Empty arguments only log; nothing finishes the activity on this path, so the callers
        // must already have validated them.
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            MTBizPayLogger.logToCat("{0} requestCashierInfo :{1}, {2}", "MTBizPayCommonActivity", tradeNo, payToken);
            return;
        }
        MTBizPayStepInfo step = AbTestManager.getInstance().getStepInfo("step_pay_request_cashier", sessionId);
        try {
            // The result comes back to onCashierInfo or onError. A NullPointerException, for
            // example from a null payInfo, is caught, marks the request step with -202 and is
            // logged, and no callback follows.
            requestStartTime = SntpClock.currentTimeMillis();
            CashierReporter.reportRequestStart(this, payInfo);
            MTBizPayCashierUtils.INSTANCE.openCashier(tradeNo, payToken, sessionId, payInfo.getCashierRequestParams(), this);
        } catch (NullPointerException e) {
            step.setErrorCode(-202);
            MTBizPayLogger.logToCat("{0} requestCashierInfo ex {1},{2},{3},{4}", "MTBizPayCommonActivity", tradeNo,
                    payToken, sessionId, e);
        }
    }

    public final void reloadOfflinePage(boolean isCore) {
        try {
            WebView mainView = getWebView();
            if (mainView == null) {
                return;
            }

            if (!WebViewUtils.isMainFrameUrlValid(mainView)) {
                MTBizPayLogger.logToLogan("not fond mainFrameUrl");
                return;
            }

            final String url = mainView.getUrl();
            // If the main frame can already use offline content, the flag is set and the method
            // stops instead of reloading, so a failing offline page does not keep reloading
            // itself.
            if (WebViewUtils.canUseOffline(mainView)) {
                pageFlags |= 0x10;
                logWithActivity("load offline failed:{0}", "加载离线包内容又出现资源错误");
                return;
            }

            pageFlags |= 0x10;
            String strURL = WebViewUtils.appendQueryParameter(url, "offline", "1");

            if (!TextUtils.isEmpty(strURL)) {
                // The current load is stopped only on the main thread and only while some URL has
                // started without finishing.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    if (visitedUrls != null && !visitedUrls.isEmpty()) {
                        mainView.stopLoading();
                    }
                }
                logWithActivity("{0}, offline-cashier Url = {1}", "MTBizPayCommonActivity", strURL);
                loadPayUrl(strURL);
            }
        } catch (Throwable ex) {
            logWithActivity("reload CoreResource ex:{0}", ex);
        }
    }

    /**
     * Static so the install dialog's cancel lambda can refer to it without capturing state.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void logWithActivity(@NonNull String toCatMsg, @Nullable Object... args) {
        // Every log goes through CashierLogger keyed by the current sessionId, which is null
        // before parseIntent runs and can change when checkPayInfo replaces it.
        CashierLogger.log(sessionId, toCatMsg, args);
    }
}
