/*
 * A checked exception that only carries a cause.
 */
package com.kwai.video.ksmediaplayerkit;

public class KSMediaPlayerException extends Exception {
    public KSMediaPlayerException(Throwable cause) {
        super(cause);
    }
}
