/*
 * Times each request through the rest of the chain and logs its method, url, status and elapsed
 * milliseconds under the "NeoRequest" tag.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.interceptor;

import com.meituan.android.recce.utils.RecceLog;
import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

import java.io.IOException;

/**
 * Logs each bridge request with its status and time taken.
 */
public class LoggingInterceptor implements t {
    static {
        com.meituan.android.paladin.Paladin.record(-4489620327167103398L);
    }

    @Override
    public b_2 intercept(t.a_2 chain) throws IOException {
        // The start time is taken before proceeding, so the figure covers everything downstream,
        // including the network.
        long start = System.currentTimeMillis();
        b_2 response = chain.a(chain.request());
        // Reached only when the chain returns; a request that throws is not logged here.
        RecceLog.debug("NeoRequest", chain.request().method() + " " + chain.request().url() + " -> "
                + response.code() + " in " + (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
