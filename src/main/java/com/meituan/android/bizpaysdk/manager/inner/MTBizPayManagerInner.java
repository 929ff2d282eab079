/*
 * Launches a payment cashier and routes the finished result back to whichever container started
 * the payment. initSdk caches the shared proxy and initializes the local config and Horn loaders
 * from its Application. pay and startReccePay build deep-link intents aimed only at this app's own
 * package, either the plain cashier scheme or a router URL that wraps a Recce page. onPayResult
 * passes a result to dispatchPayResult, which sends the real result to the originating container
 * (native delegate, Recce delegate or H5 bridge) and a canceled result to the others, then clears
 * the cached session data. initSdk must run first, because getApplication and buildJsonParams read
 * innerProxy, which stays null until then.
 */
package com.meituan.android.bizpaysdk.manager.inner;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dianping.titans.js.JsHandlerFactory;
import com.google.gson.Gson;
import com.meituan.android.bizpaysdk.delegate.MTBizPayResultDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResult;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.model.MTBizPayFromContainerType;
import com.meituan.android.bizpaysdk.model.MTBizPayInfo;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.platform.horn.PayHornConfigLoader;
import com.meituan.android.bizpaysdk.platform.horn.RecceHornConfig;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.LocalConfigStore;
import com.meituan.android.bizpaysdk.utils.BizPayCommonUtils;
import com.meituan.android.bizpaysdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds two pieces of shared state: the proxy set by initSdk and the data store that keeps result
 * delegates keyed by payment session id.
 */
public class MTBizPayManagerInner {
    /**
     * Null until initSdk runs. While it is null, getApplication returns null, so both launch paths
     * log and return, and buildJsonParams returns null.
     */
    public MTBizPayManagerInnerProxy innerProxy;
    /**
     * Set once in the constructor. The send methods look up delegates here by session id, and
     * onPayResult removes an entry once its result has been dispatched.
     */
    public MTBizPayDataUtils dataUtils;

    public MTBizPayManagerInner() {
        dataUtils = MTBizPayDataUtils.INSTANCE;
    }

    /**
     * If the proxy singleton is null, none of the loaders are initialized and innerProxy stays
     * null, so every later launch stops at its application check.
     */
    public final void initSdk() {
        innerProxy = MTBizPayManagerInnerProxy.INSTANCE;
        if (innerProxy != null) {
            LocalConfigStore.getInstance().init(innerProxy.getApplication());
            PayHornConfigLoader.getInstance().init(innerProxy.getApplication(), innerProxy.isDebug());
            RecceHornConfig.init(innerProxy.getApplication());
        }
    }

    /**
     * 支付
     *
     * @param tradeNo   交易单号
     * @param payToken  支付token
     * @param sessionId 支付凭单号
     * @param from 支付来源
     */
    public final void pay(@NonNull final String tradeNo, @NonNull final String payToken, @NonNull final String sessionId, @NonNull final String from) {
        // All four arguments are required, but 'from' is checked only here. startCommonPayActivity
        // and startPayActivityByScheme re-check the other three and let fromSource through
        // unchecked.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken) || TextUtils.isEmpty(from)) {
            // 参数校验
            MTBizPayLogger.logToCat("{0} _pay, invalid,{1},{2},{3}", "MTBizPayManagerInner", tradeNo, payToken, sessionId);
            return;
        }

