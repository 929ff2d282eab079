/*
 * Dialog button listener bound to one PeopleOcrDemoActivity; on click it passes that activity and
 * the clicked dialog to PeopleOcrDemoActivity.forwardExitConfirm, and create returns it typed as
 * PayDialogListener.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;

public final class PeopleOcrDemoDialogListener implements BasePayDialog.PayDialogListener {

  public final PeopleOcrDemoActivity activity;

  public PeopleOcrDemoDialogListener(PeopleOcrDemoActivity activity) {
    this.activity = activity;
  }

  public static BasePayDialog.PayDialogListener create(PeopleOcrDemoActivity activity) {
    return new PeopleOcrDemoDialogListener(activity);
  }

  @Override
  public void onClick(Dialog dialog) {
    PeopleOcrDemoActivity.forwardExitConfirm(activity, dialog);
  }
}
