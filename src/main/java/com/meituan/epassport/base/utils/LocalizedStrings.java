package com.meituan.epassport.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * Texts looked up by key among the app's string resources, so a host can localize them; the
 * built-in default is used when the app defines no such string.
 */
public class LocalizedStrings {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4484078105559181270L);
    }

    public static String get(String key, String defaultText) {
        Context context = EPassportSdkManager.getContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultText;
        }
        // getIdentifier gives 0 when the app defines no string with this name, and the default is
        // used then.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? defaultText : context.getString(id);
    }

    /**
     * A localized text may hold {name} placeholders, filled from params; the default text comes
     * already formatted.
     */
    public static String getFormattedText(String key, Map<String, Object> params, String defaultText) {
        // A null default marks a missing string, so the already formatted defaultText is returned
        // untouched.
        String text = get(key, null);
        if (text == null) {
            return defaultText;
        }
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // "Wait {sec}s" with sec = 30 becomes "Wait 30s". Placeholders without a matching
                // param stay as written, and a null value becomes "null".
                text = text.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
            }
        }
        return text;
    }

    public static String getLocalizedString(String key, String defaultText) {
        return get(key, defaultText);
    }

    public static String format(String key, Map<String, Object> params, String defaultText) {
        return getFormattedText(key, params, defaultText);
    }
}
