/*
 * Turns a view click into a call to OnlineVerifyFingerprintActivity.handleSecondClick, passing the
 * activity bound at construction and the clicked view.
 */
package com.meituan.android.paybase.fingerprint;

import android.view.View;

public final class OnlineVerifySecondClickListener implements View.OnClickListener  {

    public final OnlineVerifyFingerprintActivity activity;

    public OnlineVerifySecondClickListener(OnlineVerifyFingerprintActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory so callers get a plain OnClickListener bound to one activity.
     */
    public static View.OnClickListener create(OnlineVerifyFingerprintActivity activity) {
        return new OnlineVerifySecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        OnlineVerifyFingerprintActivity.handleSecondClick(this.activity, view);
    }
}
