/*
 * Builds and shows a one-button AlertDialog from values set through chained setters, the same way
 * EPassportAlertDialog does. The button action gets this object, so it can call dismiss. Each show
 * call creates a fresh dialog and keeps it in dialog.
 */
package com.meituan.epassport.manage;

import android.app.AlertDialog;
import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A notice with a title, a message and one button whose action gets this dialog.
 */
public class TipsDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6120584711930437012L);
    }

    public interface OnButtonClick {
        void onClick(TipsDialog dialog);
    }

    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public OnButtonClick positiveClick;
    /**
     * Null until show runs; dismiss relies on it.
     */
    public AlertDialog dialog;

    public TipsDialog(Context context) {
        this.context = context;
    }

    public static TipsDialog create(Context context) {
        return new TipsDialog(context);
    }

    public TipsDialog title(String title) {
        this.title = title;
        return this;
    }

    public TipsDialog message(String message) {
        this.message = message;
        return this;
    }

    public TipsDialog positiveButton(String text, OnButtonClick click) {
        this.positiveText = text;
        this.positiveClick = click;
        return this;
    }

    public void show() {
        // A null title, message or button text is passed straight into the builder.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (positiveClick != null) {
                        // The action runs before AlertDialog closes itself after the click.
                        positiveClick.onClick(this);
                    }
                }).create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before show or once the dialog is closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
