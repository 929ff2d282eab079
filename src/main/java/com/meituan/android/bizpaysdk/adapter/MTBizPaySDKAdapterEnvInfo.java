/*
 * Adapts a host-supplied environment object to the BizPayEnvInfoBase shape the pay manager
 * consumes. Each constructor stores the Application and the environment. Most getters then forward
 * to the matching environment method, substituting a fixed default only when the environment
 * reference itself is null. getAppId converts the string id to an int, getNBCustomParams assembles
 * a small JSON string, and a few getters return fixed values that ignore the environment. Most
 * methods first ask PatchProxy whether a redirect is registered for them and, if so, return the
 * dispatched result instead of running their own body.
 */
package com.meituan.android.bizpaysdk.adapter;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.meituan.android.bizpaysdk.delegate.BizPayEnvInfoBase;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Keep
public final class MTBizPaySDKAdapterEnvInfo extends BizPayEnvInfoBase {
    /**
     * Handle passed to each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned as-is by getApplication; no other method here reads it.
     */
    public Application context;
    /**
     * Source for the forwarding getters; when null, string getters fall back to "None",
     * getEnvironment to "prod", getAppId to 0 and isDebug to false.
     */
    public IMTBizPaySDKAdapterEnvironment bizPaySDKEnvironment;

    static {
        Paladin.record(3043615599062434155L);
    }
    /**
     * 已经废弃
     */
    @Deprecated
    public MTBizPaySDKAdapterEnvInfo(Application application, @NonNull IMTBizPaySDKAdapterEnvironment bizPaySDKEnvironment) {
        super();
        // If a redirect is registered, the patch handles construction and the two field
        // assignments below are skipped.
        if (PatchProxy.isSupport(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 11096134)) {
            PatchProxy.accessDispatch(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 11096134);
            return;
        }
        // Both constructors assign the same two fields; the compiler picks this one only when the
        // argument's static type is the base interface rather than
        // IMTBizPaySDKAdapterEnvironmentV2.
        this.context = application;
        this.bizPaySDKEnvironment = bizPaySDKEnvironment;
    }


    @Override
    public String getAppChannel() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15632677)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15632677);
        }
        // Only a null environment triggers "None"; a null returned by the environment itself
        // passes through unchanged.
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getAppChannel();
        }
        return "None";
    }

    @Override
    public String getAppFlavor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11711226)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11711226);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getAppFlavor();
        }
        return "None";
    }

    @Override
    public String getUnionId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9800528)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9800528);
        }
        if (bizPaySDKEnvironment != null) {
            // A V2 environment that does not override getUnionId makes this return null, not
            // "None".
            return bizPaySDKEnvironment.getUnionId();
        }
        return "None";
    }

    @Override
    public int getAppId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1042972)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1042972);
        }
        if (bizPaySDKEnvironment != null) {
            try {
                // Integer.valueOf parses base 10 and is auto-unboxed: "10" gives 10, while "abc",
                // null or "99999999999" (beyond int range) throw NumberFormatException and yield
                // 0.
                return Integer.valueOf(bizPaySDKEnvironment.getAppId());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public String getAppName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10922174)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10922174);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getAppName();
        }
        return "None";
    }

    @Override
    public String getAppVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13514466)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13514466);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getAppVersion();
        }
        return "None";
    }

    @Override
    public Application getApplication() {
        // Returned without a PatchProxy check, unlike the forwarding getters.
        return context;
    }

    @Override
    public String getCityId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7064925)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7064925);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getCityId();
        }
        return "None";
    }

    @Override
    public String getEnvironment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1026534)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1026534);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getEnvironment();
        }
        // The fallback here differs from the other getters: "prod" instead of "None".
        return "prod";
    }

    @Override
    public String getLatitude() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3003344)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3003344);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getLatitude();
        }
        return "None";
    }

    @Override
    public String getLongitude() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 953320)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 953320);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getLongitude();
        }
        return "None";
    }

    @Override
    public String getNBApp() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10572877)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10572877);
        }
        if (bizPaySDKEnvironment != null) {
            // The NB app name comes from getNBAppName, not from getAppName.
            return bizPaySDKEnvironment.getNBAppName();
        }
        return "None";
    }

    @Override
    public String getNBAppVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13130011)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13130011);
        }
        if (bizPaySDKEnvironment != null) {
            // The NB app version reads the environment's getVersionName, not getAppVersion, so the
            // two values can differ.
            return bizPaySDKEnvironment.getVersionName();
        }
        return "None";
    }

    @Override
    public String getNBCustomParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4235088)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4235088);
        }
        try {
            // Builds for example {"version":"5.1","sdkVersion":<manager's
            // value>,"platform":"android"}; with no environment the version key is left out, and
            // org.json also drops a key whose value is null.
            JSONObject jsonObject = new JSONObject();
            if (bizPaySDKEnvironment != null) {
                jsonObject.put("version", bizPaySDKEnvironment.getVersionName());
            }
            // sdkVersion and platform are added whether or not an environment is present.
            jsonObject.put("sdkVersion", MTBizPayManager.INSTANCE.getSDKVersion());
            jsonObject.put("platform", "android");
            return jsonObject.toString();
        } catch (Throwable tr) {
            return "None";
        }
    }

    @Override
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8260580)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8260580);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getUserId();
        }
        return "None";
    }

    @Override
    public String getUserToken() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1234604)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1234604);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getUserToken();
        }
        return "None";
    }

    @Override
    public String getWechatKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9325816)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9325816);
        }
        if (bizPaySDKEnvironment != null) {
            return bizPaySDKEnvironment.getWechatKey();
        }
        return "None";
    }

    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11348737)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11348737);
        }
        if (bizPaySDKEnvironment != null) {
            // Debug is off by default when there is no environment.
            return bizPaySDKEnvironment.isDebug();
        }
        return false;
    }

    /**
     * The fixed values below ignore the environment: no debug pay host, resource load config 1,
     * and no custom parameters or cookies (null, not empty collections).
     */
    @Override
    public String getDebugPayHost() {
        return null;
    }

    @Override
    public int getCashierResourceLoadConfig() {
        return 1;
    }

    @Override
    public HashMap<String, String> getCustomParameters() {
        return null;
    }

    @Override
    public List<HttpCookie> getHttpCookies() {
        return null;
    }

    /**
     * Selected when the argument's static type is IMTBizPaySDKAdapterEnvironmentV2; it stores the
     * fields exactly as the deprecated overload does.
     */
    public MTBizPaySDKAdapterEnvInfo(Application application, @NonNull IMTBizPaySDKAdapterEnvironmentV2 bizPaySDKEnvironment) {
        super();
        if (PatchProxy.isSupport(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 262713)) {
            PatchProxy.accessDispatch(new Object[]{application, bizPaySDKEnvironment}, this, changeQuickRedirect, 262713);
            return;
        }
        this.context = application;
        this.bizPaySDKEnvironment = bizPaySDKEnvironment;
    }
}
