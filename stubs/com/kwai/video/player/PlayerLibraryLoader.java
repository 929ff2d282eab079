// Stand-in for the Kwai player's native library loader (outside code). The stand-in engine is
// plain Java, so no native library is loaded: loading only records the name, and the player
// counts as loaded once its main library was asked for.
package com.kwai.video.player;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class PlayerLibraryLoader {
    public static final String PLAYER_LIBRARY = "kwaiplayer_aio";
    private static final Set<String> LOADED = Collections.synchronizedSet(new HashSet<String>());

    private PlayerLibraryLoader() {
    }

    public static void loadLibrary(String name) {
        LOADED.add(name);
    }

    public static boolean isLoaded() {
        return LOADED.contains(PLAYER_LIBRARY);
    }
}
