/*
 * Static text helpers: one resolves string resources from the SDK context, and the others test
 * texts for content.
 */
package com.meituan.epassport.base.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Strings from the SDK context, and text emptiness checks.
 */
public class ResourceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1771862237825342870L);
    }

    public static String getString(@StringRes int resId) {
        // Needs EPassportSdkManager to hold a context; if it holds none, this call throws a
        // NullPointerException.
        return EPassportSdkManager.getContext().getString(resId);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    // Whitespace-only text counts as blank.
    public static boolean isBlank(String text) {
        // For example, "  " is blank but not empty.
        return text == null || text.trim().isEmpty();
    }

    // True when every text has content.
    public static boolean isNotEmpty(CharSequence... texts) {
        // Stops at the first null or empty text. With no arguments the loop never runs and the
        // result is true.
        for (CharSequence text : texts) {
            if (android.text.TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    public static boolean allNotEmpty(CharSequence... texts) {
        return isNotEmpty(texts);
    }
}
