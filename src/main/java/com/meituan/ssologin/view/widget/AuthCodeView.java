/*
 * EditText for SMS codes. The constructor restricts input to numbers and to CODE_LENGTH
 * characters, and a text watcher calls the OnCodeInputListener whenever the text reaches exactly
 * that length. The remaining methods read the code, clear it, and focus the field with the soft
 * keyboard.
 */
package com.meituan.ssologin.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Input of an SMS code: digits only, at most CODE_LENGTH; the listener gets the code once all
 * digits are in.
 */
public class AuthCodeView extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The length filter and the completion check both use this value, so with 6 the listener fires
     * as the sixth digit is entered.
     */
    public static final int CODE_LENGTH = 6;
    public OnCodeInputListener listener;

    static {
        com.meituan.android.paladin.Paladin.record(-2457381947102339821L);
    }

    public interface OnCodeInputListener {
        void onInputComplete(String code);
    }

    public AuthCodeView(Context context) {
        this(context, null);
    }

    public AuthCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves exactly six characters, so replacing a digit
                // of a full code fires again. The filter stops the text from going past six, and
                // with no listener set nothing happens.
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeInputDown(OnCodeInputListener listener) {
        this.listener = listener;
    }

    public String getAuthCode() {
        // Returns an empty string rather than null when the field holds no text.
        return getText() == null ? "" : getText().toString();
    }

    public void clearCode() {
        // Clearing runs afterTextChanged with length 0, so the listener is not called.
        setText("");
    }

    public void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is only an implicit request that the system may decline, and a missing
            // input service is skipped.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
