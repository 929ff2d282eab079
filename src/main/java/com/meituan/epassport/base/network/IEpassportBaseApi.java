package com.meituan.epassport.base.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * EPassport sign-in and sign-up requests; every answer comes in the EPassportApiResponse envelope.
 */
public interface IEpassportBaseApi {

    // interCode, mobile
    @FormUrlEncoded
    @POST("api/signup/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendSignUpSmsCode(@FieldMap Map<String, String> params);

    // interCode, mobile, smsCode, verifyType, extChannel
    @FormUrlEncoded
    @POST("api/signup/mobile")
    Observable<EPassportApiResponse<TokenBaseModel>> accountSignUp(@FieldMap Map<String, String> params);

    // interCode, mobile
    @FormUrlEncoded
    @POST("api/login/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginSmsCode(@FieldMap Map<String, String> params);

    // interCode, mobile; the code is read out by a phone call
    @FormUrlEncoded
    @POST("api/login/voice/send")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginVoiceCode(@FieldMap Map<String, String> params);

    // interCode, mobile, smsCode, verifyType (SMS or VOICE), optional wxCode / certToken to bind
    @FormUrlEncoded
    @POST("api/login/mobile")
    Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLogin(@FieldMap Map<String, String> params);

    // as mobileLogin; an unknown phone gets a new account
    @FormUrlEncoded
    @POST("api/login/mobileOrSignup")
    Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLoginOrSignUp(@FieldMap Map<String, String> params);

    // login, password, interCode, optional wxCode / certToken to bind
    @FormUrlEncoded
    @POST("api/login/account")
    Observable<EPassportApiResponse<TokenBaseModel>> accountLogin(@FieldMap Map<String, String> params);

    // ticket of a chosen account, interCode, mobile, optional wxCode / certToken to bind
    @FormUrlEncoded
    @POST("api/login/ticket")
    Observable<EPassportApiResponse<TokenBaseModel>> ticketLogin(@FieldMap Map<String, String> params);

    // type (WECHAT_MOBILE_APP), code
    @FormUrlEncoded
    @POST("api/login/thirdparty")
    Observable<EPassportApiResponse<TokenBaseModel>> thirdPartyLogin(@FieldMap Map<String, String> params);

    // type (CT_DID_APP), cId, pCode
    @FormUrlEncoded
    @POST("api/login/certificate")
    Observable<EPassportApiResponse<TokenBaseModel>> certificateLogin(@FieldMap Map<String, String> params);
}
