/*
 * Turns a view click into a call to OnlineVerifyFingerprintActivity.handleFirstClick, passing the
 * activity bound at construction and the clicked view.
 */
package com.meituan.android.paybase.fingerprint;

import android.view.View;

public final class OnlineVerifyFirstClickListener implements View.OnClickListener  {

    public final OnlineVerifyFingerprintActivity activity;

    public OnlineVerifyFirstClickListener(OnlineVerifyFingerprintActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory so callers get a plain OnClickListener bound to one activity.
     */
    public static View.OnClickListener create(OnlineVerifyFingerprintActivity activity) {
        return new OnlineVerifyFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        OnlineVerifyFingerprintActivity.handleFirstClick(this.activity, view);
    }
}
