package com.kwai.video.waynelive.wayneplayer;

import com.kwai.video.waynelive.WayneLiveConfig;

/**
 * Debug support of debuggable builds: once initialized, live players log their state changes.
 */
public class WayneDebug {
    public static final Companion Companion = new Companion();
    private static final WayneDebug INSTANCE = new WayneDebug();
    /**
     * Volatile so players on other threads see the value set by initialize; false until it is
     * called.
     */
    private volatile boolean enabled;

    public static final class Companion {
        private Companion() {
        }

        public WayneDebug getInstance() {
            return INSTANCE;
        }
    }

    public void initialize() {
        // Stays false unless WayneLiveConfig reports a debug build.
        enabled = WayneLiveConfig.isDebugBuild();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
