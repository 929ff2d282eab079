package com.meituan.android.paybase.password.verifypassword;

/**
 * Run after the keyboard is hidden: submits the entered password to the host activity.
 */
public final class SubmitActions implements Runnable {
    public final PasswordConfirmDialogFragment fragment;
    /**
     * The entered password is held here until the posted run submits it.
     */
    public final String password;

    public SubmitActions(PasswordConfirmDialogFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    public static Runnable create(PasswordConfirmDialogFragment fragment, String password) {
        return new SubmitActions(fragment, password);
    }

    @Override
    public void run() {
        PasswordConfirmDialogFragment.callSubmitPassword(fragment, password);
    }
}
