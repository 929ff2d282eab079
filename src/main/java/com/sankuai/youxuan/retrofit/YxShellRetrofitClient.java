/*
 * Builds one process-wide API service and keeps it in apiService. Its Retrofit instance reads its
 * base URL from the shell.baseUrl system property and has RequestParamsInterceptor attached. It
 * also uses a call adapter from the rxjava adapter package, a Gson converter and the call factory
 * returned by r.c("oknv"). getInstance creates the client lazily on first use with double-checked
 * locking, and the constructor does all of the setup.
 */
package com.sankuai.youxuan.retrofit;

import com.meituan.android.singleton.r;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.e_2;
import com.sankuai.meituan.retrofit2.t;
import com.sankuai.youxuan.api.YxShellAPIService;
import com.sankuai.youxuan.util.AppLogger;
import com.sankuai.youxuan.util.AppUtils;

public class YxShellRetrofitClient {
    static {
        com.meituan.android.paladin.Paladin.record(-3942826173704397085L);
    }

    /**
     * volatile makes the fully built client visible to other threads once it is assigned, which
     * the unlocked first check in getInstance relies on.
     */
    public static volatile YxShellRetrofitClient instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public YxShellAPIService apiService;

    public YxShellRetrofitClient() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,2266314)) {
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,2266314);
            return;
        }
        // The built-in default base URL is used only when the shell.baseUrl system property is
        // unset.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(System.getProperty("shell.baseUrl", "https://api.example"))
                .addInterceptor(new RequestParamsInterceptor())
                .addCallAdapterFactory(e_2.d())
                .callFactory(r.c("oknv"))
                .addConverterFactory(com.sankuai.meituan.retrofit2.converter.gson.a_2.d());
        // Debug builds load the development interceptors by reflection, if present.
        if(AppUtils.isDebug()){
            // Both classes are loaded in one try block, so if EnvNetInterceptor fails,
            // MockInterceptor is never tried. A failure in the mock step leaves the env
            // interceptor registered. Any exception is only logged by message, and the client is
            // still built without the missing interceptors.
            try {
                Class<?> devNetClass = Class.forName("com.meituan.grocery.gh.dev.net.EnvNetInterceptor");
                t interceptor = (t) devNetClass.newInstance();
                builder.addInterceptor(interceptor);
                Class<?> mockClass = Class.forName("com.meituan.grocery.gh.dev.net.MockInterceptor");
                t mockInterceptor = (t) mockClass.newInstance();
                builder.addInterceptor(mockInterceptor);
            } catch (Exception e) {
                AppLogger.d("YxShellRetrofitClient",e.getMessage());
            }
        }

        // create runs once per client, so every caller of getInstance shares this one service
        // object.
        apiService = builder.build().create(YxShellAPIService.class);

    }

    public static YxShellRetrofitClient getInstance() {
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,3915686)) {
            return (YxShellRetrofitClient) PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,3915686);
        }
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that both saw null from each constructing a client.
        if (instance == null) {
            synchronized (YxShellRetrofitClient.class) {
                if (instance == null) {
                    instance = new YxShellRetrofitClient();
                }
            }
        }
        return instance;
    }

}
