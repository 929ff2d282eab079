// Stand-in for the Recce views' @BaseView: marks a view manager of a base component.
package com.meituan.android.recce.views.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BaseView {
}
