/*
 * Adapts a permission prompt's confirm callback to the camera activity: each instance holds one
 * activity, and onConfirm passes it to PayBaseCameraActivity.handleConfirm.
 */
package com.meituan.android.paybase.camera;

import com.meituan.android.paybase.utils.PermissionUtils;

public final class ActionCallbackAdapter implements PermissionUtils.ActionCallback {
    public final PayBaseCameraActivity activity;

    public ActionCallbackAdapter(PayBaseCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new adapter bound to the given activity.
     */
    public static PermissionUtils.ActionCallback create(PayBaseCameraActivity activity) {
        return new ActionCallbackAdapter(activity);
    }

    @Override // com.meituan.android.paybase.utils.PermissionUtils.ActionCallback
    public void onConfirm() {
        PayBaseCameraActivity.handleConfirm(this.activity);
    }
}
