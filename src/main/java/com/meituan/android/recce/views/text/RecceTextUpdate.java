package com.meituan.android.recce.views.text;

import android.text.Spannable;

import com.meituan.android.paladin.Paladin;

/**
 * The text a RecceTextView is given in one update, and whether it holds inline images.
 */
public class RecceTextUpdate {
    static {
        Paladin.record(1730683405922381719L);
    }

    public final Spannable text;
    public final boolean containsImages;

    public RecceTextUpdate(Spannable text, boolean containsImages) {
        this.text = text;
        // RecceTextView.setText takes both fields together, so the flag always matches the text
        // shown.
        this.containsImages = containsImages;
    }

    public Spannable getText() {
        return text;
    }

    public boolean containsImages() {
        return containsImages;
    }
}
