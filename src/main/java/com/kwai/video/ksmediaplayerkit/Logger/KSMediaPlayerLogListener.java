package com.kwai.video.ksmediaplayerkit.Logger;

import android.support.annotation.Nullable;

/**
 * The host's log output for the player SDK, one method per level.
 */
public interface KSMediaPlayerLogListener {
    void v(String tag, String message, @Nullable Throwable throwable);

    /**
     * KSMediaPlayerConfig.setLogListener routes only to d and e. throwable may be null.
     */
    void d(String tag, String message, @Nullable Throwable throwable);

    void i(String tag, String message, @Nullable Throwable throwable);

    void w(String tag, String message, @Nullable Throwable throwable);

    void e(String tag, String message, @Nullable Throwable throwable);
}
