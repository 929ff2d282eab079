// Stand-in for the fork's converter interface (outside code, obfuscated name h; Retrofit's
// Converter<F, T> with convert named a).
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

public interface h<F, T> {
    T a(F value) throws IOException;
}
