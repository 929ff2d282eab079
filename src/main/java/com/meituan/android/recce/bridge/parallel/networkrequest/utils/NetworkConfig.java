package com.meituan.android.recce.bridge.parallel.networkrequest.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Where bridge requests go: the base url comes from the setting recce.baseUrl (a relative request
 * path is appended to it); the call factory is the Retrofit client's own (null).
 */
public class NetworkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5526213898416047107L);
    }

    public static final String BASE_URL_SETTING = "recce.baseUrl";

    public static final String DEFAULT_BASE_URL = "https://recce-api.example/";

    /** Header that carries a request's own timeout, in milliseconds, to TimeoutInterceptor. */
    public static final String TIMEOUT_HEADER = "Recce-Timeout";

    /** Header RetryInterceptor reads: how many times a failed request is tried again. */
    public static final String RETRY_HEADER = "Recce-Retry";

    public static String getBaseUrl() {
        // Read on every call; without the property the default is used.
        String url = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static com.sankuai.meituan.retrofit2.raw.a_2.a_3 getCallFactory() {
        return null;
    }
}
