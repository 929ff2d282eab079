/*
 * A dialog listener that holds one camera activity and passes each dialog action, together with
 * the dialog, to PayBaseCameraActivity.handleDialogAction.
 */
package com.meituan.android.paybase.camera;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class DialogCallbackAdapter implements BasePayDialog.PayDialogListener {
    public final PayBaseCameraActivity activity;

    public DialogCallbackAdapter(PayBaseCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given activity, typed as the dialog's listener
     * interface.
     */
    public static BasePayDialog.PayDialogListener create(PayBaseCameraActivity activity) {
        return new DialogCallbackAdapter(activity);
    }

    @Override // com.meituan.android.paybase.dialog.BasePayDialog.PayDialogListener
    public void onDialogAction(Dialog dialog) {
        PayBaseCameraActivity.handleDialogAction(this.activity, dialog);
    }
}
