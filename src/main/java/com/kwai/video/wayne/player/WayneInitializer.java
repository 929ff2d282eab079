package com.kwai.video.wayne.player;

import com.kwai.video.player.PlayerLibraryLoader;
import com.kwai.video.wayne.extend.WaynePlayerInitializer;
import com.kwai.video.wayne.player.loader.LibraryLoader;

/**
 * Loads the player library once, through the loader set on WaynePlayerInitializer (or the
 * player's own loader when none is set). A failed load is retried on the next init.
 */
public class WayneInitializer {
    private static final WayneInitializer INSTANCE = new WayneInitializer();
    private boolean loaded;

    public static WayneInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads never load at once; the second one sees loaded and returns.
     */
    public synchronized void init() {
        if (loaded) {
            return;
        }
        LibraryLoader loader = WaynePlayerInitializer.getLibraryLoader();
        try {
            if (loader != null) {
                loader.loadLibrary(PlayerLibraryLoader.PLAYER_LIBRARY);
            } else {
                PlayerLibraryLoader.loadLibrary(PlayerLibraryLoader.PLAYER_LIBRARY);
            }
            // If a loader returns without loading, loaded stays false and the next init tries
            // again.
            loaded = PlayerLibraryLoader.isLoaded();
        } catch (UnsatisfiedLinkError | SecurityException e) {
            loaded = false;
        }
    }
}
