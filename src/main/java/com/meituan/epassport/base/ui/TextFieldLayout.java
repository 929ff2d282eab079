/*
 * Form container that, after inflation, gathers its EditText fields and its submit Button. It
 * enables the button when every visible field has text and disables it when any visible field is
 * empty. onFinishInflate runs setupViews, which collects the fields and finds the button before
 * any watcher is attached, and then styles the button. Each field gets its own
 * SubmitEnableWatcher, and all of them share one field list, so editing any field re-checks every
 * field.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TextFieldLayout extends LinearLayout {

    static {
        Paladin.record(-2350144916029657375L);
    }

    public List<EditText> inputFields;

    public Button submitButton;


    public TextFieldLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inputFields = new ArrayList<EditText>();
    }

    /**
     * Recurses depth-first, starting at depth 1 for this layout, so EditTexts up to three levels
     * below it are collected in layout order; deeper fields are ignored.
     */
    public final void collectInputFields(ViewGroup tv, int depth) {
        if (depth > 3) {
            return;
        }
        for (int j = 0; j < tv.getChildCount(); j++) {
            View child = tv.getChildAt(j);
            if (child instanceof EditText) {
                inputFields.add((EditText) child);
            }
            if (child instanceof ViewGroup) {
                collectInputFields((ViewGroup) child, depth + 1);
            }
        }
    }

    /**
     * Scans direct children only; if there are several Buttons, the last one wins.
     */
    public final void findSubmitButton(ViewGroup tv) {
        for (int i = 0; i < tv.getChildCount(); i++) {
            View child = tv.getChildAt(i);
            if (child instanceof Button) {
                submitButton = (Button) child;
            }
        }
    }

    public final void setupViews() {
        setOrientation(LinearLayout.VERTICAL);
        // setupForm
        collectInputFields(this, 1);
        findSubmitButton(this);

        // bind textfiled event
        if (submitButton != null) {
            // Without a button there is nothing to enable, so no watchers are attached.
            bindTextWatchers();
        }
    }

    public final void bindTextWatchers() {
        // 把所有输入框全部填满
        submitButton.setEnabled(false);
        if (inputFields.isEmpty()) {
            return;
        }
        for (EditText editText : inputFields) {
            editText.addTextChangedListener(new SubmitEnableWatcher(inputFields));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        setupSubmitButton();
    }

    public final void setupSubmitButton() {
        ViewUtils.applyButtonStyle(submitButton);
    }

    /**
     * An inner class, so it can reach the outer submitButton.
     */
    public class SubmitEnableWatcher implements TextWatcher {

        public List<EditText> inputFields;

        public SubmitEnableWatcher(List<EditText> inputFields) {
            this.inputFields = inputFields;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inputFields == null || inputFields.isEmpty()) {
                return;
            }
            //所有的Text filed 都有值的时候可点击.
            List<EditText> shown = new ArrayList<>();
            for (EditText et : inputFields) {
                // 只校验可见的输入框
                if (et.isShown()) {
                    shown.add(et);
                }
            }

            int notEmptyCount = 0;
            for (EditText et : shown) {
                if (!TextUtils.isEmpty(et.getText())) {
                    notEmptyCount++;
                }
            }

            // Example: with three fields, one of them hidden, and text in both shown fields,
            // notEmptyCount is 2, which equals shown.size(), so the button is enabled. If no field
            // is shown, both counts are 0, neither branch runs and the button keeps its state.
            if (submitButton != null && notEmptyCount != 0
                    && notEmptyCount == shown.size()) {
                submitButton.setEnabled(true);
            }

            // Any empty shown field disables the button again.
            if (submitButton != null && notEmptyCount < shown.size()) {
                submitButton.setEnabled(false);
            }
        }
    }

}
