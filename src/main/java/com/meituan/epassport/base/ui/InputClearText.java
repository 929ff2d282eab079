/*
 * Overrides the clear-icon hook of ClearableEditText so that it replaces the whole input with
 * empty text.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;

/**
 * An input whose clear icon empties it.
 */
public class InputClearText extends ClearableEditText {

    static {
        Paladin.record(-5180216409536329713L);
    }

    public InputClearText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClearClicked() {
        setText("");
    }
}
