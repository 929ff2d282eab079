/*
 * Stateless dialog button listener that only dismisses the clicked dialog, so getInstance hands
 * out one eagerly created shared instance rather than new objects.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class PeopleOcrDismissDialogListener implements BasePayDialog.PayDialogListener {

  public static final PeopleOcrDismissDialogListener instance = new PeopleOcrDismissDialogListener();

  private PeopleOcrDismissDialogListener() {
  }

  public static BasePayDialog.PayDialogListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(Dialog dialog) {
    dialog.dismiss();
  }
}
