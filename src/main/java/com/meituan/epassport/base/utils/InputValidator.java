package com.meituan.epassport.base.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.regex.Pattern;

/**
 * Account texts (login, merchant name, contact): Chinese characters, letters, digits, '_', '-',
 * '.', '@' and inner spaces.
 */
public class InputValidator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7712034583216695190L);
    }

    public static final Pattern VALID = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-.@ ]+$");

    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && VALID.matcher(text).matches();
    }
}
