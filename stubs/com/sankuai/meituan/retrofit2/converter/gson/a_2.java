// Stand-in for the retrofit fork's Gson converter factory (obfuscated name a_2 =
// GsonConverterFactory): bodies are read and written as JSON with Gson.
package com.sankuai.meituan.retrofit2.converter.gson;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.h;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public final class a_2 extends h.Factory {
    private final Gson gson;

    private a_2(Gson gson) {
        this.gson = gson;
    }

    public static a_2 d() {
        return new a_2(new Gson());
    }

    @Override
    public h<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> gson.fromJson(body.string(), type);
    }

    @Override
    public h<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                   Annotation[] methodAnnotations, Retrofit retrofit) {
        return value -> RequestBody.create("application/json; charset=UTF-8",
                gson.toJson(value, type).getBytes(StandardCharsets.UTF_8));
    }
}
