/*
 * Contract a host app implements to supply user, app, location, channel and environment details as
 * strings, plus a boolean debug flag.
 */
package com.meituan.android.bizpaysdk.adapter;

public interface IMTBizPaySDKAdapterEnvironment {

    String getUserId();

    String getUserToken();

    String getNBAppName();

    String getCityId();

    String getUnionId();

    String getAppName();

    String getAppId();

    String getAppChannel();

    String getAppVersion();

    String getWechatKey();

    String getVersionName();

    String getLatitude();

    String getLongitude();

    String getAppFlavor();

    String getEnvironment();

    boolean isDebug();
}
