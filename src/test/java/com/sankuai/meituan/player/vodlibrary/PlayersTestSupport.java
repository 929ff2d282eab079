package com.sankuai.meituan.player.vodlibrary;

import com.kwai.video.ksmediaplayerkit.KwaiTestSupport;
import com.sankuai.meituan.mtlive.core.LiveCore;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Shared steps of the Meituan player tests: the host's start of the live core and Horn configs. */
public final class PlayersTestSupport {
    private static String savedHornDir;
    private static File hornDir;

    private PlayersTestSupport() {
    }

    /** As the host starts the core and the StreamLake SDK (off the main thread, so setup completes). */
    public static void startCore() throws Throwable {
        LiveCore.init(RuntimeEnvironment.getApplication());
        KwaiTestSupport.offMainThread(() -> StreamLakeVodEngine.initSdk(RuntimeEnvironment.getApplication()));
    }

    /** A fresh Horn config folder for this test. */
    public static void useHornDir() throws IOException {
        // The earlier value is kept so restoreHornDir can put it back; null means none was set.
        savedHornDir = System.getProperty("horn.configDir");
        // A new temporary folder each time, so configs written by one test never reach another.
        hornDir = Files.createTempDirectory("horn-players").toFile();
        System.setProperty("horn.configDir", hornDir.getPath());
    }

    public static void writeHorn(String type, String json) throws IOException {
        // Each config type is one file in the folder, for example "MTLive_Log_Config.json".
        Files.write(new File(hornDir, type + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static void restoreHornDir() {
        // With no earlier value, the property is cleared, because System.setProperty rejects a
        // null value.
        if (savedHornDir == null) {
            System.clearProperty("horn.configDir");
        } else {
            System.setProperty("horn.configDir", savedHornDir);
        }
    }
}
