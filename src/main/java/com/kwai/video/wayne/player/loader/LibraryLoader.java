package com.kwai.video.wayne.player.loader;

/**
 * Loads one native library by its short name.
 */
public interface LibraryLoader {
    /**
     * WayneInitializer catches only UnsatisfiedLinkError and SecurityException from it.
     */
    void loadLibrary(String name);
}
