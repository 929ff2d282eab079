/*
 * Declares the Retrofit endpoints of the SSO login flow. They cover image captchas, password, SMS
 * and voice-code login, multi-factor checks, third-party and multi-account login, ticket exchange
 * and logout, password reset under the "pass/" paths, and the trusted-device list and delete
 * calls. RetrofitManager.getService builds an implementation against a caller-supplied base URL,
 * using its shared OkHttpClient when that client could be built. Each method returns an RxJava 2
 * Observable, so nothing is sent until it is subscribed, and Gson maps the JSON reply to the
 * declared response type.
 */
package com.meituan.ssologin.retrofit;

import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.AccountChannelRequestDTO;
import com.meituan.ssologin.entity.request.AccountListRequestDTO;
import com.meituan.ssologin.entity.request.AssociateAssistedRequestCodeRequestDTO;
import com.meituan.ssologin.entity.request.AuthH5ApproveRequest;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.LogoutRequest;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileLoginSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileVoiceCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.PwdAuthRequest;
import com.meituan.ssologin.entity.request.PwdLoginRequest;
import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.AccountListResponse;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.AuthH5ApproveResponse;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.meituan.ssologin.entity.response.EnableAccountResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.LoginWaysResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash are resolved relative to the base URL. The same interface can
 * therefore target a different host or path prefix just by passing another base URL to getService.
 */
public interface NetService {

    @POST("native/login/captcha")
    Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(@Body CaptchaRequest requestDTO);

    @POST("native/mfa/login/pwd")
    Observable<LoginResponse> pwdLogin(@Body PwdLoginRequest pwdLoginRequest);

    /**
     * This is the only call here declared with PUT; the other body-carrying login calls use POST.
     */
    @PUT("native/login/checkMobile")
    Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(@Body CheckedPhoneAndMisRequest checkedPhoneAndMisRequest);

    /**
     * Reuses PwdLoginRequest, the same body type as pwdLogin, so one request object can be sent to
     * both endpoints.
     */
    @POST("login/getEncryptionKey")
    Observable<EncryptionKeyResponse> getEncryptionKey(@Body PwdLoginRequest requestDTO);

    /**
     * The argument is appended as ?clientId=...; Retrofit omits the parameter entirely when the
     * argument is null.
     */
    @GET("native/mobile/system/config")
    Observable<EnableAccountResponse> enableSelectAccountLogin(@Query("clientId") String clientId);

    /**
     * sendCommonSmsCode, sendSmsCode, sendVoiceCode and sendLoginSmsCode hit different paths with
     * different request types, but all decode into SendSmsCodeResponse.
     */
    @POST("native/send/smsCode")
    Observable<SendSmsCodeResponse> sendCommonSmsCode(@Body NativeCommonSmsCodeRequestDTO commonSmsCodeRequestDTO);

    @POST("native/mobile/sendSmsCode")
    Observable<SendSmsCodeResponse> sendSmsCode(@Body NativeMobileLoginSmsCodeRequestDTO nativeMobileLoginSmsCodeRequest);

    /**
     * loginAssistResponse, chechYodaResponse, getYodaRequestCode and chechDeviceYodaResponse all
     * send the same LoginUserVO type.
     */
    @POST("native/login/auth/associateAssisted")
    Observable<LoginResponse> loginAssistResponse(@Body LoginUserVO loginUserVO);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * part of the base URL. It takes no body argument and leaves the reply untyped as Object.
     * smsLogin2 uses the same path without the slash, so the two resolve to different URLs
     * whenever the base URL has a path.
     */
    @POST("/native/mobile/smscode/login")
    Observable<Object> getSmsCode();

    @POST("native/login/auth/pwd")
    Observable<LoginResponse> pwdAuth(@Body PwdAuthRequest pwdAuthRequest);

    /**
     * Posts to the login face-verify path; chechDeviceYodaResponse posts the same body type to the
     * trusted-device face-verify path instead.
     */
    @POST("native/login/auth/faceVerify")
    Observable<LoginResponse> chechYodaResponse(@Body LoginUserVO requestDTO);

    /**
     * Filters the login ways by the mis query value. queryDefaultLoginWays below sends no
     * parameters at all.
     */
    @GET("native/login/loginWays")
    Observable<LoginWaysResponse> queryLoginWays(@Query("mis") String mis);

    @GET("native/login/defaultLoginWays")
    Observable<LoginWaysResponse> queryDefaultLoginWays();

    /**
     * getAccountChannelInfo and checkThirdLogin share the native/third/auth/ prefix but take
     * different request types.
     */
    @POST("native/third/auth/channel")
    Observable<AccountChannelResponseVO> getAccountChannelInfo(@Body AccountChannelRequestDTO requestDTO);

    @POST("native/third/auth/login")
    Observable<LoginResponse> checkThirdLogin(@Body AccountChannelLoginRequest requestDTO);

    /**
     * getAccountList and changeAccount both send AccountListRequestDTO under native/oauth/mobile/.
     * The first decodes an account list; the second decodes a LoginResponse.
     */
    @POST("native/oauth/mobile/account/list")
    Observable<AccountListResponse> getAccountList(@Body AccountListRequestDTO requestDTO);

    @POST("native/oauth/mobile/switch/account/login")
    Observable<LoginResponse> changeAccount(@Body AccountListRequestDTO requestDTO);


