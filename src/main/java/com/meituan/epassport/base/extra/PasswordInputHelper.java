/*
 * Restricts an EditText to printable ASCII without spaces, and to a maximum length, by installing
 * two input filters.
 */
package com.meituan.epassport.base.extra;

import android.text.InputFilter;
import android.widget.EditText;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The SDK's password rule on an input: at most maxLength characters, letters, digits and ASCII
 * symbols only (no spaces).
 */
public class PasswordInputHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1730573623862190465L);
    }

    public static void applyRule(EditText editText, int maxLength) {
        if (editText == null) {
            return;
        }
        // Keeps only characters from 33 ('!') to 126 ('~'). Returning null accepts the typed text
        // unchanged; otherwise the kept characters replace it. Example: pasting "a b" inserts
        // "ab".
        InputFilter allowed = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c > ' ' && c < 127) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        };
        // This replaces any filters already set. The character filter comes first, so the length
        // limit counts only the characters it kept.
        editText.setFilters(new InputFilter[]{allowed, new InputFilter.LengthFilter(maxLength)});
    }
}
