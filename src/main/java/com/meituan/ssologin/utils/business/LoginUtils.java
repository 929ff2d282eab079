/*
 * Helpers for the login flow: checking whether the configured client is the DX client, packing SSO
 * login data into a JSON string, and choosing which login screen to open. The two toJson overloads
 * write the same seven keys, one from a response object and one from separate values, so a
 * consumer parsing either one sees the same format. startLoginActivity picks the screen from the
 * shared login state and the SSO config value.
 */
package com.meituan.ssologin.utils.business;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.config.SsoConfig;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.activity.RenewalSsoActivity;
import com.meituan.ssologin.view.activity.VerifyAccountAndPhoneActivity;
import com.meituan.ssologin.view.activity.VerifySMSAndPhoneActivity;

import org.json.JSONObject;

public class LoginUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(449713702482044242L);
    }


    public static boolean isDxClient() {
        ChangeQuickRedirect changeQuickRedirect = LoginUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6038675)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6038675)).booleanValue();
        }
        // A missing config counts as not DX; otherwise the configured client id must equal the DX
        // id exactly, and because the DX id is the receiver of equals, it must not be null.
        if (SsoClient.getInstance().getConfig() == null || !AppInfo.getInstance().getDxClientId().equals(SsoClient.getInstance().getConfig().getClientId())) {
            return false;
        }
        return true;
    }

    public static String toJson(LoginResponse.Data ssoAttachment) {
        ChangeQuickRedirect changeQuickRedirect = LoginUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{ssoAttachment}, null, changeQuickRedirect, 9798344)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ssoAttachment}, null, changeQuickRedirect, 9798344);
        }
        // org.json drops a key whose value is null, so absent fields are left out rather than
        // written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssoid", ssoAttachment.getSsoid());
            jsonObject.put("tgc", ssoAttachment.getTgc());
            jsonObject.put("tgcCookieExpireTime", ssoAttachment.getTgcCookieExpireTime());
            jsonObject.put("tgcCookieName", ssoAttachment.getTgcCookieName());
            jsonObject.put("account", ssoAttachment.getAccount());
            jsonObject.put("firstLoginType", ssoAttachment.getFirstLoginType());
            jsonObject.put("ssoIdExpireTime", ssoAttachment.getSsoIdExpireTime());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return jsonObject.toString();
    }

    public static String toJson(String ssoid, String tgc, int tgcCookieExpireTime, String tgcCookieName, String account, String firstLoginType, long ssoIdExpireTime) {
        ChangeQuickRedirect changeQuickRedirect = LoginUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{ssoid, tgc, new Integer(tgcCookieExpireTime), tgcCookieName, account, firstLoginType, new Long(ssoIdExpireTime)}, null, changeQuickRedirect, 8941343)) {
            return (String) PatchProxy.accessDispatch(new Object[]{ssoid, tgc, new Integer(tgcCookieExpireTime), tgcCookieName, account, firstLoginType, new Long(ssoIdExpireTime)}, null, changeQuickRedirect, 8941343);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ssoid", ssoid);
            jsonObject.put("tgc", tgc);
            // The cookie expiry arrives as an int here and the ssoid expiry as a long; both are
            // written as JSON numbers.
            jsonObject.put("tgcCookieExpireTime", tgcCookieExpireTime);
            jsonObject.put("tgcCookieName", tgcCookieName);
            jsonObject.put("account", account);
            jsonObject.put("firstLoginType", firstLoginType);
            jsonObject.put("ssoIdExpireTime", ssoIdExpireTime);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return jsonObject.toString();
    }

    /**
     * The checks run in order: an existing login always goes to the renewal screen, whatever the
     * config. Otherwise, config value 1 opens the JT login screen and 2 opens a verify screen; any
     * other value opens nothing.
     */
    public static void startLoginActivity(Activity activity, String loginInfo) {
        ChangeQuickRedirect changeQuickRedirect = LoginUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity, loginInfo}, null, changeQuickRedirect, 14226658)) {
            PatchProxy.accessDispatch(new Object[]{activity, loginInfo}, null, changeQuickRedirect, 14226658);
            return;
        }
        LogUtils.log(activity, "startActivity loginInfo : " + loginInfo);
        if (LoginStateManager.instance.getLoggedIn()) {
            RenewalSsoActivity.start(activity, loginInfo);
        } else if (1 == SsoConfig.getConfigValue()) {
            JTLoginActivity.launchLoginResult(activity, loginInfo);
        } else if (2 == SsoConfig.getConfigValue()) {
            // For example, when logged out with config 2, enabled SMS verification opens the
            // SMS-and-phone screen; when it is disabled, the account-and-phone screen opens.
            if (SsoClient.getInstance().shouldUseSmsVerify()) {
                VerifySMSAndPhoneActivity.start(activity, loginInfo);
            } else {
                VerifyAccountAndPhoneActivity.start(activity, loginInfo);
            }
        }
    }
}
