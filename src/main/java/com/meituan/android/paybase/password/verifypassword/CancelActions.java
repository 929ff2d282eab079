package com.meituan.android.paybase.password.verifypassword;

/**
 * Run after the keyboard is hidden on cancel: closes the host activity.
 */
public final class CancelActions implements Runnable {
    /**
     * Holds the fragment until the posted run. It still calls finish if the fragment was closed
     * meanwhile.
     */
    public final PasswordConfirmDialogFragment fragment;

    public CancelActions(PasswordConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(PasswordConfirmDialogFragment fragment) {
        return new CancelActions(fragment);
    }

    @Override
    public void run() {
        PasswordConfirmDialogFragment.callFinishHostActivity(fragment);
    }
}
