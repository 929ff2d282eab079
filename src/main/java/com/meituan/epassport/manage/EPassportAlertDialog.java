/*
 * Builds and shows a one-button AlertDialog from a title, message and button set through chained
 * setters. The button action receives this object, not the AlertDialog, so it can call dismiss,
 * which closes the dialog built by the last show. Each show builds a new dialog.
 */
package com.meituan.epassport.manage;

import android.app.AlertDialog;
import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A notice with a title, a message and one button whose action gets this dialog.
 */
public class EPassportAlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7160474018606620963L);
    }

    public interface OnButtonClick {
        void onClick(EPassportAlertDialog dialog);
    }

    public final Context context;
    public String title;
    public String message;
    public String positiveText;
    public OnButtonClick positiveClick;
    public AlertDialog dialog;

    public EPassportAlertDialog(Context context) {
        this.context = context;
    }

    public static EPassportAlertDialog create(Context context) {
        return new EPassportAlertDialog(context);
    }

    public EPassportAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public EPassportAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public EPassportAlertDialog setPositiveButton(String text, OnButtonClick click) {
        this.positiveText = text;
        this.positiveClick = click;
        return this;
    }

    public void show() {
        // Values are read when show runs, so setters called afterwards do not change a dialog that
        // is already open.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (positiveClick != null) {
                        // After this action runs, AlertDialog closes itself, as it does for any
                        // standard button.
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
