/*
 * Handles a JS bridge call that starts a payment: it reports a start event, takes the host
 * activity as context, reads the payment fields from the call's JSON arguments and passes them
 * with a result lambda to MTBizPayManager.INSTANCE.pay. The lambda turns the pay result into a JS
 * callback, a success object or a fail object built by jsCallbackError, plus a
 * "bizpay.bridge.finish" event with the matching status. A missing context or a Throwable while
 * starting the payment also ends in a fail callback with code -1 and a fail event.
 */
package com.meituan.android.bizpaysdk.knbbridge;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.BizPayEventReporter;
import com.meituan.android.bizpaysdk.utils.JsonUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class MTKNBRequestBizPaymentJsHandler extends BaseJsHandler {
    /**
     * Checked first by every method here, including the result lambda: when PatchProxy.isSupport
     * is true the call is handed to accessDispatch and the rest is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(41257108208343060L);
    }

    public static final String TAG = "MTKNBRequestBizPayment";

    /**
     * Reassigned on each exec from getContext, so it reflects the host activity at the latest
     * call.
     */
    public Context mContext;

    /**
     * Returns null when the host has no activity, which exec treats as a failure.
     */
    private Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11938937)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11938937);
        } else if (jsHost().getActivity() != null) {
            return jsHost().getActivity();
        } else {
            return null;
        }
    }

    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6150318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6150318);
            return;
        }
        // Sent before the context check, so even a call that later fails for lack of context has a
        // start event.
        BizPayEventReporter.report((String) null, "bizpay.bridge.start", new BizPayEventReporter.ParamBuilder()
                .put("bridgeName", "knb")
                .putAll(JsonUtils.parseJson(jsBean().args))
                .build());

        mContext = getContext();
        // A null context sends an error callback and a fail event, and the pay call below is
        // skipped.
        if (mContext == null) {
            jsCallbackError(-1, "context is null");
            BizPayEventReporter.report((String) null, "bizpay.bridge.finish", new BizPayEventReporter.ParamBuilder()
                    .put("bridgeName", "knb")
                    .put("status", "fail")
                    .put("errorCode", -1)
                    .put("errorMsg", "context is null")
                    .putAll(JsonUtils.parseJson(jsBean().args))
                    .build());
            return;
        }

        try {
            // optString yields an empty string for a missing key, so absent fields reach pay as
            // empty strings rather than null.
            String env = jsBean().argsJson.optString("env");
            String tradeNo = jsBean().argsJson.optString("trade_no");
            String payToken = jsBean().argsJson.optString("pay_token");
            String cashierType = jsBean().argsJson.optString("cashier_type");
            String bizToken = jsBean().argsJson.optString("biz_token");
            String bizName = jsBean().argsJson.optString("biz_name");
            String bizVersion = jsBean().argsJson.optString("biz_version");
            String clientId = jsBean().argsJson.optString("client_id");
            String nbShowNav = jsBean().argsJson.optString("nb_show_nav");
            String loginType = jsBean().argsJson.optString("login_type");
            String paySdkSource = jsBean().argsJson.optString("pay_cashier_sdk_source");
            String extraData = jsBean().argsJson.optString("extra_data");
            // Only the source, biz name and biz version become "unknown" when empty; the other
            // values go to pay unchanged, and extra_data is passed through JsonUtils.parseJson
            // first.
            MTBizPayManager.INSTANCE.pay(env, tradeNo, payToken, TextUtils.isEmpty(paySdkSource) ? "unknown" : paySdkSource,
                    TextUtils.isEmpty(bizName) ? "unknown" : bizName,
                    TextUtils.isEmpty(bizVersion) ? "unknown" : bizVersion,
                    bizToken, cashierType, loginType, clientId, nbShowNav, JsonUtils.parseJson(extraData), mtBizPayResult -> {
                        Object[] payResultArgs = {mtBizPayResult};
                        ChangeQuickRedirect payResultRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(payResultArgs, this, payResultRedirect, 4671746)) {
                            PatchProxy.accessDispatch(payResultArgs, this, payResultRedirect, 4671746);
                            return;
                        }
                        // Defaults kept when no branch below sets them, as for a null result: code
                        // -1 and "unknown".
                        String errMsgStr = "unknown";
                        int errorCode = -1;
                        try {
                            if (mtBizPayResult != null) {
                                // Only CASHIER_RESULT_VALUE_SUCCESS takes this path; extraData,
                                // when it parses as a JSON object, is the base of the reply.
                                if (mtBizPayResult.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS) {
                                    JSONObject jsonObject = new JSONObject();
                                    if (!TextUtils.isEmpty(mtBizPayResult.extraData)) {
                                        try {
                                            jsonObject = new JSONObject(mtBizPayResult.extraData);
                                        } catch (JSONException e) {
                                            jsonObject = new JSONObject(); // extraData 传入为非法json字符串
                                        }
                                    }
                                    // These four keys overwrite same-named keys from extraData; a
                                    // failure while putting them is ignored and the partly filled
                                    // object is still sent.
                                    try {
                                        jsonObject.put("pay_token", mtBizPayResult.payToken);
                                        jsonObject.put("trade_no", mtBizPayResult.tradeNo);
                                        jsonObject.put("pay_result", mtBizPayResult.cashierResultValue.getResultName());
                                        jsonObject.put("cashier_type", mtBizPayResult.cashierType);
                                    } catch (Throwable throwable) {
                                    }
                                    jsCallback(jsonObject);
                                    BizPayEventReporter.report((String) null, "bizpay.bridge.finish", new BizPayEventReporter.ParamBuilder()
                                            .putAll(JsonUtils.parseJson(jsBean().args))
                                            .put("bridgeName", "knb")
                                            .put("status", "success")
                                            .put("payResult", mtBizPayResult.cashierResultValue.getResultName())
                                            .put("errorCode", mtBizPayResult.cashierResultValue.getResultCode())
                                            .put("cashier_type", mtBizPayResult.cashierType)
                                            .build());
                                    // Returning here keeps the success path from also sending the
                                    // fail callback and event below.
                                    return;
                                } else {
                                    // Starts from the result's own errorCode, narrowed to int by
                                    // the cast, and resultMsg; the branches below may replace
                                    // them.
                                    errorCode = (int) mtBizPayResult.errorCode;
                                    errMsgStr = mtBizPayResult.resultMsg;

                                    // Cancellation keeps resultMsg but forces code 300, whatever
                                    // errorCode held.
                                    if (mtBizPayResult.cashierResultValue == CashierResultValue.CASHIER_RESULT_VALUE_CANCELED) {
                                        MTBizPayLogger.logToCat("MTKNBRequestBizPayment, cancel pay:{0}", jsBean().args);
                                        errorCode = 300;
                                    } else if (mtBizPayResult.cashierErrorCode != 0 && !TextUtils.isEmpty(mtBizPayResult.cashierErrorMsg)) {
                                        // Reached only when the cashier code is non-zero and its
                                        // message non-empty; otherwise errorCode and resultMsg
                                        // from above stand.
                                        errMsgStr = mtBizPayResult.cashierErrorMsg;
                                        errorCode = mtBizPayResult.cashierErrorCode;
                                        MTBizPayLogger.logToCat("MTKNBRequestBizPayment, PayFailed:{0} 【{1}】", errorCode, errMsgStr);
                                    }
                                }
                            } else {
                                errMsgStr = "unknown";
                            }
                        } catch (Throwable e) {
                            // A Throwable here keeps whatever errorCode was set before it and
                            // takes the exception's localized message, which may be null.
                            MTBizPayLogger.logToCat("MTKNBRequestBizPayment, mtBizPayResult ex:{0}", e);
                            errMsgStr = e.getLocalizedMessage();
                        }
                        // Example: resultMsg " timeout " with cashierType "pos" gives
                        // "timeout?cashier_type=pos"; a null result gives
                        // "unknown?cashier_type=null", and a null message leaves just the
                        // "?cashier_type=" part.
                        String callbackMsg = (errMsgStr != null ? errMsgStr.trim() : "") + "?cashier_type="
                                + (mtBizPayResult != null ? mtBizPayResult.cashierType : null);
                        // The result's extraData, if any, becomes the base object that
                        // jsCallbackError extends with the fail fields.
                        jsCallbackError(errorCode, callbackMsg, mtBizPayResult != null ? mtBizPayResult.extraData : null);
                        // The event records the raw errMsgStr, untrimmed and without the
                        // cashier_type suffix, and a null payResult when the result or its value
                        // is null.
                        BizPayEventReporter.report((String) null, "bizpay.bridge.finish", new BizPayEventReporter.ParamBuilder()
                                .putAll(JsonUtils.parseJson(jsBean().args))
                                .put("bridgeName", "knb")
                                .put("status", "fail")
                                .put("payResult", mtBizPayResult != null && mtBizPayResult.cashierResultValue != null
                                        ? mtBizPayResult.cashierResultValue.getResultName() : null)
                                .put("errorCode", errorCode)
                                .put("errorMsg", errMsgStr)
                                .put("cashier_type", mtBizPayResult != null ? mtBizPayResult.cashierType : null)
                                .build());
                    });
        } catch (Throwable throwable) {
            // Catches a Throwable from reading the arguments or from the pay call itself; the page
            // gets code -1 with the localized message while the event records getMessage.
            MTBizPayLogger.logToCat("MTKNBRequestBizPayment, onInvoke ex:{0}", throwable);
            jsCallbackError(-1, throwable.getLocalizedMessage());
            BizPayEventReporter.report((String) null, "bizpay.bridge.finish", new BizPayEventReporter.ParamBuilder()
                    .put("bridgeName", "knb")
                    .put("status", "fail")
                    .put("errorCode", -1)
                    .put("errorMsg", throwable.getMessage())
                    .putAll(JsonUtils.parseJson(jsBean().args))
                    .build());
        }
    }

    /**
     * Builds the fail reply on top of extraData: an empty or unparsable extraData gives a fresh
     * object, then status, errorCode and errMsg are put over same-named keys, so extraData
     * {"errorCode":5,"k":1} with code 300 is sent with errorCode 300, k 1, status "fail" and
     * errMsg.
     */
    public void jsCallbackError(int errorCode, String errMsg, String extraData) {
        Object[] objArr = {Integer.valueOf(errorCode), errMsg, extraData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9385856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9385856);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(extraData)) {
            try {
                jsonObject = new JSONObject(extraData);
            } catch (JSONException e) {
                jsonObject = new JSONObject(); // extraData 传入为非法json字符串
            }
        }
        try {
            jsonObject.put("status", "fail");
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errMsg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallback(jsonObject);
    }
}
