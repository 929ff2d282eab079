/*
 * Callbacks for a login driven by a tgc value: success with its response, an error message, or a
 * coded failure.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface TgcLoginView extends IBaseView {
    void onTgcLoginSuccess(final TgcLoginResponse tgcLoginResponse);
    void showTgcError(final String errMsg);
    /**
     * Reports that more authentication is needed and passes the code, tgc, sid, phone list, SMS
     * and voice factor strings, and the auth methods.
     */
    void onAuthFactorsRequired(final int code,
                               final String tgc,
                               final String sid,
                               final List<String> mobileList,
                               final String SmsAuthFactor,
                               final String VoiceAuthFactor,
                               final List<AuthFactor> authMethods);
    void showTgcFailure(final int code, final String msg);
}
