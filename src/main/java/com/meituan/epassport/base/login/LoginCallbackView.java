/*
 * Callbacks a login screen receives, along with LifecycleListener events: login and registration
 * success with token and uuid, login and captcha errors as code plus message, captcha sent,
 * account switch, and third-party login or binding results.
 */
package com.meituan.epassport.base.login;

import com.meituan.epassport.base.LifecycleListener;

public interface LoginCallbackView extends LifecycleListener {
    void onLoginSuccess(String token, String uuid, boolean isPush, int type, String userInfo);
    void onLoginError(int error, String msg);
    void onRegisterSuccess(String token, String uuid, boolean isPush, int type, String userinfo);
    void onAccountSwitch(int accountType, String phone, String token, String uuid);
    void onCaptchaSent(String smstoken, String scope, boolean isRegistered, int registerType);
    void onThirdPartyLogin(int type, String pickToken, String nickName, String headImage, String openId);
    void onThirdPartyBind(int type, String pickToken, String nickName, String headImage, String openId);
    void onCaptchaError(int error, String msg);
}
