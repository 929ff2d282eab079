/*
 * Registers a startup task that connects the biz-pay SDK to the host app's shared property
 * registry. The annotated init method receives injected values: the app id, the app name, and
 * optional env, host, cookies and WeChat app id. It looks up several registry areas, switches the
 * SDK's debug mode, and passes an anonymous environment object to liteInit. Version and custom
 * params are computed once during init, while several getters read the registry areas again on
 * every call and fall back to fixed defaults when an area is null.
 */
package com.meituan.android.bizpaysdk.manager.export;

import android.app.Application;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.delegate.BizPayEnvInfoBase;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.mmpaas.PropertyArea;
import com.meituan.android.mmpaas.PropertyRegistry;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Keep
public class MTBizPaySDKInit {

    public static final String MT_BIZ_PAY_SDK_INIT = "mtbizpaysdk.init";

    // kl
    public static final String KL_BIZ_PAY_AREA = "bizpay";
    /**
     * Keys inside the bizpay property area. getEnvironment also looks up payEnv, but in the debug
     * area.
     */
    public static final String KL_PARAMETER_PAY_ENV = "payEnv";
    public static final String KL_PARAMETER_PAY_HOST = "payHost";
    public static final String KL_PARAMETER_PAY_COOKIE = "payCookie";
    public static final String KL_PARAMETER_BIZ_APP_NAME = "bizAppName";
    public static final String KL_PARAMETER_CAT_APP_ID = "catAppId";

