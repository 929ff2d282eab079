package com.meituan.android.recce.views.text;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;

/**
 * Layout-side node of a RECText view; it carries the manager's callback for the spannable it
 * builds.
 */
public class RecceTextShadowNode {
    static {
        Paladin.record(-2704406937317585512L);
    }

    @Nullable
    public final RecceTextViewManagerCallback callback;

    /**
     * With no callback, getCallback answers null and users must check for it.
     */
    public RecceTextShadowNode() {
        this(null);
    }

    public RecceTextShadowNode(@Nullable RecceTextViewManagerCallback callback) {
        this.callback = callback;
    }

    @Nullable
    public RecceTextViewManagerCallback getCallback() {
        return callback;
    }
}
