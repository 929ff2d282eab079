// Stand-in for mmpaas's @AutoWired (outside code): marks an init parameter that the init
// framework fills from a property area.
package com.meituan.android.mmpaas.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface AutoWired {
    String id();

    String propArea() default "";

    String propKey() default "";

    boolean optional() default false;
}
