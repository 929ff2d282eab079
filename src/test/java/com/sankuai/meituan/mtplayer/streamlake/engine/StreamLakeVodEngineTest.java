/*
 * Checks that StreamLakeVodEngine.initialize reports success through the EngineCallback, loads the
 * kwaiplayer_aio library and routes KSMediaLogger output into Logan as the MTLive_Log_Config Horn
 * entry sets it. setUp has already started the core and the SDK. The test writes the config,
 * initializes an engine and logs a line. It then rewrites the config with a higher reportLogLevel
 * and initializes a second engine, showing that the newer setting is the one applied.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dianping.networklog.Logan;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConfig;
import com.kwai.video.ksmediaplayerkit.Logger.KSMediaLogger;
import com.meituan.android.soloader.SoLoader;
import com.sankuai.meituan.mtlive.core.EngineCallback;
import com.sankuai.meituan.player.vodlibrary.PlayersTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamLakeVodEngineTest {
    /**
     * Collects each callback outcome in order: "ok" on success, or the code and message joined by
     * a space on failure, so a failed initialize shows up as a readable mismatch on
     * results.get(0).
     */
    private final List<String> results = new ArrayList<>();
    private final EngineCallback callback = new EngineCallback() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailed(int code, String message) {
            results.add(code + " " + message);
        }
    };

    @Before
    public void setUp() throws Throwable {
        PlayersTestSupport.useHornDir();
        PlayersTestSupport.startCore();
    }

    @After
    public void tearDown() {
        PlayersTestSupport.restoreHornDir();
    }

    @Test
    public void initializesTheKwaiSdkAndRoutesItsLogsToLiveCoreLog() throws Throwable {
        assertTrue(KSMediaPlayerConfig.isEnabled());
        // KS_Log_Config turns Logan reporting on with reportLogLevel 1; the entry is written
        // before initialize so the engine sees it.
        PlayersTestSupport.writeHorn("MTLive_Log_Config",
                "{\"TX_Log_Config\":{},\"KS_Log_Config\":{\"enableReportLogan\":true,\"reportLogLevel\":1}}");
        new StreamLakeVodEngine().initialize(RuntimeEnvironment.getApplication(), callback);
        assertEquals("ok", results.get(0));
        assertTrue(SoLoader.isLoaded("kwaiplayer_aio"));

        KSMediaLogger.info("KSPlayer", "prepare 1");
        // At level 1 an info call reaches Logan with logLevel d, in the exact
        // logLevel/logModule/logDetail form the check matches.
        assertTrue(Logan.lines().contains("logLevel:d,logModule:KSPlayer,logDetail:prepare 1"));

        // at report level ERROR only errors reach the log
        PlayersTestSupport.writeHorn("MTLive_Log_Config",
                "{\"TX_Log_Config\":{},\"KS_Log_Config\":{\"enableReportLogan\":true,\"reportLogLevel\":4}}");
        // A new engine is initialized so the rewritten level takes effect; "prepare 1" stays in
        // Logan.lines(), which is why this round uses the different text "prepare 2".
        new StreamLakeVodEngine().initialize(RuntimeEnvironment.getApplication(), callback);
        KSMediaLogger.info("KSPlayer", "prepare 2");
        KSMediaLogger.error("KSPlayer", "open failed", null);
        assertFalse(Logan.lines().contains("logLevel:d,logModule:KSPlayer,logDetail:prepare 2"));
        assertTrue(Logan.lines().contains("logLevel:e,logModule:KSPlayer,logDetail:open failed"));
    }
}
