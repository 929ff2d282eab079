/*
 * Forwards clicks on the cancel view to OfflineVerifyFingerprintActivity.handleCancelClick, which
 * ends the activity with cancel result 12 after logging a cancel event.
 */
package com.meituan.android.paybase.fingerprint;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener  {

    public final OfflineVerifyFingerprintActivity activity;

    public CancelClickListener(OfflineVerifyFingerprintActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory so callers get a plain OnClickListener bound to one activity.
     */
    public static View.OnClickListener create(OfflineVerifyFingerprintActivity activity) {
        return new CancelClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        OfflineVerifyFingerprintActivity.handleCancelClick(this.activity, view);
    }
}
