/*
 * Collects a dialog's title, message, icon, picture, cancel flag and one button through chained
 * setters, then builds and shows an AlertDialog in show. Several names are aliases for the same
 * setter, such as title(int) and setTitle(int), or content and setMessage. The built AlertDialog
 * is kept in dialog; the button action receives it and dismiss closes it. Each show call builds a
 * new dialog from the current values.
 */
package com.meituan.epassport.manage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A notice with a title, a message, an optional picture or icon and one button; the button's
 * action gets the shown dialog (e.g. Dialog::dismiss).
 */
public class EPassportActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3386640197542436711L);
    }

    public interface OnButtonClick {
        void onClick(Dialog dialog);
    }

    // A button callback of the create()/set... form: it gets this builder (dismiss() closes).
    public interface OnActionClick {
        void onClick(EPassportActionDialog dialog);
    }

    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public int imageRes;
    public int iconRes;
    public int messageAlign;
    /**
     * Defaults to true, so back or an outside touch closes the dialog unless setCancelable(false)
     * is called.
     */
    public boolean cancelable = true;
    public CharSequence positiveText;
    public OnButtonClick positiveClick;
    /**
     * Null until show runs; after that it holds the last dialog shown.
     */
    public AlertDialog dialog;

    public EPassportActionDialog(Context context) {
        this.context = context;
    }

    public static EPassportActionDialog with(Context context) {
        return new EPassportActionDialog(context);
    }

    public static EPassportActionDialog create(Context context) {
        return new EPassportActionDialog(context);
    }

    public EPassportActionDialog title(CharSequence title) {
        this.title = title;
        return this;
    }

    public EPassportActionDialog title(int resId) {
        // The string is resolved immediately, so the context must be able to read resources when
        // this is called.
        return title(context.getString(resId));
    }

    public EPassportActionDialog setTitle(int resId) {
        return title(resId);
    }

    public EPassportActionDialog message(CharSequence message) {
        this.message = message;
        return this;
    }

    public EPassportActionDialog content(int resId) {
        return message(context.getString(resId));
    }

    public EPassportActionDialog setMessage(int resId) {
        return content(resId);
    }

    public EPassportActionDialog setMessageText(CharSequence message) {
        return message(message);
    }

    // 1 centres the message.
    public EPassportActionDialog setMessageAlign(int align) {
        this.messageAlign = align;
        return this;
    }

    public EPassportActionDialog image(int resId) {
        this.imageRes = resId;
        return this;
    }

    public EPassportActionDialog setIcon(int resId) {
        this.iconRes = resId;
        return this;
    }

    public EPassportActionDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public EPassportActionDialog positiveButton(CharSequence text, OnButtonClick click) {
        this.positiveText = text;
        this.positiveClick = click;
        return this;
    }

    public EPassportActionDialog positiveButton(int resId, OnButtonClick click) {
        return positiveButton(context.getString(resId), click);
    }

    public EPassportActionDialog setPositiveButton(int resId, OnActionClick click) {
        // Adapts the builder-style callback: the AlertDialog argument is ignored and this object
        // is passed instead, so the callback can call dismiss.
        return positiveButton(resId, d -> click.onClick(this));
    }

    public Dialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        // Zero means no resource, so the icon and the picture are only added when one was set.
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            // The picture becomes the dialog's custom view.
            builder.setView(image);
        }
        // With no button text no button is added, and the dialog then closes only by cancelling,
        // if it is cancelable.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (d, which) -> {
                if (positiveClick != null) {
                    // Reads the field at click time, when it holds the dialog created below.
                    // AlertDialog closes itself after the button action runs.
                    positiveClick.onClick(dialog);
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        // Does nothing before show or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
