/*
 * Initializes the business payment SDK once, giving its adapter manager an environment object
 * whose getters answer each later query. Location comes from the privacy-location service, user id
 * and token from UserSession, version and channel fields from DeviceInfo, and the app identifiers
 * are fixed strings. The debug-push flag is read a single time before init and captured by the
 * getters, so getEnvironment keeps that snapshot. The location and session getters re-read their
 * sources on every call. The override b only forwards the application to initBizPaySdk.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.adapter.IMTBizPaySDKAdapterEnvironmentV2;
import com.meituan.android.bizpaysdk.adapter.MTBizPaySDKAdapterManager;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.config.DeviceInfo;
import com.sankuai.youxuan.push.DebugPushConfig;
import com.sankuai.youxuan.user.UserSession;

public class BizPayInitTask extends com.meituan.android.aurora.r {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-8794554701340074671L);
    }

    public BizPayInitTask(String name) {
        super(name);
        // When a Robust hot patch is registered for this constructor, PatchProxy runs the patch
        // instead and the body is skipped; most methods of these tasks open with the same guard,
        // each with its own number.
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 8489563)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 8489563);
            return;
        }
    }

    public final void initBizPaySdk(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 10853851)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 10853851);
            return;
        }
        // Read once here and captured by the anonymous environment below, so a later change to the
        // debug-push setting does not alter what getEnvironment returns from this instance.
        Boolean debugPushStatus = new DebugPushConfig(application).l();
        MTBizPaySDKAdapterManager.getInstance().init(application, new IMTBizPaySDKAdapterEnvironmentV2() {
            @Override
            public String getLatitude() {
                try {
                    // The location is fetched fresh on each call with a fixed token argument. A
                    // null location, a latitude of exactly 0 or any exception yields an empty
                    // string; otherwise the double is turned into text, e.g. 31.23 becomes
                    // "31.23".
                    MtLocation l = com.meituan.android.privacy.locate.f.a().b("dj-369e17e95965a110");
                    if (l != null && l.getLatitude() != 0) {
                        return l.getLatitude() + "";
                    } else {
                        return "";
                    }
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public String getLongitude() {
                try {
                    // Same rules as getLatitude, applied to the longitude: 0, null or an exception
                    // gives "".
                    MtLocation l = com.meituan.android.privacy.locate.f.a().b("dj-369e17e95965a110");
                    if (l != null && l.getLongitude() != 0) {
                        return l.getLongitude() + "";
                    } else {
                        return "";
                    }
                } catch (Exception e) {
                    return "";
                }
            }

            @Override
            public String getUserId() {
                UserSession userSession = UserSession.getInstance();
                // Stays 0 when there is no session or the user is logged out, so the SDK receives
                // "0" rather than null or an empty string.
                long userId = 0;
                if (userSession != null && userSession.isLoggedIn()) {
                    userId = userSession.getUserId();
                }
                return String.valueOf(userId);
            }

            @Override
            public String getUserToken() {
                UserSession userSession = UserSession.getInstance();
                // Empty string in the same logged-out case; a logged-in session's token is passed
                // through as returned.
                String token = "";
                if (userSession != null && userSession.isLoggedIn()) {
                    token = userSession.getToken();
                }
                return token;
            }

            @Override
            public String getAppChannel() {
                return DeviceInfo.cachedNetworkInfo;
            }

            @Override
            public String getAppFlavor() {
                return "yxsupplier";
            }

            @Override
            public String getAppId() {
                return "587";
            }

            @Override
            public String getAppName() {
                return "yxsupplier";
            }

            @Override
            public String getAppVersion() {
                return String.valueOf(DeviceInfo.versionCode);
            }

            @Override
            public String getCityId() {
                return "";
            }

            @Override
            public String getEnvironment() {
                // Unboxes the flag captured at init: true gives "test", false gives "prod".
                if (debugPushStatus) {
                    return "test";
                }
                return "prod";
            }

            @Override
            public String getNBAppName() {
                return "grocery_merchant";
            }

            @Override
            public String getVersionName() {
                return DeviceInfo.versionName;
            }

            @Override
            public String getWechatKey() {
                return com.sankuai.meituan.oauth.a_2.b(application);
            }

            @Override
            public boolean isDebug() {
                // Debug is decided from the channel value: only an exact match with
                // "meituaninternaltest" returns true, and a null channel returns false.
                return TextUtils.equals(DeviceInfo.cachedNetworkInfo, "meituaninternaltest");
            }
        });
    }

    @Override
    public void b(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 10904085)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 10904085);
            return;
        }
        initBizPaySdk(application);
    }
}
