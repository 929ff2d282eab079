/*
 * Static setup calls for the host app that forward to SecurityStatus. The log adapter routes the
 * SDK's error and debug output into the host's listener.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;

import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;
import com.kwai.video.ksmediaplayerkit.Logger.KSMediaPlayerLogListener;
import com.kwai.video.ksmediaplayerkit.config.LogConfig;

/**
 * The host's entry to set up the player SDK; the setup itself is SecurityStatus's.
 */
public class KSMediaPlayerConfig {
    public static void init(Context context, String appKey, String appName) {
        SecurityStatus.initialize(context, appKey, appName, false);
    }

    public static void setMaxScopeBytes(long bytes) {
        SecurityStatus.setCacheV2MaxBytes(bytes);
    }

    public static boolean isEnabled() {
        return SecurityStatus.isEnabled();
    }

    /** SDK debug logs go to d, errors to e. */
    public static void setLogListener(final KSMediaPlayerLogListener listener) {
        // A null listener clears the host sink and its flag, so a later LogConfig.init installs
        // logcat output again.
        if (listener == null) {
            LogConfig.setHostSink(null);
            return;
        }
        // Only e and d of the listener are called; v, i and w never receive anything from this
        // adapter.
        LogConfig.setHostSink(new KSMediaLogger.LogSink() {
            @Override
            public void error(String tag, String message, Exception exception) {
                listener.e(tag, message, exception);
            }

            @Override
            public void debug(String tag, String message, Exception exception) {
                listener.d(tag, message, exception);
            }
        });
    }
}
