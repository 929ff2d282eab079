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
}
