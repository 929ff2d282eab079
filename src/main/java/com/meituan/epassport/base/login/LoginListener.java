/*
 * Callback from the mobile login page for SMS code, voice code and login requests.
 */
package com.meituan.epassport.base.login;

public interface LoginListener {
    void onSendCode(int countryCode, String mobile);
    void onSendVoiceCode(int countryCode, String mobile);
    void onLogin(int countryCode, String mobile, String smsCode, String loginType);
}
