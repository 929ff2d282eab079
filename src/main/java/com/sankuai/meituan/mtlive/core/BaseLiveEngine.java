/*
 * Loads the native libraries a player engine needs and reports the outcome. Subclasses name the
 * libraries through getRequiredLibraries and supply release. initialize loads the libraries in
 * order, stops at the first one that fails and reports it through onFailed. Otherwise it marks the
 * engine ready and then calls onSuccess.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.soloader.SoLoader;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A player engine: initialize loads the native libraries it names and tells the callback how
 * that went.
 */
public abstract class BaseLiveEngine {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4081372279035566112L);
    }

    /** Log levels of the engines' SDK logs, lowest first. */
    public interface LogLevel {
        int VERBOSE = 0;
        int DEBUG = 1;
        int INFO = 2;
        int WARN = 3;
        int ERROR = 4;
    }

    /**
     * Volatile so that threads other than the one that ran initialize see the result. It is false
     * before initialize and after any failed load.
     */
    public volatile boolean librariesLoaded;

    public void initialize(Context context, EngineCallback callback) {
        String[] libraries = getRequiredLibraries();
        if (libraries != null) {
            for (String library : libraries) {
                // Nothing here unloads the libraries that loaded before a failure. A null or empty
                // list skips the loop and counts as success.
                if (!SoLoader.loadLibrary(library)) {
                    librariesLoaded = false;
                    if (callback != null) {
                        callback.onFailed(-1, "load library failed: " + library);
                    }
                    return;
                }
            }
        }
        librariesLoaded = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public abstract void release();

    public abstract String[] getRequiredLibraries();
}
