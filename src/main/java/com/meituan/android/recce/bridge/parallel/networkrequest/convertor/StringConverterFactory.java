/*
 * Supplies a response converter only when a call's declared result type is exactly String, and
 * that converter reads the whole response body as text. For any other type the factory returns
 * null, so the call's result is left to another registered converter factory.
 */
package com.meituan.android.recce.bridge.parallel.networkrequest.convertor;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.h;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts response bodies to String, for calls that declare a String result.
 */
public class StringConverterFactory extends h.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2150785431187325839L);
    }

    @Override
    public h<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only an exact match on String.class counts; a supertype such as Object, or a
        // parameterized type, gets no converter from this factory.
        if (type != String.class) {
            return null;
        }
        return new h<ResponseBody, String>() {
            @Override
            public String a(ResponseBody value) {
                // Reads the entire body into one String, so the whole response is held in memory
                // at once.
                return value.string();
            }
        };
    }
}
