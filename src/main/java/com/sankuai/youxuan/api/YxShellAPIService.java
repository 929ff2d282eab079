package com.sankuai.youxuan.api;

import com.google.gson.JsonObject;
import com.sankuai.youxuan.push.PushBodyItem;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The app shell's own server API.
 */
public interface YxShellAPIService {
    /**
     * Reports the device's push token for the signed-in account.
     */
    @POST("api/c/push/token/report")
    Observable<JsonObject> reportPushToken(@Body PushBodyItem body);
}
