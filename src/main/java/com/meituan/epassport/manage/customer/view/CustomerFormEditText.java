package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.widgets.EPassportFormEditText;

/**
 * A form row of the account recovery pages: the SDK's form input, plus the input's focus changes
 * and an error state of the row.
 */
public class CustomerFormEditText extends EPassportFormEditText {

    static {
        Paladin.record(-1608845405926413150L);
    }

    public interface OnEditTextFocusChangeListener {
        void onFocusChange(boolean hasFocus);
    }

    /**
     * Holds the last value given to setErrorViewState.
     */
    public boolean errorState;

    public CustomerFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEditTextFocusChangeListener(OnEditTextFocusChangeListener listener) {
        // This replaces any focus listener already on the inner EditText. A null listener fails on
        // the next focus change.
        getEditText().setOnFocusChangeListener((v, hasFocus) -> listener.onFocusChange(hasFocus));
    }

    // A row in error shows its message (set with setErrorMsg).
    public void setErrorViewState(boolean error) {
        errorState = error;
        if (error) {
            showError();
        } else {
            // Clearing the error only hides the error view.
            errorView.setVisibility(GONE);
        }
    }
}
