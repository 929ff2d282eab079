/*
 * Adapts the camera's autofocus callback by forwarding each result, with the camera, to
 * IdCardCameraView's static handleAutoFocus, along with the view captured at construction.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final IdCardCameraView dialog;

    public AutoFocusListener(IdCardCameraView dialog) {
        this.dialog = dialog;
    }

    public static Camera.AutoFocusCallback create(IdCardCameraView dialog) {
        return new AutoFocusListener(dialog);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        IdCardCameraView.handleAutoFocus(dialog, success, camera);
    }
}
