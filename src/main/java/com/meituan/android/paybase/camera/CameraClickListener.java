/*
 * A click listener that holds one camera activity and forwards each click, with the clicked view,
 * to PayBaseCameraActivity.handleCameraClick.
 */
package com.meituan.android.paybase.camera;

import android.view.View;

public final class CameraClickListener implements View.OnClickListener {
    public final PayBaseCameraActivity activity;

    public CameraClickListener(PayBaseCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new listener bound to the given activity.
     */
    public static View.OnClickListener create(PayBaseCameraActivity activity) {
        return new CameraClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        PayBaseCameraActivity.handleCameraClick(this.activity, view);
    }
}
