// Stand-in for Meituan's statistics SDK (outside code): each named channel keeps the events
// written to it in memory instead of sending them to the log server.
package com.meituan.android.common.statistics;

import android.content.Context;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.channel.Channel;

import java.util.HashMap;
import java.util.Map;

public final class Statistics {
    private static final Map<String, Channel> CHANNELS = new HashMap<>();

    private Statistics() {
    }

    private static AbsEnvironment environment;

    /** Starts the SDK with the app's environment (device, location, user values). */
    public static synchronized void init(Context context, AbsEnvironment env) {
        environment = env;
        initialized = true;
    }

    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized AbsEnvironment getEnvironment() {
        return environment;
    }

    public static synchronized Channel getChannel(String name) {
        Channel channel = CHANNELS.get(name);
        if (channel == null) {
            channel = new Channel(name);
            CHANNELS.put(name, channel);
        }
        return channel;
    }
}
