/*
 * Callback that takes one statistics event by name, along with its content and urgency flag.
 */
package com.kwai.video.ksmediaplayerkit.Logger;

public interface StatLogger {

  void logEvent(String stat, String contentPackage, boolean urgency);
}
