package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.ui.CountdownButton;

/**
 * A "get code" text in a layout that counts down (60 s) once a code was sent.
 */
public class TimerTextView extends CountdownButton {

    static {
        Paladin.record(-1185013327305410364L);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When the countdown completes, this view's reset runs so the text can be tapped again.
        setCompletionListener(this::reset);
    }
}
