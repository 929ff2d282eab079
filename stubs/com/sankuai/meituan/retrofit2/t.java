// Stand-in for Meituan's retrofit fork Interceptor (obfuscated name t); its chain t.a_2 has
// request() and a(request), which hands the request on and answers the raw response.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.b_2;

import java.io.IOException;

public interface t {
    b_2 intercept(a_2 chain) throws IOException;

    interface a_2 {
        Request request();

        b_2 a(Request request) throws IOException;
    }
}
