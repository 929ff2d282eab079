/*
 * Builds the password-recovery page URL for the current environment and opens it in the SDK's web
 * view activity. getForgetPasswordUrl supplies the base address, and startForgetPassword adds
 * client and user details as query parameters before launching the page.
 */
package com.meituan.ssologin.utils.business;

import android.app.Activity;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.SsoEnvironment;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.view.activity.CommonWebViewActivity;

public class ForgetPasswordHelper {
    /**
     * Appended to the environment base URL with no separator added, so the base URL must supply
     * the trailing slash.
     */
    public static String forgetPasswordPath = "pass/forget/verify-mobile";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2056472874501362165L);
    }

    public static void startForgetPassword(Activity activity, String loginType, int indexSelected, LoginResponse.Data data) {
        ChangeQuickRedirect changeQuickRedirect = ForgetPasswordHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{activity, loginType, new Integer(indexSelected), data}, null, changeQuickRedirect, 372475)) {
            PatchProxy.accessDispatch(new Object[]{activity, loginType, new Integer(indexSelected), data}, null, changeQuickRedirect, 372475);
            return;
        }
        // appendQueryParameter encodes each value, so a value containing '&' or spaces cannot
        // break the query.
        Uri.Builder builder = Uri.parse(getForgetPasswordUrl()).buildUpon();
        builder.appendQueryParameter("os", "android");
        builder.appendQueryParameter("client_id", SsoClient.getInstance().getConfig().getClientId());
        builder.appendQueryParameter("loginName", loginType);
        // Phone details are passed only when a non-first entry was selected and response data
        // exists; with index 0 or null data, the page gets just os, client_id and loginName.
        if (indexSelected > 0 && data != null) {
            builder.appendQueryParameter("type", data.getType());
            builder.appendQueryParameter("mobile", data.getMobile());
            builder.appendQueryParameter("interCode", data.getInterCode());
        }
        LogUtils.log(activity, "forgetPassword url: " + builder.build().toString());
        CommonWebViewActivity.start(activity, builder.build().toString());
    }

    public static String getForgetPasswordUrl() {
        ChangeQuickRedirect changeQuickRedirect = ForgetPasswordHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4440008)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4440008);
        }
        return SsoEnvironment.getEnvironment().getBaseUrl() + forgetPasswordPath;
    }
}
