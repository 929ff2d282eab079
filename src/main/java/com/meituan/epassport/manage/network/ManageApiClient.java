/*
 * Hands out one shared Retrofit IManageApi built on the current EPassportEnv base URL. getApi
 * rebuilds the instance whenever that URL changes. Its OkHttp interceptor reads the stored token
 * on every request and adds it as a "token" query parameter.
 */
package com.meituan.epassport.manage.network;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.EPassportEnv;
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
 * The account management API on the current EPassportEnv base URL; every request carries the
 * signed-in account's token.
 */
public class ManageApiClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6207434826411391529L);
    }

    public static String baseUrl;
    public static IManageApi api;

    /**
     * Synchronized so that two threads calling at once cannot both build a client and overwrite
     * each other's fields.
     */
    public static synchronized IManageApi getApi() {
        String url = EPassportEnv.INSTANCE.getBaseUrl();
        // For example, if the environment switches from URL A to URL B, the next call sees B != A
        // and builds a new instance. Instances that callers already hold keep URL A.
        if (api == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(ManageApiClient::addToken)
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(IManageApi.class);
            // Recorded only after the build succeeds, so a failed build is retried on the next
            // call.
            baseUrl = url;
        }
        return api;
    }

    private static Response addToken(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read per request rather than at build time, so a later login's token is used without
        // rebuilding the client.
        String token = DataStoreHelper.getToken();
        // With no token, the request goes out unchanged.
        if (token == null || token.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
