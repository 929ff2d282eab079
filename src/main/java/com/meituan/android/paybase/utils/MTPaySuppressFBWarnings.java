package com.meituan.android.paybase.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names FindBugs warnings that are deliberately accepted at the annotated place.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MTPaySuppressFBWarnings {
    /**
     * The accepted warning names, empty by default. Class retention keeps them for tools but not
     * at runtime.
     */
    String[] value() default {};
}
