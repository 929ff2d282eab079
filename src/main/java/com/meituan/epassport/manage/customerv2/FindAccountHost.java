package com.meituan.epassport.manage.customerv2;

/**
 * The host of the account recovery (second version) steps.
 */
public interface FindAccountHost {

    // The account is chosen and its ways of verification are known: on to verification.
    void onCategorySelected();

    // Back to the previous step.
    void goBack();

    // Leaves the recovery.
    void exitFlow();

    // The owner passed a verification way: on to binding the new phone.
    void onVerified();

    // The new phone is bound: the recovery is done.
    void onStepFinished();

    // Back to the account step (the verification session ended).
    void restartFindAccount();

    // The names the bind-phone and agent pages use for goBack.
    default void onPreStep() {
        // Both onPreStep and goPrevious only forward to goBack, so overriding goBack changes all
        // three.
        goBack();
    }

    /**
     * Same as onPreStep, under the other page's name.
     */
    default void goPrevious() {
        goBack();
    }
}
