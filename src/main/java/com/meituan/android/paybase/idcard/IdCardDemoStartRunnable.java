/*
 * Runnable that keeps an IdCardOcrDemoActivity and, each time it runs, calls
 * IdCardOcrDemoActivity.forwardNotRealNameFail with that activity; create returns a new instance
 * typed as Runnable.
 */
package com.meituan.android.paybase.idcard;

public final class IdCardDemoStartRunnable implements Runnable {
  public final IdCardOcrDemoActivity activity;

  public IdCardDemoStartRunnable(IdCardOcrDemoActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(IdCardOcrDemoActivity activity) {
    return new IdCardDemoStartRunnable(activity);
  }

  @Override
  public void run() {
    IdCardOcrDemoActivity.forwardNotRealNameFail(activity);
  }
}
