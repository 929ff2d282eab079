/*
 * A stateless autofocus callback shared as a single instance; it forwards the success flag and the
 * camera to PayBaseCameraActivity.handleAutoFocus.
 */
package com.meituan.android.paybase.camera;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public static final AutoFocusListener INSTANCE = new AutoFocusListener();

    private AutoFocusListener() {
    }

    public static Camera.AutoFocusCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        PayBaseCameraActivity.handleAutoFocus(success, camera);
    }
}
