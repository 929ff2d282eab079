package com.meituan.epassport.manage.customer.qualification;

import android.support.v4.app.FragmentActivity;

/**
 * A page of the account recovery (first version) that submits the owner's qualification.
 */
public interface CustomerQualificationView {

    default void enableInput() {
    }

    default void disableInput() {
    }

    FragmentActivity getHostActivity();

    // The submission was refused.
    default void onCommitFailed(Throwable e) {
        // By default a refused submission goes on to forwardServerError, which does nothing unless
        // the page overrides it.
        forwardServerError(e);
    }

    // The find-by-id page's name for a refused submission: the host shows it.
    default void forwardServerError(Throwable e) {
    }

    // The submission was accepted and is being checked.
    void navigateToChecking();

    /**
     * By default an accepted submission goes to the checking page.
     */
    default void onInfoSubmitted() {
        navigateToChecking();
    }

    /**
     * By default submit errors take the same path as a refused submission.
     */
    default void onInfoSubmitError(Throwable e) {
        onCommitFailed(e);
    }
}
