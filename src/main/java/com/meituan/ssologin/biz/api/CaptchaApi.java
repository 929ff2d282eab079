/*
 * Captcha operations of the login flow, each returning an RxJava Observable of the server
 * response. CaptchaApiImpl sends the IAM image captcha calls to the SSO host, and the login image
 * captcha and its check to the passport host.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;

import io.reactivex.Observable;

public interface CaptchaApi {
    /**
     * [IAM] 获取图片验证码
     */
    Observable<IamImgCaptchaResponse> getIamImgCaptcha(String captchaCode);

    /**
     * 获取登录时图片验证码
     */
    Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(CaptchaRequest request);

    /**
     * [IAM] 校验图形验证码
     */
    Observable<IamBaseResponse> verifyIamImgCaptcha(VerifyIamImgCaptchaRequest request);

    /**
     * 验证图形验证码
     */
    Observable<CheckCaptchaResponse> checkCaptcha2(String lxSid, String captchaLxToken, String requestId);

}
