/*
 * SMS code sending and SMS-based login calls, each returning an RxJava Observable of the server
 * reply. The send calls yield SendSmsCodeResponse, the login calls yield LoginResponse, and the
 * IAM send and verify pair yield IamBaseResponse.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;

import io.reactivex.Observable;

/**
 * Two login paths sit beside plain SMS login. trustedDeviceLogin sends a trusted-device DTO. The
 * risk-rule send calls pass a RiskRuleLoginContext along with phone and type, and the scene
 * variant adds an int scene and a return URL. smsLogin and verifySmsLogin both log in with a code
 * but take different request types.
 */
public interface SmsApi {
    /**
     * 发送通用短信验证码
     */
    Observable<SendSmsCodeResponse> sendCommonSmsCode(NativeCommonSmsCodeRequestDTO request);

    /**
     * 发送登录验证码
     */
    Observable<SendSmsCodeResponse> sendLoginSmsCode(SendSmsCodeRequest request);

    /**
     * 短信登录校验，使用验证码登录
     */
    Observable<LoginResponse> smsLogin(SmsLoginRequest smsLoginRequest);

    /**
     * 短信登录校验，使用验证码登录
     */
    Observable<LoginResponse> verifySmsLogin(VerifySmsCaptchaRequest request);

    /**
     * 手机号短信验证码登录
     */
    Observable<LoginResponse> mobileSmsCodeLogin(NativeMobileSmsCodeLoginRequestDTO smsCodeLoginRequest);

    /**
     * 可信设备登录
     */
    Observable<LoginResponse> trustedDeviceLogin(NativeTrustedDeviceDTO trustedDeviceLoginRequest);

    /**
     * 风控规则登录--发送手机验证码
     */
    Observable<SendSmsCodeResponse> sendSmsCodeWithRisk(String phone, String type, RiskRuleLoginContext riskRuleLoginContext);

    /**
     * 风控规则登录--根据场景发送手机验证码
     */
    Observable<SendSmsCodeResponse> sendSmsCodeWithScene(String phone, String type, int scene, String returnurl, RiskRuleLoginContext riskRuleLoginContext);

    /**
     * 发送IAM短信验证码
     */
    Observable<IamBaseResponse> sendIamSmsCaptcha2(SendIamSmsCaptchaRequest request);

    /**
     * IAM 校验短信验证码
     */
    Observable<IamBaseResponse> verifyIamSmsCaptcha(VerifyIamSmsCaptchaRequest request);
}
