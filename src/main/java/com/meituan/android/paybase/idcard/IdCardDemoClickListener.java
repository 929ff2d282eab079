/*
 * Click listener that keeps the IdCardOcrDemoActivity it was built with and passes each click,
 * with the clicked view, to that activity's static forwardStartCapture method.
 */
package com.meituan.android.paybase.idcard;

import android.view.View;

public final class IdCardDemoClickListener implements View.OnClickListener {

  public final IdCardOcrDemoActivity activity;

  public IdCardDemoClickListener(IdCardOcrDemoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(IdCardOcrDemoActivity activity) {
    return new IdCardDemoClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    IdCardOcrDemoActivity.forwardStartCapture(activity, view);
  }
}
