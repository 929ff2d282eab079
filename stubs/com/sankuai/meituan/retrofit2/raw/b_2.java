// Stand-in for Meituan's retrofit fork RawResponse (obfuscated name raw.b_2): the HTTP answer an
// interceptor chain passes back.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.List;

public interface b_2 {
    String url();

    int code();

    String reason();

    List<Header> headers();

    ResponseBody body();
}