    /**
     * Stays null unless a patch is installed; init checks it before doing any work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6573324641624366177L);
    }

    /**
     * Runs at the homeLoaded stage. catAppId and bizAppName are required injections; the
     * parameters marked optional may arrive null.
     */
    @Init(id = MT_BIZ_PAY_SDK_INIT, runStage = "homeLoaded")
    public static void init(Application application,
                            @AutoWired(id = "catAppId", propArea = "service", propKey = "catAppId") int catAppId,
                            @AutoWired(id = KL_PARAMETER_BIZ_APP_NAME, propArea = KL_BIZ_PAY_AREA, propKey =
                                    KL_PARAMETER_BIZ_APP_NAME) String bizAppName,
                            @AutoWired(id = "payEnv", propArea = KL_BIZ_PAY_AREA, propKey = KL_PARAMETER_PAY_ENV, optional = true)
                                    String payEnv,
                            @AutoWired(id = "payHost", propArea = KL_BIZ_PAY_AREA, propKey = KL_PARAMETER_PAY_HOST, optional = true)
                                    String payHost,
                            @AutoWired(id = "payCookie", propArea = KL_BIZ_PAY_AREA, propKey = KL_PARAMETER_PAY_COOKIE, optional =
                                    true)
                                    List<HttpCookie> payCookies,
                            @AutoWired(id = "wxAppId", optional = true, propArea = "service", propKey = "wxAppId") String
                                    wxAppId) {

        // Hotfix hook: a loaded patch may take over this method.
        Object[] args = new Object[]{application, new Integer(catAppId), bizAppName, payEnv, payHost, payCookies, wxAppId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If an installed patch claims this call, the patch runs instead and all of the setup
        // below is skipped.
        if (PatchProxy.isSupport(args, null, redirect, 3209554)) {
            PatchProxy.accessDispatch(args, null, redirect, 3209554);
            return;
        }

        // getArea may return null, so every later read of these areas checks for null first.
        final PropertyRegistry serviceConfig = PropertyRegistry.instance;
        PropertyArea cityConfig = serviceConfig.getArea("city");
        PropertyArea appBuildConfig = serviceConfig.getArea("build");
        PropertyArea deviceConfig = serviceConfig.getArea("device");
        PropertyArea debugConfig = serviceConfig.getArea("debug");
        PropertyArea userConfig = serviceConfig.getArea("user");
        PropertyArea locationConfig = serviceConfig.getArea("location");

        // Debug is false when there is no build area or it has no debug entry.
        boolean isDebug = appBuildConfig != null && appBuildConfig.get("debug", Boolean.FALSE);
        String mobVersion;
        if (appBuildConfig == null) {
            mobVersion = "-1";
        } else {
            // The default is a Long, so a missing versionName still becomes the string "-1".
            // mobVersion is therefore "-1" whether the area or the key is missing.
            String versionName = String.valueOf(appBuildConfig.get("versionName", Long.valueOf(-1L)));
            mobVersion = versionName;
        }

        // Built once here and serialized again on each getNBCustomParams call, e.g. to
        // {"version":"-1","sdkVersion":...,"platform":"android"}.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("version", mobVersion);
        paramMap.put("sdkVersion", MTBizPayManager.INSTANCE.getSDKVersion());
        paramMap.put("platform", "android");

        // Debug mode is set before liteInit, so the SDK already knows the mode while it
        // initializes.
        MTBizPayManager.INSTANCE.enableDebugMode(isDebug);
        // The anonymous class captures the locals above, so each of them must stay effectively
        // final.
        MTBizPayManager.INSTANCE.liteInit(new BizPayEnvInfoBase() {
            @Override
            public Application getApplication() {
                return application;
            }

            @Override
            public boolean isDebug() {
                // Reads the build area on every call instead of reusing the isDebug value taken at
                // init.
                return appBuildConfig == null ? false : appBuildConfig.get("debug", Boolean.FALSE);
            }

            @Override
            public String getAppVersion() {
                return mobVersion;
            }

            @Override
            public String getAppChannel() {
                return appBuildConfig != null ? appBuildConfig.get("channel", "") : "";
            }

            @Override
            public int getAppId() {
                return catAppId;
            }

            @Override
            public String getAppFlavor() {
                return appBuildConfig != null ? appBuildConfig.get("flavor", "") : "";
            }

            @Override
            public String getUserId() {
                return userConfig != null ? userConfig.get("userId", "") : "";
            }

            @Override
            public String getUserToken() {
                return userConfig != null ? userConfig.get("token", "") : "";
            }

            @Override
            public String getCityId() {
                // Tries cityId first and falls back to locateCityId only when cityId is -1. With
                // no city area at all, the result is "-1".
                Long cityId = -1L;
                if (cityConfig != null) {
                    cityId = cityConfig.get("cityId", cityId);
                    // cityId is unboxed here; the Long default keeps it from being null unless the
                    // area stores a null.
                    if (cityId == -1) {
                        cityId = cityConfig.get("locate" + "CityId", cityId);
                    }
                }
                return String.valueOf(cityId);
            }

            @Override
            public String getLatitude() {
                MtLocation loc = locationConfig != null ? locationConfig.get("location", null) : null;
                // Without a location area or a stored location, this returns "0" rather than null.
                return loc == null ? "0" : String.valueOf(loc.getLatitude());
            }

            @Override
            public String getLongitude() {
                MtLocation loc = locationConfig != null ? locationConfig.get("location", null) : null;
                return loc == null ? "0" : String.valueOf(loc.getLongitude());
            }

            @Override
            public String getEnvironment() {
                // Falls back to "prod" unless the debug area holds a payEnv entry.
                return debugConfig != null ? debugConfig.get(KL_PARAMETER_PAY_ENV, "prod") : "prod";
            }

            @Override
            public int getCashierResourceLoadConfig() {
                // A fixed value; no property or argument affects it.
                return 1;
            }

            @Override
            public String getNBAppVersion() {
                return mobVersion;
            }

            @Override
            public String getNBApp() {
                return bizAppName;
            }

            @Override
            public String getNBCustomParams() {
                // Any serialization failure gives an empty string instead of throwing to the SDK.
                try {
                    return new JSONObject(paramMap).toString();
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public HashMap<String, String> getCustomParameters() {
                // No custom parameters are supplied.
                return null;
            }

            @Override
            public String getDebugPayHost() {
                // Empty or null payHost always yields null.
                if (TextUtils.isEmpty(payHost)) {
                    return null;
                }
                if (payEnv != null && (payEnv.toLowerCase().startsWith("http://") || payEnv.toLowerCase().startsWith("https://"))) {
                    return payHost;
                } else {
                    return null;
                }
            }

            @Override
            public String getUnionId() {
                return deviceConfig != null ? deviceConfig.get("uuid", "") : "";
            }

            @Override
            public String getAppName() {
                return bizAppName;
            }

            @Override
            public List<HttpCookie> getHttpCookies() {
                // An empty cookie list is passed on as null, the same as a list that was never
                // supplied.
                return payCookies == null || payCookies.size() == 0 ? null : payCookies;
            }

            @Override
            public String getWechatKey() {
                return wxAppId;
            }
        });
    }

    /**
     * Same string as the key the wxAppId parameter is injected under in the service area.
     */
    public static final String SERVICE_PROPERTY_WX_APP_ID = "wxAppId";
}
