/*
 * Defers the rest of SDK setup to whatever thread runs it.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;

/**
 * The part of SecurityStatus.initialize that runs off the main thread.
 */
class SetupPlayerTask implements Runnable {
    private final Context context;
    private final String appKey;
    private final String appName;

    SetupPlayerTask(Context context, String appKey, String appName) {
        this.context = context;
        this.appKey = appKey;
        this.appName = appName;
    }

    @Override
    public void run() {
        // Hands the three values kept by the constructor to SecurityStatus.initWithConfig on the
        // running thread.
        SecurityStatus.initWithConfig(context, appKey, appName);
    }
}
