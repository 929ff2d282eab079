/*
 * Holds three process-wide strings in static fields behind plain static getters and setters. Every
 * caller shares the same values, which stay null until a setter runs and are overwritten by each
 * later call.
 */
package com.meituan.android.paybase.idcard.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public final class IdCardStrings {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String name;
    public static String hint;
    public static String number;

    static {
        Paladin.record(-206905601591217845L);
    }

    public static String getName() {
        return name;
    }

    public static String getHint() {
        return hint;
    }

    public static String getNumber() {
        return number;
    }

    public static void setName(String name) {
        IdCardStrings.name = name;
    }

    public static void setHint(String hint) {
        IdCardStrings.hint = hint;
    }

    public static void setNumber(String number) {
        IdCardStrings.number = number;
    }
}
