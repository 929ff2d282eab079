// Stand-in for the MSI bridge framework's API method annotation: names a bridge API, its request
// and response beans, its scope and whether the host enters it on the UI thread.
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsiApiMethod {
    String name();

    Class<?> request() default Void.class;

    Class<?> response() default Void.class;

    String scope() default "default";

    boolean onUiThread() default false;
}
