/*
 * Brings back an empty password input in the dialog when the error view's action is tapped.
 */
package com.meituan.android.paybase.password.verifypassword;

import android.view.View;

/**
 * Retry action of the error view: back to an empty password input.
 */
public final class DialogRetryActions implements View.OnClickListener {
    public final PasswordConfirmDialogFragment fragment;

    public DialogRetryActions(PasswordConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PasswordConfirmDialogFragment fragment) {
        return new DialogRetryActions(fragment);
    }

    @Override
    public void onClick(View view) {
        // Clearing only empties the input; it stays disabled until the fragment's onVerifyFinished
        // runs.
        fragment.hideErrorView();
        fragment.clearPassword();
    }
}
