/*
 * Checks email addresses against one fixed pattern.
 */
package com.meituan.epassport.base.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.regex.Pattern;

/**
 * Email address format check.
 */
public class EmailUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3158206270384910853L);
    }

    public static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        // Null and empty inputs return false before the matcher runs.
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isEmail(String email) {
        return isValidEmail(email);
    }
}
