package com.kwai.video.ksmediaplayerkit;

import android.content.Context;

import com.kwai.video.player.PlayerLibraryLoader;

/**
 * The player library may be missing when a start found no network; a reconnect tries again.
 */
public class KSMeidaPlayerDynamicSo {
    public static void onNetworkConnected(Context context) {
        // The library is loaded only while it is not yet loaded, so repeated network events do
        // nothing after a successful load.
        if (!PlayerLibraryLoader.isLoaded()) {
            SecurityStatus.loadNativeLibrary(PlayerLibraryLoader.PLAYER_LIBRARY);
        }
    }
}
