/*
 * Handles the second detain dialog: agreement reopens the privacy dialog with showFlag true, so
 * another refusal reports false at once, and refusal reports false to the original callback.
 */
package com.sankuai.youxuan.privacydialog;

public class RetryCallback implements PermissionCallback {
    public final DetainCallback detainCallback;

    public RetryCallback(DetainCallback detainCallback) {
        this.detainCallback = detainCallback;
    }

    @Override
    public void onResult(boolean agreed) {
        if (agreed) {
            PrivacyDialogHelper.showPrivacyDialogWithFlag(detainCallback.fragmentManager, detainCallback.callback, true);
        } else {
            detainCallback.callback.onResult(false);
        }
    }
}
