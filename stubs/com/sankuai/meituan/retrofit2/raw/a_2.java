// Stand-in for Meituan's retrofit fork RawCall (obfuscated name raw.a_2) and its factory a_3,
// which a Retrofit may use for the network step instead of its own OkHttp client.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

public interface a_2 {
    b_2 execute() throws IOException;

    void cancel();

    interface a_3 {
        a_2 get(Request request);
    }
}
