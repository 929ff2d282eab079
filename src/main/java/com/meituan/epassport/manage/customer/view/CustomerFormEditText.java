package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.widgets.EPassportFormEditText;

/**
 * A form row of the account recovery pages: the SDK's form input, plus a focus listener of the
 * input itself.
 */
public class CustomerFormEditText extends EPassportFormEditText {

    static {
        Paladin.record(-1608845405926413150L);
    }

    public CustomerFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEditTextFocusChangeListener(View.OnFocusChangeListener listener) {
        getEditText().setOnFocusChangeListener(listener);
    }
}
