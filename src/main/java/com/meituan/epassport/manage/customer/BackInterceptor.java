package com.meituan.epassport.manage.customer;

/**
 * A recovery step that handles the back key itself.
 */
public interface BackInterceptor {

    // True when the step consumed the back key (e.g. closed an inner page).
    boolean onBackPressed();

    // Back was not consumed: the step leaves the recovery.
    void onBackAction();
}
