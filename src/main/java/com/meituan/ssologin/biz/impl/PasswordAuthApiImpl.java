/*
 * Password login: packs the user name, password and risk-rule context into one PwdAuthRequest and
 * posts it to the passport host, returning the LoginResponse Observable. The class implements no
 * interface, so callers use it directly.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.PwdAuthRequest;
import com.meituan.ssologin.entity.response.LoginResponse;

import io.reactivex.Observable;

/**
 * 密码登录API
 * */
public class PasswordAuthApiImpl extends BaseNetApi
         {
     static {
         com.meituan.android.paladin.Paladin.record(-2534852236047271392L);
     }

    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable<LoginResponse> pwdLogin(String userName,
                                                         String password,
                                                         RiskRuleLoginContext riskRuleLoginContext) {
        if (PatchProxy.isSupport(new Object[]{userName, password, riskRuleLoginContext}, this, changeQuickRedirect, 13064005)) {
            return (Observable<LoginResponse>) PatchProxy.accessDispatch(new Object[]{userName, password, riskRuleLoginContext}, this, changeQuickRedirect, 13064005);
        }
        // The risk context travels inside the request body, next to the credentials.
        PwdAuthRequest request = new PwdAuthRequest(userName, password, riskRuleLoginContext);
        return getPassportService().pwdAuth(request);
    }

}
