// Stand-in for Meituan Metrics' traffic instrumentation (outside code): the real one adds an
// interceptor counting the bytes of each call. The stand-in counts calls and bytes of responses.
package com.meituan.metrics.traffic.reflection;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class TrafficReflection {
    public static final AtomicLong CALLS = new AtomicLong();
    public static final AtomicLong RESPONSE_BYTES = new AtomicLong();

    private TrafficReflection() {
    }

    public static void instrument(OkHttpClient.Builder builder) {
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                CALLS.incrementAndGet();
                if (response.body() != null && response.body().contentLength() > 0) {
                    RESPONSE_BYTES.addAndGet(response.body().contentLength());
                }
                return response;
            }
        });
    }
}
