/*
 * Brings back an empty, visible password input on the page when the error view's action is tapped.
 */
package com.meituan.android.paybase.password.verifypassword;

import android.view.View;

/**
 * Retry action of the error view: back to an empty password input.
 */
public final class PageRetryActions implements View.OnClickListener {
    public final PasswordConfirmPageFragment fragment;

    public PageRetryActions(PasswordConfirmPageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PasswordConfirmPageFragment fragment) {
        return new PageRetryActions(fragment);
    }

    @Override
    public void onClick(View view) {
        // The page never disables its input, so hiding the error and emptying the input is enough
        // for a new try.
        fragment.hideErrorView();
        fragment.clearPassword();
    }
}
