package com.rentenia.android.ui.kldialog.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The KL design button used by the dialog's styled button row.
 */
public class KLButton extends Button {
    /**
     * Layout inflation uses the (Context, AttributeSet) constructor below, not this one.
     */
    public KLButton(Context context) {
        super(context);
    }

    public KLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
