/*
 * Dialog button listener bound to one OcrCapturePreviewActivity; on click it hands that activity
 * and the clicked dialog to OcrCapturePreviewActivity.callConfirmIdSampleBack, and create returns
 * it typed as PayDialogListener.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class OcrPreviewThirdDialogListener implements BasePayDialog.PayDialogListener {

  public final OcrCapturePreviewActivity activity;

  public OcrPreviewThirdDialogListener(OcrCapturePreviewActivity activity) {
    this.activity = activity;
  }

  public static BasePayDialog.PayDialogListener create(OcrCapturePreviewActivity activity) {
    return new OcrPreviewThirdDialogListener(activity);
  }

  @Override
  public void onClick(Dialog dialog) {
    OcrCapturePreviewActivity.callConfirmIdSampleBack(activity, dialog);
  }
}
