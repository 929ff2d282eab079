package com.meituan.android.recce.bridge.parallel.networkrequest;

import com.sankuai.meituan.retrofit2.Call;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * A bridge request: the parameters are posted as a form to the url, the answer is read as text.
 */
public interface NeoRequestService {
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, String> headers);
}
