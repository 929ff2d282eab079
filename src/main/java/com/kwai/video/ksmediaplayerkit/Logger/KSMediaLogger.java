/*
 * Static logging front that forwards to one settable LogSink and drops every message while no sink
 * is set.
 */
package com.kwai.video.ksmediaplayerkit.Logger;

public class KSMediaLogger {
  private static LogSink sink;

  public static void setSink(LogSink sink) {
    KSMediaLogger.sink = sink;
  }

  /**
   * Info messages go to the sink's debug channel with no exception attached.
   */
  public static void info(String tag, String message) {
    if (sink == null) {
      return;
    }
    sink.debug(tag, message, null);
  }

  public static void logDefaultTag(String error) {
    error("KSMediaLogger", error, null);
  }

  /**
   * Despite the name, this routes through error(), so the message reaches the sink's error
   * channel.
   */
  public static void debug(String tag, String message) {
    error(tag, message, null);
  }

  public static void error(String tag, String message, Exception exception) {
    if (sink == null) {
      return;
    }
    sink.error(tag, message, exception);
  }

  public interface LogSink {
    void error(String tag, String message, Exception exception);

    void debug(String tag, String message, Exception exception);
  }
}
