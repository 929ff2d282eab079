/*
 * Builds a vertical white panel in code: a tip, a sub tip, a masked numeric input limited to six
 * characters, and an error block with a message and an action. A text watcher on the input reports
 * the text to listener each time it reaches six characters. showError swaps the error block and
 * the input so that only one of them is visible, and clear empties the input without a report.
 */
package com.meituan.android.paybase.password;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The pay password panel shared by the page and the dialog: tip, sub tip (hidden until it has
 * text), the six-digit input, and an error view (message and action) that replaces the input.
 * A complete password goes to the listener.
 */
public class PasswordKeyboardView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by both the input's length filter and the completion check, so a full input always
     * equals a complete password.
     */
    public static final int PASSWORD_LENGTH = 6;

    static {
        Paladin.record(-2683504010637961571L);
    }

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }

    public final TextView tipView;
    public final TextView subTipView;
    public final EditText passwordInput;
    public final LinearLayout errorView;
    public final TextView errorMessageView;
    public final TextView errorActionView;
    /**
     * Assigned by the owning fragment after construction; while it is null, completed passwords
     * are not reported.
     */
    public OnPasswordCompleteListener listener;

    public PasswordKeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels for the screen's density and used on all four sides.
        int padding = DensityUtils.dp2px(context, 16);
        setPadding(padding, padding, padding, padding);
        tipView = new TextView(context);
        tipView.setTextColor(Color.BLACK);
        addView(tipView);
        subTipView = new TextView(context);
        subTipView.setTextColor(Color.GRAY);
        subTipView.setVisibility(View.GONE);
        addView(subTipView);
        passwordInput = new EditText(context);
        // Numeric keyboard with masked characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        passwordInput.setGravity(Gravity.CENTER);
        addView(passwordInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new LinearLayout(context);
        errorView.setOrientation(VERTICAL);
        errorView.setGravity(Gravity.CENTER_HORIZONTAL);
        errorView.setVisibility(View.GONE);
        errorMessageView = new TextView(context);
        errorMessageView.setTextColor(Color.parseColor("#FF6633"));
        errorView.addView(errorMessageView);
        errorActionView = new TextView(context);
        errorActionView.setTextColor(Color.parseColor("#06C1AE"));
        errorActionView.setText("重试");
        errorView.addView(errorActionView);
        addView(errorView);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when text is set in code, and again on each later change that brings
                // the length back to six, for example deleting one digit and typing another.
                // Clearing to empty never fires it.
                if (s.length() == PASSWORD_LENGTH && listener != null) {
                    listener.onPasswordComplete(s.toString());
                }
            }
        });
    }

    public void clear() {
        passwordInput.setText("");
    }

    public void showError(boolean show) {
        // The two views always take opposite visibility, so the error block takes the input's
        // place.
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        passwordInput.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
