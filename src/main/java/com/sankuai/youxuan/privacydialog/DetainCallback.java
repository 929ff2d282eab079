/*
 * Wraps the caller's callback for the first detain dialog: agreement reports true at once, while
 * refusal opens a second detain dialog whose RetryCallback decides the outcome.
 */
package com.sankuai.youxuan.privacydialog;

import android.support.v4.app.FragmentManager;

public class DetainCallback implements PermissionCallback {
    /**
     * The caller's original callback, which this class and RetryCallback both report final results
     * to.
     */
    public final PermissionCallback callback;
    /**
     * Kept so that a refusal can show the second detain dialog, and so that RetryCallback can
     * reopen the privacy dialog on the same manager.
     */
    public final FragmentManager fragmentManager;

    public DetainCallback(PermissionCallback callback, FragmentManager fragmentManager) {
        this.callback = callback;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onResult(boolean agreed) {
        if (agreed) {
            callback.onResult(true);
        } else {
            PermissionCallback retryCallback = new RetryCallback(this);
            PrivacyDialogHelper.showDialogFragment2(fragmentManager, "permission_dialog_3", DetainDialog.newInstance(2), retryCallback);
        }
    }
}
