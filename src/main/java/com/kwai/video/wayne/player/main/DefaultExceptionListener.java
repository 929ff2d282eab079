/*
 * Empty InnerExceptionListener; its static DEFAULT_INSTANCE is what every AbstractPlayerHolder
 * constructor installs.
 */
package com.kwai.video.wayne.player.main;

class DefaultExceptionListener implements AbstractPlayerHolder.InnerExceptionListener {

  public static final DefaultExceptionListener DEFAULT_INSTANCE =
      new DefaultExceptionListener();

  public DefaultExceptionListener() {

  }
}
