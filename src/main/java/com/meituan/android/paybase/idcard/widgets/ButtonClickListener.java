/*
 * Forwards each click to IdCardCameraView's static handleClick, passing both the view captured at
 * construction and the clicked view.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final IdCardCameraView dialog;

    public ButtonClickListener(IdCardCameraView dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(IdCardCameraView dialog) {
        return new ButtonClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        IdCardCameraView.handleClick(dialog, view);
    }
}
