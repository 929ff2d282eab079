/*
 * Rejects any response that has no body by throwing an IOException, so later conversion never
 * receives a missing body.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.interceptor;

import com.sankuai.meituan.retrofit2.raw.b_2;
import com.sankuai.meituan.retrofit2.t;

import java.io.IOException;

/**
 * Refuses an answer without a body.
 */
public class ResponseInterceptor implements t {
    static {
        com.meituan.android.paladin.Paladin.record(-1187340932577431254L);
    }

    @Override
    public b_2 intercept(t.a_2 chain) throws IOException {
        b_2 response = chain.a(chain.request());
        // The response status is not checked here, so a bodyless response fails even with a
        // success status.
        if (response.body() == null) {
            throw new IOException("empty response");
        }
        return response;
    }
}
