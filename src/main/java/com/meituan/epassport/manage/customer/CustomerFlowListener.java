package com.meituan.epassport.manage.customer;

/**
 * The host of the account recovery (first version) steps.
 */
public interface CustomerFlowListener {

    /**
     * Previous step; from the first step the host leaves the recovery.
     */
    void goBack();

    // A refused submission: the server's message.
    void handleServerError(Throwable e);

    // "CheckingFragment": the recovery was submitted and is being checked.
    void navigateToFragment(String name);

    // The names the find-by-id and qualification pages use for the same calls.
    default void handleError(Throwable e) {
        handleServerError(e);
    }

    default void onSubmitFailed(Throwable e) {
        handleServerError(e);
    }

    default void showFragment(String name) {
        navigateToFragment(name);
    }

    /**
     * Every navigation name ends in navigateToFragment and every error name in handleServerError.
     * A host implements only the three abstract methods.
     */
    default void navigateToPage(String name) {
        navigateToFragment(name);
    }

    default void onPreviousStep() {
        goBack();
    }
}
