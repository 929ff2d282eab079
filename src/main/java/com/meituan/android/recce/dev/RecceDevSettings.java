package com.meituan.android.recce.dev;

/**
 * Developer settings of Recce; dev mode is off unless a developer turns it on.
 */
public class RecceDevSettings {

    public static final RecceDevSettings INSTANCE = new RecceDevSettings();

    /**
     * volatile, so a change made on one thread is seen by readers on others without locking.
     */
    public volatile boolean devMode;

    public static RecceDevSettings getInstance() {
        return INSTANCE;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public void setDevMode(boolean devMode) {
        this.devMode = devMode;
    }
}