        MTBizPayLogger.logToLogan("{0} _pay, {1} {2}, {3}", "MTBizPayManagerInner", tradeNo, payToken, sessionId);
        // 根据Horn配置的拉起方式唤起收银台
        switch (PayHornConfigLoader.getInstance().getPayType()) {
            case MT_BIZ_PAY_TYPE_COMMON:
                // 通过scheme拉起收银台
                startCommonPayActivity(tradeNo, payToken, sessionId,from);
                break;
            case MT_BIZ_PAY_TYPE_UNKNOWN:
                MTBizPayLogger.logToLogan("unknown type");
                break;
            case MT_BIZ_PAY_TYPE_H5:
                // h5方式，此处不做处理
                break;
            default:
                MTBizPayLogger.logToLogan("default type", "");
                break;
        }
    }

    /**
     * 使用Recce拉起支付流程
     *
     * @param extraData 支付所需的参数
     */
    public final void startReccePay(@NonNull final HashMap<String, Object> extraData) {
        // Any exception from the launch is caught and logged inside startReccePayActivity, so
        // nothing propagates to the caller.
        startReccePayActivity(extraData);
    }

    public final void handlePayInfo(MTBizPayInfo mtBizPayInfo) {
    }

    /**
     * 支付结果
     *
     * @param mtBizPayInfo 支付构件信息
     */
    public final void onPayResult(@NonNull final MTBizPayInfo mtBizPayInfo) {
        // This null check and the one in dispatchPayResult guard the same case. Here the cache is
        // also left untouched.
        if (mtBizPayInfo == null) {
            MTBizPayLogger.logToCat("{0}, payResult, invalid params", "MTBizPayManagerInner");
            return;
        }
        try {
            MTBizPayLogger.logToLogan("MTBizPayManagerInner#payResult, {0}, {1}, {2}", mtBizPayInfo.getTradeNo(), mtBizPayInfo.getPayToken(),
                    mtBizPayInfo.getSessionId());
            //处理支付回调
            dispatchPayResult(mtBizPayInfo);
            //处理完清理缓存
            dataUtils.removeCache(mtBizPayInfo);
        } catch (Exception e) {
            MTBizPayLogger.logToCat("MTBizPayManagerInner#payResult, ex:{0}", "MTBizPayManagerInner", e);
        }
    }


    /**
     * 拉起支付流程(普通方式)
     *
     * @param tradeNo   交易单号
     * @param payToken  支付token
     * @param sessionId 支付凭单号
     * @param from 支付来源
     */
    public final void startCommonPayActivity(@NonNull String tradeNo, @NonNull String payToken, @NonNull String sessionId, @NonNull String from) {
        try {
            // Returns null before initSdk. That makes the later application == null test in this
            // method always false, because a null was already handled here.
            Application application = getApplication();
            if (application == null) {
                MTBizPayLogger.logToCat("{0}, application=null,{1},{2},{3}", "MTBizPayManagerInner", tradeNo, payToken, sessionId);
                return;
            }
            MTBizPayLogger.logToCat("{0}, startPayActivity,{1},{2},{3}", "MTBizPayManagerInner", tradeNo, payToken, sessionId);
            // 参数校验
            if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken) || TextUtils.isEmpty(sessionId) || application == null) {
                MTBizPayLogger.logToCat("{0}, startPayActivity,invalid param", "MTBizPayManagerInner");
                return;
            }
            // Everything after this point, including the startActivity call, runs inside this
            // method's try, so a missing handler for the scheme is only logged.
            startPayActivityByScheme(tradeNo, payToken, sessionId, from, application);
        } catch (Exception e) {
            MTBizPayLogger.logToCat("{0}, startCommonPayActivity, exception:{1}", "MTBizPayManagerInner", e);
        }
    }

    /**
     * 拉起支付流程(普通方式) 通过 scheme 的形式
     *
     * @param tradeNo    交易单号
     * @param payToken   支付token
     * @param sessionId  支付凭单号
     * @param fromSource 支付来源
     * @param application application
     */
    public final void startPayActivityByScheme(@NonNull String tradeNo, @NonNull String payToken,
                                          @NonNull String sessionId, @NonNull String fromSource, @NonNull Application application) {
        if (application == null) {
            MTBizPayLogger.logToCat("{0}, application=null,{1},{2},{3}", "MTBizPayManagerInner", tradeNo, payToken, sessionId);
            return;
        }
        MTBizPayLogger.logToCat("{0}, startPayActivity,{1},{2},{3}", "MTBizPayManagerInner", tradeNo, payToken, sessionId);

        // 参数校验
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken) || TextUtils.isEmpty(sessionId) || application == null) {
            MTBizPayLogger.logToCat("{0}, startPayActivityUseScheme,invalid param", "MTBizPayManagerInner");
            return;
        }
        Uri mUri = Uri.parse("meituanbizpayment://cashier/launch").buildUpon().
                appendQueryParameter("trade_no", tradeNo).
                appendQueryParameter("pay_token", payToken).
                appendQueryParameter("pay_session_id", sessionId).
                appendQueryParameter("pay_from_source",fromSource).
                build();
        String payScheme = mUri.toString();
        MTBizPayLogger.logToLogan("{0}, pay scheme:{1}", "MTBizPayManagerInner", payScheme);
        if (!TextUtils.isEmpty(payScheme)) {
            // The URI is turned into a string for logging and then parsed back, so the intent
            // carries the same encoded query.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payScheme));
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from an Application
            // context rather than an Activity. Without it, startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricting the intent to the host package means only this app's activities can
            // resolve the scheme.
            intent.setPackage(application.getPackageName());
            application.startActivity(intent);
        }
    }

    /**
     * 拉起支付流程(Recce方式)
     *
     * @param mRecceInfo 支付参数
     */
    public final void startReccePayActivity(@NonNull HashMap<String, Object> mRecceInfo) {
        try {
            startReccePayActivityByScheme(getApplication(), mRecceInfo);
        } catch (Exception e) {
            MTBizPayLogger.logToCat("{0}, startReccePayActivity, exception:{1}", "MTBizPayManagerInner", e);
        }
    }

    /**
     * 拉起支付流程（Recce方式）
     *
     * @param application application
     * @param mRecceInfo mRecceInfo
     */
    public final void startReccePayActivityByScheme(Application application, @NonNull HashMap<String, Object> mRecceInfo) {
        try {
            if (application == null) {
                MTBizPayLogger.logToCat("{0}, startReccePayActivityUseScheme application=null", "MTBizPayManagerInner");
                return;
            }
            // Every field is cast to String. A non-String value in the map throws
            // ClassCastException, which the Throwable handler below turns into the fallback pay
            // call. Defaults are "prod" for env and "1" for login_type, and null for everything
            // else.
            String env = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "env", "prod");
            String sessionId = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "session_id", null);
            String tradeNo = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "trade_no", null);
            String payToken = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "pay_token", null);
            String fromContainerType = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "from_container_type", null);
            String cashierType = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "cashier_type", null);
            String bizToken = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "biz_token", null);
            String bizName = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "biz_name", null);
            String bizVersion = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "biz_version", null);
            String loginType = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "login_type", "1");
            String sdkSource = (String) BizPayCommonUtils.getMapValue(mRecceInfo, "pay_cashier_sdk_source", null);

            // The caller's extParams (or a new empty map) gets session_id and biz_version written
            // into it, replacing any values under those keys. It is then serialized into the
            // extra_data string.
            Map extParams = (Map) BizPayCommonUtils.getMapValue(mRecceInfo, "extParams", null);
            if (extParams == null) {
                extParams = new HashMap<>();
            }
            extParams.put("session_id", sessionId);
            extParams.put("biz_version", bizVersion);
            String extraData = buildJsonParams(extParams);

            // org.json's put with a null value removes the key, so any field that is absent from
            // mRecceInfo is simply left out of business_data. The trade number is sent under
            // "tradeno", not under the "trade_no" key it is read from.
            JSONObject businessDataObj = new JSONObject();
            businessDataObj.put("env", env);
            businessDataObj.put("session_id", sessionId);
            businessDataObj.put("tradeno", tradeNo);
            businessDataObj.put("pay_token", payToken);
            businessDataObj.put("cashier_type", cashierType);
            businessDataObj.put("biz_token", bizToken);
            businessDataObj.put("biz_name", bizName);
            businessDataObj.put("biz_version", bizVersion);
            businessDataObj.put("login_type", loginType);
            businessDataObj.put("pay_cashier_sdk_source", sdkSource);
            // extra_data is stored as JSON text inside a JSON string, not as a nested object. If
            // buildJsonParams returned null, the key is left out.
            businessDataObj.put("extra_data", extraData);

            String url = "recce://pay/wasai_pay_business_icashier_recce?";

            // The Horn config can replace the default Recce page for a given sdkSource. An empty
            // or null result keeps the default.
            String reccePage = RecceHornConfig.getFirstBundle(sdkSource);
            if (!TextUtils.isEmpty(reccePage)) {
                url = "recce://pay/" + reccePage + "?";
            }
            url = UrlUtils.appendParam(url, "business_data", businessDataObj.toString());

            // The whole Recce URL, with business_data already inside it, becomes a single encoded
            // "url" query value on the cashier router path of the meituanbizpayment scheme.
            Uri.Builder builder = new Uri.Builder()
                    .scheme("meituanbizpayment")
                    .authority("cashier")
                    .path("router")
                    .appendQueryParameter("url", url);

            if (application != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
                MTBizPayLogger.logToLogan("{0} startReccePayActivityUseScheme startActivity ", "MTBizPayManagerInner");
            }
        } catch (Throwable th) {

            // 静默降级
            if (mRecceInfo != null && mRecceInfo.size() > 0) {
                MTBizPayManager.INSTANCE.pay(
                        mRecceInfo,
                        MTBizPayManager.INSTANCE.getMtBizPayResultDelegate()
                );
            }
            MTBizPayLogger.logToCat("{0}, startReccePayActivityUseScheme, exception:{1}", "MTBizPayManagerInner", th);
            th.printStackTrace();
        }
    }

    /**
     * 构建Recce页面所需的extra_data json
     *
     * @return json字符串，异常时为null
     */
    public final String buildJsonParams(Map<String, Object> extParams) {
        // A null map is treated as empty. The for loop then adds nothing, and the else branch
        // supplies app_id.
        if (extParams == null) {
            extParams = new HashMap<>();
        }

        try {
            JSONObject jsonUrl = new JSONObject();

            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                jsonUrl.put(entry.getKey(), entry.getValue());
            }
            // The caller's app_id is kept if one is present. Otherwise the wechat key from the
            // config delegate is used. nb_app and app_name are always overwritten with getNBApp.
            // For example, {"session_id":"S"} yields session_id, app_id, nb_app and app_name.
            if (extParams != null && !extParams.isEmpty()) {
                if (!extParams.containsKey("app_id")) {
                    jsonUrl.put("app_id", innerProxy.getMtBizPayConfigDelegate().getWechatKey());
                }
            } else {
                jsonUrl.put("app_id", innerProxy.getMtBizPayConfigDelegate().getWechatKey());
            }
            jsonUrl.put("nb_app", innerProxy.getMtBizPayConfigDelegate().getNBApp());
            jsonUrl.put("app_name", innerProxy.getMtBizPayConfigDelegate().getNBApp());
            return jsonUrl.toString();
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * dispatch结果
     */
    public final void dispatchPayResult(@NonNull MTBizPayInfo mtBizPayInfo) {
        try {
            if (mtBizPayInfo == null) {
                MTBizPayLogger.logToCat("{0}, dispatchPayResult,null", "MTBizPayManagerInner");
                return;
            }

            // equals is called on the constant, so a null source falls through to the final else,
            // and both native and H5 listeners then receive a cancel.
            if (MTBizPayFromContainerType.MT_BIZ_PAY_FROM_SOURCE_NATIVE.getContainerName().equals(mtBizPayInfo.getSource())) {
                //原生支付结果，通过delegate调用过去。
                sendPayResultToNative2(mtBizPayInfo);
                sendCancelToH5();
            } else if (MTBizPayFromContainerType.MT_BIZ_PAY_FROM_SOURCE_RECCE.getContainerName().equals(mtBizPayInfo.getSource())) {
                //recce支付结果，通过delegate调用过去。
                sendPayResultToRecce2(mtBizPayInfo);
                sendCancelToH5();
            } else if (MTBizPayFromContainerType.MT_BIZ_PAY_FROM_SOURCE_H5.getContainerName().equals(mtBizPayInfo.getSource())) {
                //h5支付结果，通过h5Bridge调用过去。
                sendPayResultToH52(mtBizPayInfo);
                // In the H5 branch, sendCancelToNative notifies every stored delegate, not only
                // the one for this session.
                sendCancelToNative();

            } else {
                //其余场景
                sendCancelToNative();
                sendCancelToH5();
            }
        } catch (Exception e) {
            MTBizPayLogger.logToCat("{0} dispatchPayResult: ex,{1}", "MTBizPayManagerInner", e);
        }
    }

    /**
     * 发送支付结果到Native
     * 1. Native到Native
     */
    public final void sendPayResultToNative2(@NonNull MTBizPayInfo mtBizPayInfo) {
        try {
            if (mtBizPayInfo == null) {
                MTBizPayLogger.logToCat("{0} sendPayResultToNative() null", "MTBizPayManagerInner");
                return;
            }

            MTBizPayLogger.logToCat("{0}, sendPayResultToNative,{1},{2}", "MTBizPayManagerInner", mtBizPayInfo.getTradeNo(), mtBizPayInfo.getSessionId());
            // The delegate is looked up by this result's session id. If none is registered, only
            // the broadcast below goes out.
            MTBizPayResultDelegate resultDelegate = dataUtils.getResultDelegate(mtBizPayInfo.getSessionId());
            if (resultDelegate != null) {
                // 通知原生代理
                if (isMainThread()) {
                    resultDelegate.mtBizPayResult(mtBizPayInfo.getCashierResult());
                } else {
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(
                            value -> notifyNativeDelegate(resultDelegate, mtBizPayInfo, value)
                    );

                }

            }

            //发送支付结果广播
            sendPayResultBroadcast(mtBizPayInfo);
        } catch (Exception e) {
            MTBizPayLogger.logToCat("{0} sendPayResultToNative() exception: {1}", "MTBizPayManagerInner", e);
        }
    }


    public final void sendPayResultBroadcast(@NonNull MTBizPayInfo mtBizPayInfo) {
        if (mtBizPayInfo == null) {
            return;
        }
        MTBizPayLogger.logToCat("{0}, sendPayResultBroadCast,{1},{2}", "MTBizPayManagerInner", mtBizPayInfo.getTradeNo(), mtBizPayInfo.getSessionId());
        try {
            Intent intent = new Intent("mt_biz_pay_action_pay_result");
            // The extra is the CashierResult's toString, not a Gson serialization like the one
            // sent to H5. LocalBroadcastManager delivers only to receivers in this process.
            intent.putExtra("mt_biz_pay_action_pay_result_data", mtBizPayInfo.getCashierResult().toString());
            LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
        } catch (Exception exception) {
            MTBizPayLogger.logToCat("{0}, send pay result exception,broadcast:{1}", "MTBizPayManagerInner", exception);
        }
    }

    /**
     * 发送支付结果到Recce
     * 1. Native到Recce
     */
    public final void sendPayResultToRecce2(@NonNull MTBizPayInfo mtBizPayInfo) {
        try {
            if (mtBizPayInfo == null) {
                MTBizPayLogger.logToCat("{0} sendPayResultToRecce() null", "MTBizPayManagerInner");
                return;
            }

            MTBizPayLogger.logToCat("{0}, sendPayResultToRecce,{1},{2}", "MTBizPayManagerInner", mtBizPayInfo.getTradeNo(), mtBizPayInfo.getSessionId());
            // Same lookup and main-thread handling as the native path, but no broadcast is sent
            // for Recce.
            MTBizPayResultDelegate resultDelegate = dataUtils.getResultDelegate(mtBizPayInfo.getSessionId());

            if (resultDelegate != null) {
                // 通知Recce代理
                if (isMainThread()) {
                    resultDelegate.mtBizPayResult(mtBizPayInfo.getCashierResult());
                } else {
                    Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(
                            value -> notifyRecceDelegate(resultDelegate, mtBizPayInfo, value)
                    );
                }
            }
        } catch (Exception e) {
            MTBizPayLogger.logToCat("{0} sendPayResultToRecce() exception: {1}", "MTBizPayManagerInner", e);
        }
    }

    /**
     * Runs on the main thread through the Rx subscription. The value parameter is the dummy
     * emission and is not read.
     */
    public static void notifyNativeDelegate(MTBizPayResultDelegate mtDelegate, MTBizPayInfo mtPayInfo, String value) {
        mtDelegate.mtBizPayResult(mtPayInfo.getCashierResult());
    }

    public static void notifyRecceDelegate(MTBizPayResultDelegate recceDelegate, MTBizPayInfo mtPayInfo, String value) {
        recceDelegate.mtBizPayResult(mtPayInfo.getCashierResult());
    }


    /**
     * 发送取消到原生
     * 从h5支付入口，需要使用这种方式
     */
    public final void sendCancelToNative() {
        // The same fixed canceled result, with empty id strings and code 700L, is built for every
        // call.
        CashierResult canceledResult = new CashierResult("", "", "", "", "TRADITION_CASHIER", CashierResultValue.CASHIER_RESULT_VALUE_CANCELED, 700L);
        try {
            // Every delegate in the store receives the cancel, whatever session it belongs to.
            // Null entries are skipped.
            Map<String, MTBizPayResultDelegate> allMtBizPayResultDelegates = dataUtils.getAllResultDelegates();
            if (allMtBizPayResultDelegates != null) {
                if (allMtBizPayResultDelegates.size() > 0) {
                    Set<String> keySet = allMtBizPayResultDelegates.keySet();
                    for (String key : keySet) {
                        // 通知原生代理
                        MTBizPayResultDelegate delegate = allMtBizPayResultDelegates.get(key);
                        if (delegate != null) {
                            delegate.mtBizPayResult(canceledResult);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            MTBizPayLogger.logToLogan("{0}, sendCancelToNative {1}", "MTBizPayManagerInner", exception);

        }
    }

    public final void sendCancelToH5() {
        try {
            CashierResult canceledResult = new CashierResult("", "", "", "", "TRADITION_CASHIER", CashierResultValue.CASHIER_RESULT_VALUE_CANCELED, 700L);
            JSONObject jsonObject = new JSONObject();
            // Gson turns the result into a JSON string, so the published value under
            // mt_biz_pay_result_action is text, not a nested object. sendPayResultToH52 uses the
            // same key, so web listeners tell a cancel from a real result only by its content.
            String jsonInfo = new Gson().toJson(canceledResult);
            jsonObject.put("mt_biz_pay_result_action", jsonInfo);
            JsHandlerFactory.publish(jsonObject);
        } catch (Exception e) {
            MTBizPayLogger.logToLogan("{0} sendPayResultToH5() ex: {1}", "MTBizPayManagerInner", e);
        }
    }

    /**
     * 发送支付结果到H5
     *
     * @param mtBizPayInfo 支付构件信息
     */
    public final void sendPayResultToH52(@NonNull MTBizPayInfo mtBizPayInfo) {
        try {
            if (mtBizPayInfo == null) {
                MTBizPayLogger.logToCat("{0} sendResultToH5() mtBizPayInfo: null", "MTBizPayManagerInner");
                return;
            }

            MTBizPayLogger.logToCat("{0}, sendPayResultToH5,{1},{2}", "MTBizPayManagerInner", mtBizPayInfo.getTradeNo(), mtBizPayInfo.getSessionId());
            JSONObject jsonObject = new JSONObject();
            // The real CashierResult is serialized the same way as the cancel in sendCancelToH5,
            // and JsHandlerFactory.publish sends it to the web containers.
            String jsonInfo = new Gson().toJson(mtBizPayInfo.getCashierResult());
            jsonObject.put("mt_biz_pay_result_action", jsonInfo);

            JsHandlerFactory.publish(jsonObject);

        } catch (Exception e) {
            MTBizPayLogger.logToCat("{0} sendPayResultToH5() ex: {1}", "MTBizPayManagerInner", e);

        }
    }

    /**
     * 检查是否是MainThread
     */
    public final boolean isMainThread() {
        // myLooper is null on a thread that has no Looper, and the comparison is then false, so
        // those callers post to the main thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 获取Application
     *
     * @return Application，innerProxy为空时返回null
     */
    @NonNull
    public final Application getApplication() {
        if (innerProxy == null) {
            return null;
        }
        // Returns the proxy's Application. Callers still null-check it, because it can be null
        // before initSdk.
        return innerProxy.getApplication();
    }

    public final void handleCashierInfo(MTBizPayInfo mtBizPayInfo) {
    }
}
