/*
 * Handles the retrieve-password button of an error dialog on the password page by dismissing the
 * dialog and handing it on to the page fragment.
 */
package com.meituan.android.paybase.password.verifypassword;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * Retrieve-password button of the error dialog: opens password retrieval for the fragment.
 */
public final class RetrieveActions implements BasePayDialog.PayDialogListener {
    public final PasswordConfirmPageFragment fragment;

    public RetrieveActions(PasswordConfirmPageFragment fragment) {
        this.fragment = fragment;
    }

    public static BasePayDialog.PayDialogListener create(PasswordConfirmPageFragment fragment) {
        return new RetrieveActions(fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        // Dismissed first, so the dialog is already closing when the fragment's retrieval starts;
        // the same dialog is still passed along.
        dialog.dismiss();
        PasswordConfirmPageFragment.callOpenRetrievePassword(fragment, dialog);
    }
}
