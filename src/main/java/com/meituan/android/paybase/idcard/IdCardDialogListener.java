/*
 * Forwards a pay dialog's dismissal to the capture activity: onDismiss passes the dismissed dialog
 * and the activity stored at construction to IdCardCaptureActivity.dismissDialog.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class IdCardDialogListener implements BasePayDialog.PayDialogListener {
    public final IdCardCaptureActivity activity;

    public IdCardDialogListener(IdCardCaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new listener on each call.
     */
    public static BasePayDialog.PayDialogListener create(IdCardCaptureActivity activity) {
        return new IdCardDialogListener(activity);
    }

    @Override
    public void onDismiss(Dialog dialog) {
        IdCardCaptureActivity.dismissDialog(activity, dialog);
    }

}
