// Stand-in for the Recce bridge's @RecceInterface: marks a bridge method and names its parameters
// and results.
package com.meituan.android.recce.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RecceInterface {
    String[] paramsList();

    String[] resultList();
}
