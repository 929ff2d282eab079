package com.meituan.epassport.manage.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.customer.model.RiskCheckInfo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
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

    // accountId: the risk check before recovering the account
    @FormUrlEncoded
    @POST("api/customer/risk/check")
    Observable<EPassportApiResponse<RiskCheckInfo>> riskCheck(@FieldMap Map<String, String> params);

    // token: the signed-in account's login phone (masked) and ids
    @FormUrlEncoded
    @POST("api/account/bizinfo")
    Observable<EPassportApiResponse<BizInfoResult>> getBizInfo(@FieldMap Map<String, String> params);

    // interCode, phone, smsCode: checks a code sent for a password reset
    @FormUrlEncoded
    @POST("api/password/forgot/sms/verify")
    Observable<EPassportApiResponse<NormalResponse>> verifyForgotSmsCode(@FieldMap Map<String, String> params);

    // login: the account's masked login phone, before a code is sent to it
    @FormUrlEncoded
    @POST("api/password/forgot/bizinfo")
    Observable<EPassportApiResponse<BizInfoResult>> getForgotBizInfo(@FieldMap Map<String, String> params);

    // interCode, phone, smsCode: checks the code and lists the phone's accounts
    @FormUrlEncoded
    @POST("api/password/forgot/phone/verify")
    Observable<EPassportApiResponse<AccInfo>> verifyForgotPhone(@FieldMap Map<String, String> params);

    // customerType (1 person, 2 company), customerCode, customerName (a person's name)
    @FormUrlEncoded
    @POST("api/customer/accounts")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(@FieldMap Map<String, String> params);

    // accountId: the ways the account's owner can be verified
    @FormUrlEncoded
    @POST("api/customer/category")
    Observable<EPassportApiResponse<CategoryInfo>> getFindCategory(@FieldMap Map<String, Object> params);

    // accountId, password: checks the new password of a recovered account
    @FormUrlEncoded
    @POST("api/customer/password/verify")
    Observable<EPassportApiResponse<NormalResponse>> verifyPassword(@FieldMap Map<String, String> params);

    // requestCode of the passed risk check: the merchant's legal person, masked
    @FormUrlEncoded
    @POST("api/customer/legalperson")
    Observable<EPassportApiResponse<LegalPersonInfo>> getLegalPerson(@FieldMap Map<String, String> params);

    // requestCode, name, cardId, phone of the legal person
    @FormUrlEncoded
    @POST("api/customer/legalperson/verify")
    Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPerson(@FieldMap Map<String, String> params);

    // accountId, requestCode, responseCode, checkType, resetPassword (+ password): submits the recovery
    @FormUrlEncoded
    @POST("api/customer/operator/submit")
    Observable<EPassportApiResponse<NormalResponse>> submitOperator(@FieldMap Map<String, String> params);

    // the kinds of qualification a merchant can be found by
    @FormUrlEncoded
    @POST("api/customer/qualification/types")
    Observable<EPassportApiResponse<QualificationTypesInfo>> getQualificationTypes(@FieldMap Map<String, String> params);

    // accountId, requestCode, responseCode, customerType, resetPassword: submits the recovery
    @FormUrlEncoded
    @POST("api/customer/info/submit")
    Observable<EPassportApiResponse<NormalResponse>> infoSubmit(@FieldMap Map<String, Object> params);

    // fileName, content (base64): stores an image of the recovery
    @FormUrlEncoded
    @POST("api/customer/file/upload")
    Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(@FieldMap Map<String, String> params);

    // accountId, url of an uploaded licence
    @FormUrlEncoded
    @POST("api/customer/license/recognize")
    Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(@FieldMap Map<String, String> params);

    // accountId, requestCode, responseCode, customerType, the images and enterprise fields,
    // resetPassword (+ password): submits the qualification for checking
    @FormUrlEncoded
    @POST("api/customer/qualification/submit")
    Observable<EPassportApiResponse<NormalResponse>> submitQualification(@FieldMap Map<String, Object> params);

    // accountId, findCategory: sends a code to the legal person's phone of the account's merchant
    @FormUrlEncoded
    @POST("api/customer/verify/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendVerifySmsCode(@FieldMap Map<String, String> params);

    // accountId, findCategory, smsCode: the owner is verified by the legal person's phone
    @FormUrlEncoded
    @POST("api/customer/verify/sms")
    Observable<EPassportApiResponse<NormalResponse>> verifySmsCode(@FieldMap Map<String, String> params);

    // accountId, findCategory: the Yoda request code of a face check of the legal person
    @FormUrlEncoded
    @POST("api/customer/verify/face/request")
    Observable<EPassportApiResponse<RiskCheckInfo>> requestFaceCheck(@FieldMap Map<String, String> params);

    // accountId, findCategory, requestCode, responseCode: the face check passed
    @FormUrlEncoded
    @POST("api/customer/verify/face")
    Observable<EPassportApiResponse<NormalResponse>> verifyFace(@FieldMap Map<String, String> params);

    // accountId, findCategory, code (the credit code the e-licence shows), legalPersonName
    @FormUrlEncoded
    @POST("api/customer/verify/telicense")
    Observable<EPassportApiResponse<NormalResponse>> verifyTelicense(@FieldMap Map<String, String> params);

    // accountId, findCategory, interCode, loginPhone: a code to the new phone of a verified account
    @FormUrlEncoded
    @POST("api/customer/phone/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendNewPhoneSmsCode(@FieldMap Map<String, String> params);

    // accountId, findCategory, interCode, loginPhone, smsCode, resetPassword, forceBind
    @FormUrlEncoded
    @POST("api/customer/phone/submit")
    Observable<EPassportApiResponse<NormalResponse>> submitNewPhone(@FieldMap Map<String, Object> params);

    // accountId, sessionId, the legal person's and the agent's name and ID card, interCode, phone,
    // smsCode, the licence and authorization images: an agent's verification, checked by hand
    @FormUrlEncoded
    @POST("api/customer/verify/agent")
    Observable<EPassportApiResponse<NormalResponse>> submitAgentInfo(@FieldMap Map<String, Object> params);

    // accountId, sessionId, interCode, phone: a code to the agent's phone
    @FormUrlEncoded
    @POST("api/customer/verify/agent/sms/send")
    Observable<EPassportApiResponse<NormalResponse>> sendAgentSmsCode(@FieldMap Map<String, String> params);
}
