package com.meituan.epassport.manage.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * EPassport account management requests of the signed-in account (its token is sent as "token");
 * every answer comes in the EPassportApiResponse envelope.
 */
public interface IManageApi {

    // token, one of login / name / contact
    @FormUrlEncoded
    @POST("api/account/modify")
    Observable<EPassportApiResponse<NormalResponse>> modifyAccountInfo(@FieldMap Map<String, String> params);

    // token, password, newPassword
    @FormUrlEncoded
    @POST("api/account/password/modify")
    Observable<EPassportApiResponse<NormalResponse>> modifyPassword(@FieldMap Map<String, String> params);

    // token, interCode, phone (the new phone of a phone rebind)
    @FormUrlEncoded
    @POST("api/account/mobile/new/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(@FieldMap Map<String, String> params);

    // token, interCode, phone, smsCode, forcebind, partType
    @FormUrlEncoded
    @POST("api/account/mobile/new/verify")
    Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(@FieldMap Map<String, String> params);

    // token; the code goes to the phone the account has now
    @FormUrlEncoded
    @POST("api/account/mobile/old/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(@FieldMap Map<String, String> params);

    // token, smsCode
    @FormUrlEncoded
    @POST("api/account/mobile/old/verify")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(@FieldMap Map<String, String> params);

    // token, interCode, phone (a phone bound right after login)
    @FormUrlEncoded
    @POST("api/account/mobile/bind/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendBindMobileSmsCode(@FieldMap Map<String, String> params);

    // token, interCode, phone, smsCode
    @FormUrlEncoded
    @POST("api/account/mobile/bind")
    Observable<EPassportApiResponse<NormalResponse>> bindMobile(@FieldMap Map<String, String> params);

    // token, email (new email) or nothing (the email bound now)
    @FormUrlEncoded
    @POST("api/account/email/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendEmailCode(@FieldMap Map<String, String> params);

    // token, smsCode sent to the email bound now
    @FormUrlEncoded
    @POST("api/account/email/old/verify")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldEmail(@FieldMap Map<String, String> params);

    // token, email, smsCode, forcebind
    @FormUrlEncoded
    @POST("api/account/email/bind")
    Observable<EPassportApiResponse<NormalResponse>> bindEmail(@FieldMap Map<String, String> params);

    // token, lastTimestamp, pageSize
    @FormUrlEncoded
    @POST("api/account/device/logs")
    Observable<EPassportApiResponse<DeviceLogInfo>> getDeviceLogs(@FieldMap Map<String, String> params);

    // login
    @FormUrlEncoded
    @POST("api/customer/accounts/byacc")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(@FieldMap Map<String, String> params);

    // login, interCode, phone, smsCode, password, partType
    @FormUrlEncoded
    @POST("api/password/forgot/reset")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordResetPassword(@FieldMap Map<String, String> params);

    // login or interCode + phone, purpose: the code for a password reset
    @FormUrlEncoded
    @POST("api/password/forgot/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendForgotSmsCode(@FieldMap Map<String, String> params);
}
