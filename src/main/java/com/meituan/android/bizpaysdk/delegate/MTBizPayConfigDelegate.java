package com.meituan.android.bizpaysdk.delegate;

import android.app.Application;

import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/**
 * What the host app tells the pay SDK about itself, its user and its environment.
 */
public interface MTBizPayConfigDelegate {
    /**
     * This must not return null. liteInit rejects the delegate otherwise, and
     * MTBizPayManagerInnerProxy treats a null Application as not initialized.
     */
    Application getApplication();

    /**
     * This is ored with PayConfig.isDebug, so returning false cannot turn off debug set there.
     */
    boolean isDebug();

    String getAppVersion();

    String getAppChannel();

    int getAppId();

    String getAppFlavor();

    String getAppName();

    String getUserId();

    String getUserToken();

    String getUnionId();

    String getCityId();

    String getLatitude();

    String getLongitude();

    String getEnvironment();

    int getCashierResourceLoadConfig();

    /**
     * The native pay entry of MTBizPayManager sends this as biz_name.
     */
    String getNBApp();

    String getNBAppVersion();

    String getNBCustomParams();

    HashMap<String, String> getCustomParameters();

    /** The pay server to use instead of the configured one (debug builds), or null. */
    String getDebugPayHost();

    List<HttpCookie> getHttpCookies();

    String getWechatKey();

    /** A script to run in a cashier page at url, or null. */
    MTBizPaySDKEvalJavaScriptParam getEvalJavaScriptParam(String url);

    /** A JavaScript object to add to a cashier page at url, or null. */
    MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String url);
}
