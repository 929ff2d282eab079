// Stand-in for MTGuard's request-signing interceptor (outside code). The real one adds MTGuard's
// device signature headers; the stand-in has no signing keys and passes the request on unchanged.
package com.meituan.android.common.mtguard.wtscore.plugin.sign.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class Ok3CandyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
