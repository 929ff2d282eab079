/*
 * Static checks that a whole string matches a fixed pattern, rejecting null or empty input before
 * any pattern runs.
 */
package com.meituan.epassport.base.utils;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

public class RegexChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8242601051463012672L);
    }

    public static boolean matchesRegex(String regex, String data) {
        Object[] os = {regex, data};
        ChangeQuickRedirect changeQuickRedirect = RegexChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15460257)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15460257);
        }
        // TextUtils.isEmpty returns true for both null and "", so either yields false.
        // Pattern.matches must match the entire string, so unanchored patterns still check every
        // character.
        return !TextUtils.isEmpty(data) && Pattern.matches(regex, data);
    }

    public static boolean isValidMaskedNumber(String number) {
        Object[] os = {number};
        ChangeQuickRedirect changeQuickRedirect = RegexChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6219898)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6219898);
        }
        // The first character must be a digit, followed by at least five digits or asterisks:
        // "138****5678" passes, while "*12345" and "12345" fail.
        return matchesRegex("^[0-9][\\d\\*]{5,}", number);
    }

    public static boolean isValidPassword(String password) {
        Object[] os = {password};
        ChangeQuickRedirect changeQuickRedirect = RegexChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 13830947)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 13830947);
        }
        // The two lookaheads reject all-digit and all-letter strings, so 6 to 16 letters and
        // digits must mix both kinds: "abc123" passes, while "123456" and "abcdef" fail.
        return matchesRegex("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", password);
    }

    public static boolean isValidUsername(String username) {
        Object[] os = {username};
        ChangeQuickRedirect changeQuickRedirect = RegexChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 10547567)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 10547567);
        }
        // Allows 5 to 20 letters, digits or underscores: "user_01" passes, while "ab-cd" fails.
        return matchesRegex("[a-zA-Z0-9_]{5,20}", username);
    }

    /**
     * Unless PatchProxy supports this constructor, creating an instance throws
     * UnsupportedOperationException, so the class is meant to be used only through its static
     * methods.
     */
    public RegexChecker() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RegexChecker.changeQuickRedirect;
        if (!PatchProxy.isSupport(os, this, changeQuickRedirect, 5455275)) {
            throw new UnsupportedOperationException("...");
        }
        PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5455275);
    }
}
