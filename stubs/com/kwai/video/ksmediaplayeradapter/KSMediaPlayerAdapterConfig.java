// Stand-in for the Kwai player adapter's setup (outside code): keeps the app key and name the
// adapter is initialized with.
package com.kwai.video.ksmediaplayeradapter;

import android.content.Context;

public final class KSMediaPlayerAdapterConfig {
    /** What the adapter needs from its host. */
    public interface Params {
        String getAppKey();

        String getAppName();
    }

    private static volatile Params params;
    private static volatile Context context;

    private KSMediaPlayerAdapterConfig() {
    }

    public static void init(Context c, Params p) {
        context = c.getApplicationContext();
        params = p;
    }

    public static boolean isInitialized() {
        return params != null;
    }

    public static Params getParams() {
        return params;
    }
}
