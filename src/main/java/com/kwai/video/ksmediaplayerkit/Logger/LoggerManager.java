/*
 * Process-wide holder for the StatLogger, created lazily through a nested holder class on first
 * getInstance() call.
 */
package com.kwai.video.ksmediaplayerkit.Logger;

import android.support.annotation.NonNull;

public class LoggerManager {

  private StatLogger logger;

  public static final class LoggerManagerHolder {
    private static final LoggerManager INSTANCE = new LoggerManager();

    public static LoggerManager getInstance() {
      return INSTANCE;
    }
  }

  public static LoggerManager getInstance() {
    return LoggerManagerHolder.getInstance();
  }

  public void setLogger(@NonNull StatLogger logger) {
    this.logger = logger;
  }

  @NonNull
  public StatLogger getLogger() {
    return logger;
  }
}
