package com.meituan.android.paybase.idcard.request;

import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The ID verification server's requests. Made through NetRequestManager, which sends each call at
 * once and reports it to the ResultCallback given there.
 */
public interface IdCardOcrRequestService {

    /**
     * The answer's data maps onto AuthenticationInfo.
     */
    @GET("identify/idcard/authentication")
    Call<AuthenticationInfo> getAuthentication(@Query("bizId") String bizId);

    /** The photo goes as the JPEG body. */
    @POST("identify/idcard/upload")
    Call<UploadImgResult> uploadIDImg(@Body byte[] image, @Query("bizId") String bizId);

    /**
     * Same body handling as uploadIDImg: the byte[] goes as image/jpeg through the pay converter.
     */
    @POST("identify/idcard/handheld")
    Call<UploadImgResult> uploadHandheldImg(@Body byte[] image, @Query("bizId") String bizId);

    /**
     * Sent as a form body. Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("identify/idcard/authenticate")
    Call<AuthenticationResult> authenticate(@Field("frontUrl") String frontUrl, @Field("backUrl") String backUrl,
                                            @Field("bizId") String bizId);
}
