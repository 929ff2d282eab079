/*
 * Builds one shared Retrofit client and hands it out through getRetrofit. The client is built from
 * NetworkConfig's base URL and call factory, a string response converter and a fixed chain of
 * interceptors. The instance sits in a nested holder class, so it is created the first time the
 * holder is touched and is then reused by every later call.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest;

import com.meituan.android.recce.bridge.parallel.networkrequest.convertor.StringConverterFactory;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.ErrorInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.LoggingInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.RequestHeaderInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.ResponseInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.RetryInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.SignatureInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.interceptor.TimeoutInterceptor;
import com.meituan.android.recce.bridge.parallel.networkrequest.utils.NetworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

public class RetrofitManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public volatile Retrofit retrofit;

    static {
        com.meituan.android.paladin.Paladin.record(-6528641172137812871L);
    }

    public RetrofitManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4694193)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4694193);
            return;
        }
        // The base URL and call factory are read from NetworkConfig only here. The shared client
        // therefore keeps whatever they were when the singleton was first built. The interceptors
        // are added in the order listed.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConfig.getBaseUrl())
                .callFactory(NetworkConfig.getCallFactory())
                .addConverterFactory(new StringConverterFactory())
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(new SignatureInterceptor())
                .build();
    }

    public static Retrofit getRetrofit() {
        Object[] args = new Object[0];
        // With a patch dispatcher registered, its return value replaces the shared client.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15972663)) {
            return (Retrofit) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15972663);
        }
        // The first call loads SingletonHolder, which builds the client. The JVM runs that class
        // initialisation once, even when the first calls happen at the same time.
        return SingletonHolder.getInstance().retrofit;
    }

    // Holds the single shared instance, created when the holder class is first loaded
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built during the holder's class initialisation rather than RetrofitManager's, so the
         * client is not created until it is first requested.
         */
        public static final RetrofitManager instance = new RetrofitManager();

        public static RetrofitManager getInstance() {
            return instance;
        }
    }
}
