package com.meituan.android.recce.views.text;

import android.text.Spannable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;

/**
 * An image shown inline in text; it needs its TextView to redraw once the image is loaded.
 */
public abstract class TextInlineImageSpan extends ReplacementSpan {
    static {
        Paladin.record(5577391830123546931L);
    }

    /**
     * Attaches every inline image span of the text to the view that shows it.
     */
    public static void possiblyUpdateInlineImageSpans(Spannable spannable, TextView view) {
        TextInlineImageSpan[] spans = spannable.getSpans(0, spannable.length(), TextInlineImageSpan.class);
        for (TextInlineImageSpan span : spans) {
            // Each span is first attached and then bound to the view it must redraw. A text with
            // no such spans leaves nothing to do.
            span.onAttachedToWindow();
            span.setTextView(view);
        }
    }

    public abstract void onAttachedToWindow();

    public abstract void setTextView(TextView textView);
}
