// Stand-in for Meituan's network call-factory singleton (obfuscated name r): c(name) answers the
// raw call factory of a named network stack (oknv, defaultnvnetwork ...). All names share one
// OkHttp 3 client here.
package com.meituan.android.singleton;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.a_2;
import com.sankuai.meituan.retrofit2.raw.b_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class r {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<String, a_2.a_3> FACTORIES = new ConcurrentHashMap<>();

    public static a_2.a_3 c(String name) {
        return FACTORIES.computeIfAbsent(name, n -> OkCall::new);
    }

    private static final class OkCall implements a_2 {
        private final Request request;
        private volatile okhttp3.Call call;

        OkCall(Request request) {
            this.request = request;
        }

        @Override
        public b_2 execute() throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
            for (Header header : request.headers()) {
                builder.addHeader(header.getName(), header.getValue());
            }
            okhttp3.RequestBody body = null;
            if (request.body() != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                request.body().writeTo(out);
                String type = request.body().contentType();
                body = okhttp3.RequestBody.create(type == null ? null : MediaType.parse(type), out.toByteArray());
            }
            builder.method(request.method(), body);
            call = CLIENT.newCall(builder.build());
            final okhttp3.Response response = call.execute();
            final List<Header> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new Header(response.headers().name(i), response.headers().value(i)));
            }
            okhttp3.ResponseBody okBody = response.body();
            MediaType type = okBody == null ? null : okBody.contentType();
            final ResponseBody responseBody = ResponseBody.create(type == null ? null : type.toString(),
                    okBody == null ? new byte[0] : okBody.bytes());
            return new b_2() {
                @Override
                public String url() {
                    return request.url();
                }

                @Override
                public int code() {
                    return response.code();
                }

                @Override
                public String reason() {
                    return response.message();
                }

                @Override
                public List<Header> headers() {
                    return headers;
                }

                @Override
                public ResponseBody body() {
                    return responseBody;
                }
            };
        }

        @Override
        public void cancel() {
            okhttp3.Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }
}
