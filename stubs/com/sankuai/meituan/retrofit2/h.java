// Stand-in for the fork's converter interface (outside code, obfuscated name h; Retrofit's
// Converter<F, T> with convert named a). Its Factory is what Retrofit.Builder.addConverterFactory
// takes.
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
