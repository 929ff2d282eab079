/*
 * Abstract base that keeps an IKwaiMediaPlayer reference and provides debug info through
 * DebugInfoProvider; every instance starts with the shared DefaultExceptionListener instance as
 * its inner exception listener.
 */
package com.kwai.video.wayne.player.main;

import com.kwai.player.debuginfo.DebugInfoProvider;
import com.kwai.video.player.IKwaiMediaPlayer;

public abstract class AbstractPlayerHolder implements DebugInfoProvider {
  public static final String TAG = "IKpMidKwaiMediaPlayer";
  /**
   * Not assigned in this class, so it stays null until something else sets it.
   */
  public IKwaiMediaPlayer mKwaiMediaPlayer;
  public final InnerExceptionListener mInnerExecptionListener;

  public interface InnerExceptionListener {}

  public AbstractPlayerHolder() {
    mInnerExecptionListener = DefaultExceptionListener.DEFAULT_INSTANCE;
  }


  private static void logInnerError(Exception e) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Inner error happened:");
    stringBuilder.append(e.getMessage());
  }

}
