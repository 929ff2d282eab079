// Stand-in for mmpaas's @Init (outside code): marks a static init method the init framework runs
// at a start stage.
package com.meituan.android.mmpaas.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Init {
    String id();

    String runStage() default "";
}