    /**
     * This is the native/mobile/ counterpart of changeAccount, with its own request type.
     * listAccount below supplies the matching account list.
     */
    @POST("native/mobile/select/account/login")
    Observable<LoginResponse> selectAccountLogin(@Body NativeSelectMobileAccountLoginReq selectAccountLoginReq);

    @POST("native/mobile/account/list")
    Observable<SelectAccountListResponse> listAccount(@Body MobileAccountListReq requestDTO);

    /**
     * smsLogin posts to the MFA path with SmsLoginRequest, while smsLogin2 posts to the mobile
     * SMS-code path with a different request type. Both decode into LoginResponse.
     */
    @POST("native/mfa/login/smsCode")
    Observable<LoginResponse> smsLogin(@Body SmsLoginRequest smsLoginRequest);

    @POST("native/mobile/smscode/login")
    Observable<LoginResponse> smsLogin2(@Body NativeMobileSmsCodeLoginRequestDTO nativeMobileSmsCodeLoginRequest);

    @POST("associateassisted/ticket")
    Observable<AssociateAssistedRequestCodeResponseVO> checkAssisted(@Body AssociateAssistedRequestCodeRequestDTO requestDTO);

    @POST("native/mobile/sendVoice")
    Observable<SendSmsCodeResponse> sendVoiceCode(@Body NativeMobileVoiceCodeRequestDTO voiceRequestDTO);

    /**
     * The three String arguments become request headers named u, uu and al, and Retrofit leaves
     * out any header whose value is null. getAuthApprove sends the same three headers.
     */
    @POST("native/oauth/tgcLogin")
    Observable<TgcLoginResponse> getSsoId(@Body TgcLoginRequest tgcLoginRequest, @Header("u") String u, @Header("uu") String uu, @Header("al") String al);

    /**
     * Sends the same TgcLoginRequest as getSsoId to the mfa variant of the path, but without the
     * u, uu and al headers.
     */
    @POST("native/oauth/mfa/tgcLogin")
    Observable<TgcLoginResponse> getSsoIdAuth(@Body TgcLoginRequest tgcLoginRequest);

    @POST("native/login/sendSmsCode")
    Observable<SendSmsCodeResponse> sendLoginSmsCode(@Body SendSmsCodeRequest sendSmsCodeRequestDTO);

    @POST("native/oauth/getAccessToken")
    Observable<LoginResponse> checkTodoLogin(@Body CheckTodoRequest checkTodoRequest);

    @POST("native/login/faceCode")
    Observable<YodaCodeResponse> getYodaRequestCode(@Body LoginUserVO requestDTO);

    @POST("native/trusted/device/auth/faceVerify")
    Observable<LoginResponse> chechDeviceYodaResponse(@Body LoginUserVO requestDTO);

    /**
     * Trusted-device SMS verification uses NativeTrustedDeviceDTO, while verifySmsCaptcha below
     * uses a different request type on the login auth path.
     */
    @POST("native/trusted/device/auth/smsCode")
    Observable<LoginResponse> verifyCommonCaptcha(@Body NativeTrustedDeviceDTO requestDTO);

    @POST("native/login/auth/smsCode")
    Observable<LoginResponse> verifySmsCaptcha(@Body VerifySmsCaptchaRequest requestDTO);

    /**
     * The logout reply is not mapped to a type, so subscribers receive whatever Gson produces for
     * an Object target.
     */
    @POST("native/oauth/tgcLogout")
    Observable<Object> logout(@Body LogoutRequest logoutRequest);

    @POST("h5/xm/auth/approve")
    Observable<AuthH5ApproveResponse> getAuthApprove(@Body AuthH5ApproveRequest authH5ApproveRequest, @Header("u") String u, @Header("uu") String uu, @Header("al") String al);

    @GET("native/switch/h5")
    Observable<DegradedResponse> getDegradedMethod();

    /**
     * Every "pass/" call decodes into IamBaseResponse except getIamImgCaptcha, which has its own
     * response type.
     */
    @POST("pass/actions/send-sms-code")
    Observable<IamBaseResponse> sendIamSmsCaptcha(@Body SendIamSmsCaptchaRequest sendSmsCodeRequestDTO);

    @POST("pass/actions/send-sms-code/verify")
    Observable<IamBaseResponse> verifyIamSmsCaptcha(@Body VerifyIamSmsCaptchaRequest verifyIamSmsCaptchaRequest);

    @POST("pass/actions/reset")
    Observable<IamBaseResponse> resetPassword(@Body ResetPasswordRequest requestDTO);

    @POST("pass/captcha/verify")
    Observable<IamBaseResponse> verifyIamImgCaptcha(@Body VerifyIamImgCaptchaRequest requestDTO);

    @GET("pass/captcha")
    Observable<IamImgCaptchaResponse> getIamImgCaptcha(@Query("deviceId") String deviceId);

    /**
     * All three values travel in the URL query string of a GET, not in a body; any null argument
     * drops its parameter.
     */
    @GET("native/login/captcha/check")
    Observable<CheckCaptchaResponse> checkCaptcha(@Query("account") String account, @Query("deviceId") String deviceId, @Query("captcha") String captcha);

    /**
     * 设备-查询设备列表
     */
    @GET("xa/device")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<DeviceBaseResponse<DeviceListResponse>> queryDevices(@Header("Cookie") String cookie);

    /**
     * 设备-删除设备
     *
     * @param preDeviceId  待删除设备的deviceId
     */
    @DELETE("xa/device/{deviceId}")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(@Header("Cookie") String cookie, @Path(value = "deviceId") String preDeviceId);
}
