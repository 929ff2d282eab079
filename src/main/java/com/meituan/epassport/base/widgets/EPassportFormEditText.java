/*
 * Builds a form field in code: a vertical layout holding a horizontal row (left container,
 * weighted single-line input, right container) with a hidden error line beneath it. The input's
 * hint and input type come from the layout attributes. Showing an error takes two calls,
 * setErrorMsg then showError. Every text change, including one made by setText, hides the error
 * again and then tells the optional listener. Most other members pass straight through to the
 * input or add views into the two side containers.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A form row: optional views left of the input (e.g. a dialing code drop-down) and right of it
 * (e.g. a "get code" button), with an error line below that shows until the text changes.
 */
public class EPassportFormEditText extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2368490396026296724L);
    }

    // Listeners override either name.
    public interface TextChangeListener {
        /**
         * The watcher calls this after each change. By default it forwards to afterTextChanged, so
         * a listener that overrides this without calling the default never has afterTextChanged
         * run.
         */
        default void onTextChanged(Editable s) {
            afterTextChanged(s);
        }

        default void afterTextChanged(Editable s) {
        }
    }

    public LinearLayout row;
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
    public EditText editText;
    public TextView errorView;
    public TextChangeListener textChangeListener;

    public EPassportFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftContainer = new LinearLayout(context);
        rightContainer = new LinearLayout(context);
        editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        // attrs sorted by id: hint < inputType
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        // getText returns null when the layout sets no hint, which leaves the input without one.
        // getInt falls back to plain text when inputType is absent.
        editText.setHint(ta.getText(0));
        editText.setInputType(ta.getInt(1, InputType.TYPE_CLASS_TEXT));
        ta.recycle();
        row.addView(leftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the input take whatever space the two side containers, sized
        // to their content, leave over.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextColor(Color.parseColor("#E53935"));
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any shown error disappears on the first edit. To show it again, call setErrorMsg
                // and showError again.
                errorView.setVisibility(GONE);
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s);
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Moves the cursor after the new text; for "abc" the selection becomes 3.
        editText.setSelection(editText.length());
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(editText.getText());
    }

    public void addLeftView(View view) {
        if (view != null) {
            leftContainer.addView(view);
        }
    }

    public void addRightView(View view) {
        if (view != null) {
            rightContainer.addView(view);
        }
    }

    public void setErrorMsg(String message) {
        errorView.setText(message);
    }

    public void showError() {
        // Shows the line only when a message was set. With an empty or null message it stays
        // hidden, so calling this before setErrorMsg shows nothing.
        errorView.setVisibility(TextUtils.isEmpty(errorView.getText()) ? GONE : VISIBLE);
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    // Keys are typed into the input, so key listeners go there.
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // The key listener is attached to the inner input instead of to this layout.
        editText.setOnKeyListener(listener);
    }

    // The label shown left of the input.
    public TextView labelView;

    public void setLabelViewText(String text) {
        if (labelView == null) {
            labelView = new TextView(getContext());
            labelView.setPadding(0, 0, 24, 0);
            // Index 0 puts the label before any views added earlier through addLeftView. Later
            // calls reuse the same label and only change its text. The right padding of 24 is in
            // pixels.
            leftContainer.addView(labelView, 0);
        }
        labelView.setText(text);
    }

    public void setContentViewHint(String hint) {
        editText.setHint(hint);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void attachEndView(View view) {
        // Same as addRightView, so a null view is ignored.
        addRightView(view);
    }
}
