package com.kwai.video.wayne.player.subtitle;

/**
 * Plain mutable holder; text has no initializer and starts as null.
 */
public class SubtitleInfo {
  /**
   * Whether subtitle is enabled.
   */
  public boolean enabled;
  /**
   * Text content.
   */
  public String text;
}
