// Stand-in for the Recce views' @Benchmark: names a method for timing.
package com.meituan.android.recce.views.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Benchmark {
    String tagName();
}
