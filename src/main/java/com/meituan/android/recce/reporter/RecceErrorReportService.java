package com.meituan.android.recce.reporter;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Error log upload: a form post of the log fields to the collector's url.
 */
public interface RecceErrorReportService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postError(@Url String url,
                                 @QueryMap Map<String, String> query,
                                 @HeaderMap Map<String, String> headers,
                                 @FieldMap Map<String, Object> fields);
}
