/*
 * Runnable that keeps an IdCardOcrDemoActivity and, each time it runs, calls
 * IdCardOcrDemoActivity.forwardVerifyRequestFail with that activity; create returns a new instance
 * typed as Runnable.
 */
package com.meituan.android.paybase.idcard;

public final class IdCardDemoStopRunnable implements Runnable {
  public final IdCardOcrDemoActivity activity;

  public IdCardDemoStopRunnable(IdCardOcrDemoActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(IdCardOcrDemoActivity activity) {
    return new IdCardDemoStopRunnable(activity);
  }

  @Override
  public void run() {
    IdCardOcrDemoActivity.forwardVerifyRequestFail(activity);
  }
}
