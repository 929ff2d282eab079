/*
 * Caches one Retrofit instance for the EPassport service and rebuilds it whenever EPassportEnv
 * reports a different base URL, so a changed system property takes effect on the next call.
 * getBaseApi and getApi create the API interface from this instance. Every request passes through
 * an interceptor that appends the current params UUID as a query parameter.
 */
package com.meituan.epassport.base.network;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the EPassport API on the current EPassportEnv base URL; a new base URL gets a new client.
 */
public class AuthApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3583785781670612905L);
    }

    /**
     * The URL the cached retrofit was built with. Each call compares it with the current URL to
     * detect a change of environment.
     */
    public static String baseUrl;
    public static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        // Throws IllegalStateException when the property is unset, before any cached client is
        // returned.
        String url = EPassportEnv.INSTANCE.getBaseUrl();
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(AuthApiClient::addCommonParams)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }

    public static IEpassportBaseApi getBaseApi() {
        return getRetrofit().create(IEpassportBaseApi.class);
    }

    // Sends the UUID of the latest params update with every request.
    private static Response addCommonParams(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String uuid = ParamsManager.INSTANCE.getParamsUpdater().getUUID();
        // Without a UUID the request goes out unchanged, so it never carries an empty uuid
        // parameter.
        if (uuid == null || uuid.isEmpty()) {
            return chain.proceed(request);
        }
        // addQueryParameter appends the parameter even if the URL already carries one with that
        // name.
        HttpUrl url = request.url().newBuilder().addQueryParameter("uuid", uuid).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    public static IEpassportBaseApi getApi() {
        return getBaseApi();
    }
}
