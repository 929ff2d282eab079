/*
 * Rebuilds each request with user agent, platform and app version headers before passing it on, so
 * every request further down the chain carries them.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.interceptor;

import com.meituan.android.recce.RecceInternalPackages;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

import java.io.IOException;

/**
 * Adds the common headers (user agent, platform, app version) to every bridge request.
 */
public class RequestHeaderInterceptor implements t {
    static {
        com.meituan.android.paladin.Paladin.record(7310915539104436120L);
    }

    @Override
    public b_2 intercept(t.a_2 chain) throws IOException {
        // header() sets each name to one value, replacing any value the caller already set under
        // that name.
        Request request = chain.request().newBuilder()
                .header("User-Agent", RecceInternalPackages.getUserAgent())
                .header("platform", "android")
                .header("app_version", RecceInternalPackages.getAppVersion() == null ? "" : RecceInternalPackages.getAppVersion())
                .build();
        return chain.a(request);
    }
}
