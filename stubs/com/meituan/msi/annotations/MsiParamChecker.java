// Stand-in for the MSI bridge framework's request field check: a required field missing from the
// request arguments is rejected by the host before the API method runs.
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MsiParamChecker {
    boolean required() default false;
}
