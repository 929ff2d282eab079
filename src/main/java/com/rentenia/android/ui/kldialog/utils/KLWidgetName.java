package com.rentenia.android.ui.kldialog.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name under which a widget's style stands in the KL widget config.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KLWidgetName {
    /**
     * ConfigLoader reads this at runtime. A class without it uses its simple name as the key.
     */
    String name();
}
