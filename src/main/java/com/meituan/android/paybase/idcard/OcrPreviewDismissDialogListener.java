/*
 * Stateless dialog button listener that only dismisses the clicked dialog, so one eagerly created
 * shared instance is handed out by getInstance instead of building new ones.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class OcrPreviewDismissDialogListener implements BasePayDialog.PayDialogListener {

  public static final OcrPreviewDismissDialogListener instance = new OcrPreviewDismissDialogListener();

  private OcrPreviewDismissDialogListener() {
  }

  public static BasePayDialog.PayDialogListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(Dialog dialog) {
    dialog.dismiss();
  }
}
