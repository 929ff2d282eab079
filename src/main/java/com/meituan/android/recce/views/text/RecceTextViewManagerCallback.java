package com.meituan.android.recce.views.text;

import android.text.Spannable;

/**
 * Lets a business change the spannable of a text node before it is shown.
 */
public interface RecceTextViewManagerCallback {
    /**
     * Changes the text in place; nothing is returned.
     */
    void onPostProcessSpannable(Spannable text);
}
