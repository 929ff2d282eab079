// Stand-in for the Recce views' @ThreadConfined: names the thread a method must run on.
package com.meituan.android.recce.views.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD})
public @interface ThreadConfined {
    String value();
}
