// Stand-in for Kwai's Kanas log SDK (outside code): started once with its config, which it keeps.
package com.kwai.kanas;

import com.kwai.kanas.interfaces.KanasConfig;

public class Kanas {
    private static final Kanas INSTANCE = new Kanas();
    private volatile KanasConfig config;

    public static Kanas get() {
        return INSTANCE;
    }

    public void startWithConfig(KanasConfig config) {
        this.config = config;
    }

    public boolean isStarted() {
        return config != null;
    }

    public KanasConfig getConfig() {
        return config;
    }
}
