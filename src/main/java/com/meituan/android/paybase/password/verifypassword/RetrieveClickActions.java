/*
 * Handles the retrieve-password button of an error dialog over the password dialog by dismissing
 * it and handing it on to the dialog fragment.
 */
package com.meituan.android.paybase.password.verifypassword;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

/**
 * Retrieve-password button of the error dialog: opens password retrieval for the fragment.
 */
public final class RetrieveClickActions implements BasePayDialog.PayDialogListener {
    public final PasswordConfirmDialogFragment fragment;

    public RetrieveClickActions(PasswordConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static BasePayDialog.PayDialogListener create(PasswordConfirmDialogFragment fragment) {
        return new RetrieveClickActions(fragment);
    }

    @Override
    public void onClick(Dialog dialog) {
        // Same order as on the page: dismiss first, then pass the dismissed dialog to the
        // fragment's static helper.
        dialog.dismiss();
        PasswordConfirmDialogFragment.callOpenRetrievePassword(fragment, dialog);
    }
}
