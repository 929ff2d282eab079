package com.meituan.epassport.manage.customerv2.verification.face;

import android.support.v4.app.FragmentActivity;

/**
 * A page that starts the legal person's face check (FindAccountFaceHelper).
 */
public interface FindAccountFaceView {

    /**
     * Source of the account id and the chosen way.
     */
    FragmentActivity getHostActivity();

    // loading off / on
    void initView();

    void initData();

    /**
     * Called for a failure of either request, after loading is off.
     */
    void showError(Throwable throwable);
}
