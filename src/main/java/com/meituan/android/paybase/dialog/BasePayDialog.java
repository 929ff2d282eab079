/*
 * Builds the dialog in code instead of from a layout. Builder collects the texts, listeners and
 * cancel flags. build stacks the message, an optional error code line and a row of buttons in a
 * vertical layout, then applies the cancel flags. Each button's click is bound to the dialog it
 * belongs to.
 */
package com.meituan.android.paybase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The pay base's message dialog: a message, an optional error code under it and up to two
 * buttons (left and right). A button without a listener just closes the dialog; a button with a
 * listener leaves closing to the listener. The views use the framework ids message (the text),
 * button2 (left) and button1 (right).
 */
public class BasePayDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2227012465000614838L);
    }

    /** Called with the dialog whose button was pressed. */
    public interface PayDialogListener {
        /**
         * The dialog is passed in so a listener can dismiss it, since a button with a listener
         * does not close the dialog itself.
         */
        void onClick(Dialog dialog);
    }

    public BasePayDialog(Activity activity) {
        super(activity);
    }

    /**
     * Setters only store values and return this; nothing is created until build or create.
     */
    public static class Builder {
        public final Activity activity;
        public String message;
        public String errorCode;
        public String leftText;
        public PayDialogListener leftListener;
        public String rightText;
        public PayDialogListener rightListener;
        /**
         * Both default to true, so a dialog closes on back and on outside touch unless a caller
         * turns this off.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setLeftButton(String text, PayDialogListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, PayDialogListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        /**
         * Negative is another name for left; a later call to either one replaces the left button.
         */
        public Builder setNegativeButton(String text, PayDialogListener listener) {
            return setLeftButton(text, listener);
        }

        /**
         * Positive is another name for right.
         */
        public Builder setPositiveButton(String text, PayDialogListener listener) {
            return setRightButton(text, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Same as build; each call makes a new dialog.
         */
        public BasePayDialog create() {
            return build();
        }

        public BasePayDialog build() {
            final BasePayDialog dialog = new BasePayDialog(activity);
            // 16 dp converted to pixels for this activity's density, used on all four sides.
            int padding = DensityUtils.dp2px(activity, 16);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setBackgroundColor(Color.WHITE);
            TextView messageView = new TextView(activity);
            // The framework message id lets callers find the text view in the built dialog.
            messageView.setId(android.R.id.message);
            messageView.setTextColor(Color.BLACK);
            messageView.setGravity(Gravity.CENTER);
            messageView.setText(message);
            root.addView(messageView);
            // The code line is added only when the code is non-empty; null and "" both skip it.
            if (!TextUtils.isEmpty(errorCode)) {
                TextView codeView = new TextView(activity);
                codeView.setTextColor(Color.GRAY);
                codeView.setGravity(Gravity.CENTER);
                codeView.setText(errorCode);
                root.addView(codeView);
            }
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // The left button is added first, so it sits left of the right one.
            addButton(dialog, buttons, android.R.id.button2, leftText, leftListener);
            addButton(dialog, buttons, android.R.id.button1, rightText, rightListener);
            // The row is added even when both texts are empty and it holds no buttons.
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        private void addButton(final BasePayDialog dialog, LinearLayout parent, int id, String text,
                               final PayDialogListener listener) {
            // A button with no text is not created, so its listener is never used.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView button = new TextView(activity);
            button.setId(id);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.parseColor("#06C1AE"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, closing the dialog is the listener's job.
                    if (listener != null) {
                        listener.onClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 makes the buttons split the row evenly, or fill it when only
            // one is present. The height is 44 dp.
            parent.addView(button, new LinearLayout.LayoutParams(0, DensityUtils.dp2px(activity, 44), 1));
        }
    }
}
