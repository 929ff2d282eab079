/*
 * Dialog button listener that keeps an OcrCapturePreviewActivity and a fixed int position. On
 * click it passes both, with the clicked dialog, to OcrCapturePreviewActivity.callReturnToSample,
 * so each dialog button can carry its own index.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class OcrPreviewIndexedDialogListener implements BasePayDialog.PayDialogListener {

  public final OcrCapturePreviewActivity activity;

  public final int position;

  public OcrPreviewIndexedDialogListener(OcrCapturePreviewActivity activity, int i) {
    this.activity = activity;
    this.position = i;
  }

  public static BasePayDialog.PayDialogListener create(OcrCapturePreviewActivity activity, int i) {
    return new OcrPreviewIndexedDialogListener(activity, i);
  }

  @Override
  public void onClick(Dialog dialog) {
    OcrCapturePreviewActivity.callReturnToSample(activity, position, dialog);
  }
}
