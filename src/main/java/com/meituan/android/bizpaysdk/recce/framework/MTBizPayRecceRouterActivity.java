/*
 * Routes a pay request into a cashier screen inside the same app and hands the cashier's result
 * back to the pay manager. The launch intent's data string yields a URL; from it a second activity
 * is started for a result, and the trade number, pay token and session id are pulled from that
 * URL's business_data JSON to build the pay info. The fields set at launch are shared state that
 * onActivityResult reads later to build the cashier result, report events and forward it. After
 * any result, or any error while handling it, the activity finishes.
 */
package com.meituan.android.bizpaysdk.recce.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.manager.inner.MTBizPayManagerInnerProxy;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.model.MTBizPayFromContainerType;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.monitor.BizPayMonitor;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.ui.base.MTBizPayBaseActivity;
import com.meituan.android.bizpaysdk.utils.AbTestManager;
import com.meituan.android.bizpaysdk.utils.BizPayEventReporter;
import com.meituan.android.bizpaysdk.utils.DebugSwitch;
import com.meituan.android.bizpaysdk.utils.JsonUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.ResultDataUtils;
import com.meituan.android.bizpaysdk.utils.StatusBarUtils;
import com.meituan.android.bizpaysdk.utils.UrlUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Launches the Recce cashier and forwards its pay result.
 */
public class MTBizPayRecceRouterActivity extends MTBizPayBaseActivity {
    /**
     * Every method first asks PatchProxy.isSupport whether a replacement is registered under this
     * field; if so it delegates to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7947293538009607789L);
    }

    /**
     * These fields are filled by handleLaunchIntent and read by onActivityResult, so they must be
     * set before the cashier returns.
     */
    public String sessionId;
    public String tradeNo;
    public String payToken;
    public MTBizPayFromContainerType fromContainerType;
    public MTBizPayInfo payInfo;
    public String url;
    public String businessData;

    public MTBizPayRecceRouterActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 72462)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 72462);
            return;
        }
        // The container name of this type is what createPayInfo passes into the pay info.
        fromContainerType = MTBizPayFromContainerType.MT_BIZ_PAY_FROM_SOURCE_RECCE;
    }

    /**
     * Returns "" without parsing when businessData is null or empty; otherwise parses the JSON and
     * asks JsonUtils for the named field.
     */
    public final String getBusinessDataValue(String name) {
        Object[] args = {name};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12802055)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12802055);
        }
        if (TextUtils.isEmpty(businessData)) {
            return "";
        }
        JsonElement jsonElement = JsonUtils.parse(businessData);
        return JsonUtils.optString(jsonElement, name);
    }

    /**
     * Leaves payInfo unchanged when either tradeNo or payToken is empty, so payInfo can stay null
     * or keep the value from an earlier launch.
     */
    public final void createPayInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6589665)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6589665);
            return;
        }
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
            return;
        }
        payInfo = MTBizPayDataUtils.INSTANCE.createMTBizPayInfo(tradeNo, payToken, fromContainerType.getContainerName(), sessionId);
    }

    public final void handleLaunchIntent(Intent intent, Bundle savedInstanceState) {
        Object[] args = {intent, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8193847)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8193847);
            return;
        }
        // A non-null bundle means the activity is being recreated, so the URL comes from the "url"
        // key written in onSaveInstanceState instead of the intent.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        } else {
            url = UrlUtils.parseUrl(intent.getDataString());
        }
        if (!TextUtils.isEmpty(url)) {
            // On recreation the cashier started earlier is not launched again; the fields below
            // are still rebuilt from the restored URL so the pending result can be handled.
            if (savedInstanceState == null) {
                Intent newIntent = new Intent();
                Uri.Builder uriBuilder = new Uri.Builder()
                        .scheme("meituanbizpayment")
                        .authority("cashier")
                        .path("launchrecce")
                        .appendQueryParameter("url", url);
                // Restricting the package makes the intent resolve only to activities inside this
                // app.
                newIntent.setPackage(getPackageName());
                newIntent.setData(uriBuilder.build());
                // Request code 1 is not checked in onActivityResult, so any returned result goes
                // through the same handling.
                startActivityForResult(newIntent, 1);
                MTBizPayLogger.logToLogan("{0} call startActivityForResult ", "MTBizPayRecceRouterActivity");
            }
            new StringBuilder("MTBizPayRecceRouterActivity onCreate spend time = ").append(DebugSwitch.elapsedSince(MTBizPayManager.startTime));
            new StringBuilder("getDataString = ").append(getIntent().getDataString());
            new StringBuilder("url = ").append(url);
            // Example: a URL whose business_data is
            // {"tradeno":"T1","pay_token":"P1","session_id":"S1"} gives tradeNo "T1", payToken
            // "P1", sessionId "S1", and createPayInfo then builds payInfo.
            businessData = UrlUtils.getQueryParameter(url, "business_data");
            tradeNo = getBusinessDataValue("tradeno");
            payToken = getBusinessDataValue("pay_token");
            sessionId = getBusinessDataValue("session_id");
            createPayInfo();
            BizPayMonitor.recordPayEntry(tradeNo, sessionId);
        }
        // Runs even when the URL is empty, in which case tradeNo is whatever an earlier call left,
        // or null.
        MTBizPayLogger.logToLogan("{0} enter MTBizPayRecceRouterActivity tradeno = {1} ", "MTBizPayRecceRouterActivity", tradeNo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 952743)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 952743);
            return;
        }
        MTBizPayLogger.logToLogan("{0} enter MTBizPayRecceRouterActivity onCreate ", "MTBizPayRecceRouterActivity");
        // The action bar is hidden only after super.onCreate, and the launch is handled last, once
        // window setup is done.
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Zero for both animations removes the transition, so opening this activity shows no
        // animation; onDestroy does the same on close.
        overridePendingTransition(0, 0);
        // Colour 0 as an ARGB int is fully transparent.
        StatusBarUtils.setStatusBarColor2(this, 0);
        handleLaunchIntent(getIntent(), savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9927154)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9927154);
            return;
        }
        super.onDestroy();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] args = {outState};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10293726)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10293726);
            return;
        }
        super.onSaveInstanceState(outState);
        // Saving only the URL is enough, because handleLaunchIntent derives every other field from
        // it on recreation.
        outState.putString("url", url);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] args = {intent};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5469135)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5469135);
            return;
        }
        MTBizPayLogger.logToLogan("{0} enter MTBizPayRecceRouterActivity onNewIntent ", "MTBizPayRecceRouterActivity");
        super.onNewIntent(intent);
        // Passing null forces the path that starts the cashier again and overwrites all launch
        // fields with the new intent's values.
        handleLaunchIntent(intent, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] args = {requestCode, resultCode, intent};
        ChangeQuickRedirect changeQuickRedirect = MTBizPayRecceRouterActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15107893)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15107893);
            return;
        }
        PrivacyAop.enter();
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // With a null intent nothing is reported to the pay manager; the finally block still
            // finishes the activity.
            if (intent != null) {
                String resultData = intent.getStringExtra("resultData");
                String errorCode = intent.getStringExtra("errorCode");
                String errorMsg = intent.getStringExtra("errorMsg");
                boolean isTTI = intent.getBooleanExtra("isTTI", false);
                int ttiTime = intent.getIntExtra("ttiTime", -1);
                new StringBuilder(" errorCode = ").append(errorCode)
                        .append(" errorMsg =  ").append(errorMsg)
                        .append(" isTTI = ").append(isTTI)
                        .append(" ttiTime = ").append(ttiTime);
                // Defaults used when payResult is empty or unrecognised: UNKNOWN result and
                // totalExpandTime -999.
                CashierResultValue cashierResultValue = CashierResultValue.CASHIER_RESULT_VALUE_UNKNOWN;
                String payResult = "";
                long totalExpandTime = -999L;
                JsonObject resultJsonObject = null;
                String resultJson = "";
                String jsonErrorMsg = errorMsg;
                String jsonErrorCode = errorCode;
                // When only an error message arrives, it is turned into resultData so the parsing
                // below still runs over it.
                if (TextUtils.isEmpty(resultData) && !TextUtils.isEmpty(errorMsg)) {
                    resultData = ResultDataUtils.buildFromErrorMsg(errorMsg);
                }
                if (!TextUtils.isEmpty(resultData)) {
                    JsonElement jsonElement = JsonUtils.parse(resultData);
                    // A JSON array or primitive leaves resultJsonObject null, so payResult stays
                    // "" and the result ends as UNKNOWN.
                    resultJsonObject = jsonElement != null && jsonElement.isJsonObject() ? jsonElement.getAsJsonObject() : null;
                    if (resultJsonObject != null) {
                        // the status fields are taken out, the rest goes into the cashier result
                        JsonElement payResultElement = resultJsonObject.remove("payResult");
                        // Example: {"payResult":"fail","errorMsg":"x","orderId":"1"} gives
                        // payResult "fail", jsonErrorMsg "x" and resultJson {"orderId":"1"}, which
                        // the switch maps to FAILED with totalExpandTime 400.
                        payResult = payResultElement != null && !payResultElement.isJsonNull() ? payResultElement.getAsString() : "";
                        JsonElement errorCodeElement = resultJsonObject.remove("errorCode");
                        if (errorCodeElement != null && !errorCodeElement.isJsonNull()) {
                            jsonErrorCode = errorCodeElement.getAsString();
                        }
                        JsonElement errorMsgElement = resultJsonObject.remove("errorMsg");
                        if (errorMsgElement != null && !errorMsgElement.isJsonNull()) {
                            jsonErrorMsg = errorMsgElement.getAsString();
                        }
                        resultJson = resultJsonObject.toString();
                    }
                    // The lookup uses the sessionId and tradeNo set at launch; its default "None"
                    // never equals "1", so when no value exists a cancel stays a cancel.
                    String bzCancelIsPaySuccess = (String) AbTestManager.getInstance().getValue(sessionId, tradeNo, 108, "None");
                    // a cancel counts as success when switch 108 returns "1"
                    if (TextUtils.equals(payResult, "cancel") && TextUtils.equals(bzCancelIsPaySuccess, "1")) {
                        payResult = "success";
                    }
                    new StringBuilder("payResult = ").append(payResult);
                    // A cancel converted to success above takes the success branch, so the cancel
                    // event is not reported for it.
                    switch (payResult) {
                        case "success":
                            cashierResultValue = CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS;
                            totalExpandTime = 0L;
                            break;
                        case "fail":
                            cashierResultValue = CashierResultValue.CASHIER_RESULT_VALUE_FAILED;
                            totalExpandTime = 400L;
                            break;
                        case "cancel":
                            cashierResultValue = CashierResultValue.CASHIER_RESULT_VALUE_CANCELED;
                            totalExpandTime = 300L;
                            // A cancel with no message from the intent or the JSON still carries
                            // the text "cancel" into the cashier result and the finish event.
                            if (TextUtils.isEmpty(jsonErrorMsg)) {
                                jsonErrorMsg = "cancel";
                            }
                            BizPayMonitor.reportEvent(this, "bizpay.repeat.canceled", new BizPayEventReporter.ParamBuilder().putAll(ResultDataUtils.parseBusinessData(businessData)).build());
                            break;
                        default:
                            break;
                    }
                }
                // Built even for UNKNOWN results, with the launch fields and the JSON left after
                // removing the status fields.
                CashierResult cashierResult = new CashierResult(tradeNo, sessionId, payToken, jsonErrorMsg, "FLOATING_CASHIER", cashierResultValue, totalExpandTime, resultJson);
                // If payInfo was never created because tradeNo or payToken was empty, this call
                // throws; the catch below logs it and finish still runs.
                payInfo.setCashierResult(cashierResult);
                MTBizPayManagerInnerProxy.INSTANCE.payResult(payInfo);
                // Parses the full resultData string, so these event params still include
                // payResult, errorCode and errorMsg, which were removed only from the parsed
                // object.
                Map<String, Object> resultMap = new Gson().fromJson(resultData, Map.class);
                // Status and the final 1 or 0 are "success" and 1 only when payResult is
                // "success", including a cancel converted above; fail, cancel and unknown all
                // report "fail" and 0.
                BizPayEventReporter.report(this, "bizpay.sdk.finish",
                        new BizPayEventReporter.ParamBuilder()
                                .put("status", TextUtils.equals(payResult, "success") ? "success" : "fail")
                                .put("cashier_type", "FLOATING_CASHIER")
                                .putAll(resultMap)
                                .put("last_exception", jsonErrorMsg)
                                .putAll(ResultDataUtils.parseBusinessData(businessData))
                                .build(),
                        TextUtils.equals(payResult, "success") ? 1L : 0L);
                new StringBuilder("onActivityResult payResult =  ").append(payResult)
                        .append(" jsonErrorMsg = ").append(jsonErrorMsg)
                        .append(" jsonErrorCode = ").append(jsonErrorCode);
            }
        } catch (Exception e) {
            // Any exception while reading or forwarding the result is only logged, so the caller
            // gets no result for that attempt.
            MTBizPayLogger.logToCat("MTBizPayRecceRouterActivity onActivityResult exception:{0}", e);
        } finally {
            // Finishing in finally ends the activity once a result arrives, whether handling it
            // succeeded or failed.
            finish();
        }
        // Reached after the finally block, so the exit call follows enter even when handling
        // threw.
        PrivacyAop.exit();
    }
}
