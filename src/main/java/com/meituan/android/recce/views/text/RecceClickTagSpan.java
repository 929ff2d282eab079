package com.meituan.android.recce.views.text;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.View;

import com.meituan.android.paladin.Paladin;

/**
 * Marks a part of the text with the tag of the node it came from, so a tap on it can be sent to
 * that node.
 */
public class RecceClickTagSpan extends CharacterStyle {
    static {
        Paladin.record(-8323645507740958311L);
    }

    public final int tag;

    public RecceClickTagSpan(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Draws nothing differently; the span only carries the tag.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
    }

    /**
     * Sets the listener when the text has a tagged part, and clears it otherwise.
     */
    public static void updateViewOnTouchListener(Spannable text, View view, View.OnTouchListener listener) {
        RecceClickTagSpan[] spans = text.getSpans(0, text.length(), RecceClickTagSpan.class);
        // With no tagged part the listener is cleared, so a plain text keeps no listener from an
        // earlier update.
        view.setOnTouchListener(spans.length > 0 ? listener : null);
    }
}
