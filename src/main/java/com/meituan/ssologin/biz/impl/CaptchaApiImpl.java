/*
 * Implements CaptchaApi by forwarding each call to the NetService obtained from BaseNetApi. The
 * IAM image captcha fetch and verify go to the SSO host; the login image captcha and its check go
 * to the passport host. Each method first checks PatchProxy: when a redirect is reported for its
 * id, the dispatched result is returned in place of the network call.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.biz.api.CaptchaApi;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

import io.reactivex.Observable;

public class CaptchaApiImpl extends BaseNetApi
        implements CaptchaApi {
     static {
         com.meituan.android.paladin.Paladin.record(1747176961276308916L);
     }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * [IAM] 获取图片验证码
     */
    @Override
    public Observable<IamImgCaptchaResponse> getIamImgCaptcha(String captchaCode) {
        // When a redirect is active, its result is cast to the declared Observable type and the
        // network call is never made.
        if (PatchProxy.isSupport(new Object[]{captchaCode}, this, changeQuickRedirect, 4612029)) {
            return (Observable<IamImgCaptchaResponse>) PatchProxy.accessDispatch(new Object[]{captchaCode}, this, changeQuickRedirect, 4612029);
        }
        // The captcha code is passed unchanged to the SSO host.
        return getSsoService().getIamImgCaptcha(captchaCode);
    }

    /**
     * 获取登录时图片验证码
     */
    @Override
    public Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(CaptchaRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 3974234)) {
            return (Observable<LoginImgCaptchaResponse>) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 3974234);
        }
        // The login image captcha is fetched from the passport host, not the SSO host used by the
        // IAM fetch.
        return getPassportService().getLoginImgCaptcha(request);
    }

    /**
     * 验证图形验证码
     */
    @Override
    public Observable<CheckCaptchaResponse> checkCaptcha2(String lxSid,
                                                                     String captchaLxToken,
                                                                     String captchaCode) {
        if (PatchProxy.isSupport(new Object[]{lxSid, captchaLxToken, captchaCode}, this, changeQuickRedirect, 4549045)) {
            return (Observable<CheckCaptchaResponse>) PatchProxy.accessDispatch(new Object[]{lxSid, captchaLxToken, captchaCode}, this, changeQuickRedirect, 4549045);
        }
        // Forwards to NetService.checkCaptcha. The third argument, named requestId in the
        // interface, arrives here as captchaCode and keeps the same position.
        return getPassportService().checkCaptcha(lxSid, captchaLxToken, captchaCode);
    }

    /**
     * [IAM] 校验图形验证码
     */
    @Override
    public Observable<IamBaseResponse> verifyIamImgCaptcha(VerifyIamImgCaptchaRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 5275620)) {
            return (Observable<IamBaseResponse>) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 5275620);
        }
        // Unlike the login captcha check, this IAM verification uses the SSO host.
        return getSsoService().verifyIamImgCaptcha(request);
    }
}
