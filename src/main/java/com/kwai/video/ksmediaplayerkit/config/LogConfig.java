/*
 * Chooses where KSMediaLogger writes: setHostSink installs the host's sink and records that it
 * did, and init installs a logcat sink only while no host sink is recorded.
 */
package com.kwai.video.ksmediaplayerkit.config;

import android.util.Log;

import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;

/**
 * SDK logs go to the host's sink once it set one, to logcat before that.
 */
public class LogConfig {
    private static volatile boolean hostSinkSet;

    public static void init() {
        // Once a host sink is recorded, init leaves it in place.
        if (hostSinkSet) {
            return;
        }
        KSMediaLogger.setSink(new KSMediaLogger.LogSink() {
            @Override
            public void error(String tag, String message, Exception exception) {
                Log.e(tag, message, exception);
            }

            @Override
            public void debug(String tag, String message, Exception exception) {
                Log.d(tag, message, exception);
            }
        });
    }

    public static void setHostSink(KSMediaLogger.LogSink sink) {
        // The flag follows the sink, so passing null lets the next init switch back to logcat.
        hostSinkSet = sink != null;
        KSMediaLogger.setSink(sink);
    }
}
