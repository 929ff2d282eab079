/*
 * Builds Typefaces from script-side font style, weight and family values. parseFontStyle and
 * parseFontWeight turn strings into Typeface style bits or UNSET. applyStyles merges those bits
 * with the current typeface's bold and italic state, then resolves a named family through
 * RecceFontManager or restyles the current typeface, with a platform default as the last fallback.
 */
package com.meituan.android.recce.views.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecceTypefaceUtils {

    /**
     * -1 marks a style or weight that was not given, which lets applyStyles keep the existing
     * typeface's bit.
     */
    public static final int UNSET = -1;
    /**
     * Numeric weights of 500 and above count as bold, so "500" is bold and "400" is normal.
     */
    public static final int FONT_WEIGHT_BOLD_FLOOR = 500;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3386038986555134020L);
    }

    public static Typeface applyStyles(
            @Nullable Typeface typeface,
            int style,
            int weight,
            @Nullable String family,
            AssetManager assetManager) {
        Object[] objArr = {typeface, Integer.valueOf(style), Integer.valueOf(weight), family, assetManager};
        ChangeQuickRedirect changeQuickRedirect = RecceTypefaceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12339524)) {
            return (Typeface) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12339524);
        }
        // Weight 1 (Typeface.BOLD) forces bold, UNSET keeps bold only if the old typeface had it,
        // and any other weight drops it. For example, an old BOLD_ITALIC typeface with weight
        // UNSET and style 0 comes out as BOLD.
        int oldStyle = typeface == null ? 0 : typeface.getStyle();
        int typefaceStyle = 0;
        if (weight == 1 ||
                (((oldStyle & Typeface.BOLD) != 0) && weight == UNSET)) {
            typefaceStyle |= Typeface.BOLD;
        }

        if (style == 2 ||
                (((oldStyle & Typeface.ITALIC) != 0) && style == UNSET)) {
            typefaceStyle |= Typeface.ITALIC;
        }

        // A family name takes priority even when a typeface was passed in; the font manager
        // receives the computed style bits and the raw weight.
        if (family != null) {
            typeface = RecceFontManager.getInstance().getTypeface(family, typefaceStyle, weight, assetManager);
        } else if (typeface != null) {
            typeface = Typeface.create(typeface, typefaceStyle);
        }

        // When neither path produced a typeface, for instance with no family and no starting
        // typeface, the default for the computed style is returned.
        if (typeface != null) {
            return typeface;
        }

        return Typeface.defaultFromStyle(typefaceStyle);
    }

    public static int parseFontStyle(@Nullable String fontStyle) {
        Object[] objArr = {fontStyle};
        ChangeQuickRedirect changeQuickRedirect = RecceTypefaceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12494196)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12494196);
        }

        // Only the exact, case-sensitive strings "italic" and "normal" are recognized; null or
        // anything else, such as "Italic", stays UNSET.
        int style = UNSET;
        if ("italic".equals(fontStyle)) {
            style = Typeface.ITALIC;
        } else if ("normal".equals(fontStyle)) {
            style = 0;
        }

        return style;
    }

    public static int parseFontWeight(@Nullable String fontWeightString) {
        Object[] objArr = {fontWeightString};
        ChangeQuickRedirect changeQuickRedirect = RecceTypefaceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14120000)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14120000);
        }

        // Null skips numeric parsing, and names like "bold" yield UNSET here before being matched
        // by name below.
        int fontWeightNumeric = fontWeightString != null ? parseNumericFontWeight(fontWeightString) : UNSET;

        int fontWeight = UNSET;
        // For example, "700" gives 700, which is at least 500 and so BOLD; "300" gives NORMAL;
        // "heavy" matches nothing and returns UNSET.
        if (fontWeightNumeric >= FONT_WEIGHT_BOLD_FLOOR || "bold".equals(fontWeightString)) {
            fontWeight = Typeface.BOLD;
        } else if ("normal".equals(fontWeightString) ||
                (fontWeightNumeric != UNSET && fontWeightNumeric < FONT_WEIGHT_BOLD_FLOOR)) {
            fontWeight = Typeface.NORMAL;
        }

        return fontWeight;
    }

    private static int parseNumericFontWeight(String fontWeightString) {
        Object[] objArr = {fontWeightString};
        ChangeQuickRedirect changeQuickRedirect = RecceTypefaceUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3315844)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3315844);
        }
        // Accepts only "100" through "900".
        if (fontWeightString.length() == 3 &&
                fontWeightString.endsWith("00") &&
                fontWeightString.charAt(0) <= '9'
                && fontWeightString.charAt(0) >= '1') {
            // The weight is the first digit times 100, so "600" gives 6 * 100 = 600.
            return 100 * (fontWeightString.charAt(0) - '0');
        }
        return UNSET;
    }
}
