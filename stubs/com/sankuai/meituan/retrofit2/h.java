// Stand-in for Meituan's retrofit fork Converter (obfuscated name h; a() converts) and its
// Factory, which Retrofit.Builder.addConverterFactory takes.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface h<F, T> {
    T a(F value) throws IOException;

    abstract class Factory {
        public h<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        public h<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                       Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}
