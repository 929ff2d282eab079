/*
 * Implements SmsApi for sending codes and for code-based login. Most methods forward a request DTO
 * to the passport service, while sendIamSmsCaptcha2 and verifyIamSmsCaptcha go to the SSO service
 * instead. Each method first offers its arguments to PatchProxy with changeQuickRedirect and its
 * own integer, and returns the dispatched result when isSupport is true. Only sendSmsCodeWithScene
 * and sendSmsCodeWithRisk build their request here; the rest pass the caller's object through. All
 * results are returned as Observables without being subscribed.
 */
package com.meituan.ssologin.biz.impl;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.biz.api.SmsApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileLoginSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileVoiceCodeRequestDTO;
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

public class SmsLoginImpl extends BaseNetApi implements SmsApi {
    /**
     * Every method reads this into a local, so both PatchProxy calls see one reference.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Class-load-time registration with Paladin using this class's fixed constant.
        Paladin.record(5630623840708826390L);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<SendSmsCodeResponse> sendSmsCodeWithScene(String mobile, String areaCode, int type, String extraInfo, RiskRuleLoginContext riskRuleLoginContext) {
        // The int type is boxed into an Integer because the patch hook takes an Object array.
        Object[] args = {mobile, areaCode, new Integer(type), extraInfo, riskRuleLoginContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10793550)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 10793550);
        }
        // TextUtils.isEmpty is true for both null and "", so either one selects the four-argument
        // constructor that omits extraInfo; for example, extraInfo "abc" picks the five-argument
        // form, which carries it.
        NativeMobileVoiceCodeRequestDTO nativeMobileVoiceCodeRequestDTO = TextUtils.isEmpty(extraInfo) ? new NativeMobileVoiceCodeRequestDTO(mobile, areaCode, type, riskRuleLoginContext) : new NativeMobileVoiceCodeRequestDTO(mobile, areaCode, type, extraInfo, riskRuleLoginContext);
        // The built request goes to sendVoiceCode, not to sendSmsCode, which is the call
        // sendSmsCodeWithRisk uses.
        return getPassportService().sendVoiceCode(nativeMobileVoiceCodeRequestDTO);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<LoginResponse> trustedDeviceLogin(NativeTrustedDeviceDTO nativeTrustedDeviceDTO) {
        Object[] args = {nativeTrustedDeviceDTO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15522438)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 15522438);
        }
        // Trusted-device login is sent to verifyCommonCaptcha, and its stream carries a
        // LoginResponse.
        return getPassportService().verifyCommonCaptcha(nativeTrustedDeviceDTO);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<LoginResponse> verifySmsLogin(VerifySmsCaptchaRequest verifySmsCaptchaRequest) {
        Object[] args = {verifySmsCaptchaRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11410855)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 11410855);
        }
        // verifySmsCaptcha receives the caller's request unchanged.
        return getPassportService().verifySmsCaptcha(verifySmsCaptchaRequest);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<SendSmsCodeResponse> sendSmsCodeWithRisk(String mobile, String areaCode, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] args = {mobile, areaCode, riskRuleLoginContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14900168)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 14900168);
        }
        // Builds the request from mobile, areaCode and risk context only; unlike
        // sendSmsCodeWithScene there is no type or extraInfo, and the target is sendSmsCode.
        return getPassportService().sendSmsCode(new NativeMobileLoginSmsCodeRequestDTO(mobile, areaCode, riskRuleLoginContext));
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<IamBaseResponse> sendIamSmsCaptcha2(SendIamSmsCaptchaRequest sendIamSmsCaptchaRequest) {
        Object[] args = {sendIamSmsCaptchaRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 120100)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 120100);
        }
        // One of two methods here that use getSsoService; the IAM captcha request is forwarded as
        // is.
        return getSsoService().sendIamSmsCaptcha(sendIamSmsCaptchaRequest);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<LoginResponse> mobileSmsCodeLogin(NativeMobileSmsCodeLoginRequestDTO nativeMobileSmsCodeLoginRequestDTO) {
        Object[] args = {nativeMobileSmsCodeLoginRequestDTO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4848334)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 4848334);
        }
        // Maps to the service method smsLogin2, while smsLogin below maps to the service's
        // smsLogin with a different request type.
        return getPassportService().smsLogin2(nativeMobileSmsCodeLoginRequestDTO);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<SendSmsCodeResponse> sendCommonSmsCode(NativeCommonSmsCodeRequestDTO nativeCommonSmsCodeRequestDTO) {
        Object[] args = {nativeCommonSmsCodeRequestDTO};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8163164)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 8163164);
        }
        // sendCommonSmsCode takes the caller's NativeCommonSmsCodeRequestDTO, so any scene or type
        // fields must already be set by the caller.
        return getPassportService().sendCommonSmsCode(nativeCommonSmsCodeRequestDTO);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable<SendSmsCodeResponse> sendLoginSmsCode(SendSmsCodeRequest sendSmsCodeRequest) {
        Object[] args = {sendSmsCodeRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3773168)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 3773168);
        }
        // sendLoginSmsCode gets a SendSmsCodeRequest, a different DTO from the one
        // sendSmsCodeWithRisk builds, though both streams carry SendSmsCodeResponse.
        return getPassportService().sendLoginSmsCode(sendSmsCodeRequest);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable smsLogin(SmsLoginRequest smsLoginRequest) {
        Object[] args = {smsLoginRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2455209)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 2455209);
        }
        return getPassportService().smsLogin(smsLoginRequest);
    }

    @Override // com.meituan.ssologin.biz.api.SmsApi
    public Observable verifyIamSmsCaptcha(VerifyIamSmsCaptchaRequest verifyIamSmsCaptchaRequest) {
        Object[] args = {verifyIamSmsCaptchaRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13053267)) {
            return (Observable) PatchProxy.accessDispatch(args, this, redirect, 13053267);
        }
        return getSsoService().verifyIamSmsCaptcha(verifyIamSmsCaptchaRequest);
    }
}
