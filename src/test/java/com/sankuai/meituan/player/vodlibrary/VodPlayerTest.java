/*
 * Drives VodPlayer over the StreamLake engine against a MediaServer in three tests: a full play
 * with seek, pause, resume and stop, the reconnect path on a missing file, and the async
 * configuration. Each builds its player through VodPlayerFactory with the feed_ks key and records
 * play events and net-status bundles from the PlayerListener. It advances Robolectric's main
 * looper by fixed spans so timed callbacks fire, then waits for the expected codes with
 * KwaiTestSupport.awaitMain.
 */
package com.sankuai.meituan.player.vodlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.kwai.video.ksmediaplayerkit.KwaiTestSupport;
import com.meituan.android.soloader.SoLoader;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakeAsyncPlayer;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakeBasePlayer;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer;
import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.kwai.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {
    private MediaServer server;
    /**
     * Synchronized lists, so listener calls and the test's reads may happen on different threads.
     */
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
    private final List<Bundle> netStatus = Collections.synchronizedList(new ArrayList<Bundle>());

    @Before
    public void setUp() throws Throwable {
        PlayersTestSupport.useHornDir();
        PlayersTestSupport.startCore();
        server = new MediaServer();
    }

    @After
    public void tearDown() {
        server.stop();
        PlayersTestSupport.restoreHornDir();
    }

    /**
     * Fails at once if the factory returns null for the key, then attaches a PlayerView and a
     * listener feeding both lists.
     */
    private VodPlayer createPlayer(Activity activity, String bizKey) {
        VodPlayer player = VodPlayerFactory.createVodPlayer(activity, bizKey);
        assertNotNull(player);
        player.setPlayerView(new PlayerView(activity));
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onPlayEvent(Player p, int event, Bundle param) {
                events.add(event);
            }

            @Override
            public void onNetStatus(Player p, Bundle param) {
                netStatus.add(param);
            }
        });
        return player;
    }

    @Test
    public void playsPausesSeeksAndStopsOverTheStreamLakeEngine() throws Throwable {
        server.put("/v/a.mp4", new byte[8192]);
        String url = server.url("/v/a.mp4");
        KwaiTestSupport.describeMedia(url, 3000, 640, 360);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VodPlayer player = createPlayer(activity, "feed_ks");
        assertTrue(player.player instanceof StreamLakeVodPlayer);
        assertEquals(4, player.getPlayerType());

        player.setLoop(false);
        player.setRate(1.0f);
        player.setVolume(0.5f);
        assertEquals(0, player.startVodPlay(url));
        KwaiTestSupport.awaitMain(() -> events.contains(2004));
        assertTrue(events.indexOf(2013) < events.indexOf(2004));
        assertTrue(events.contains(2003));
        assertTrue(player.isPlaying());

        // progress each second, net status every 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Advancing the clock 1100 ms passes one 1000 ms progress tick and two 500 ms net-status
        // ticks, hence at least two bundles are awaited.
        KwaiTestSupport.awaitMain(() -> events.contains(2005) && netStatus.size() >= 2);
        // The first net-status bundle reports the 640 width given to describeMedia for this URL.
        assertEquals(640, netStatus.get(0).getInt("VIDEO_WIDTH"));

        player.seek(2000);
        KwaiTestSupport.awaitMain(() -> events.contains(2019));
        player.pause();
        assertFalse(player.isPlaying());
        player.resume();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        KwaiTestSupport.awaitMain(() -> events.contains(2006));
        assertEquals(0, player.stopPlay(true));
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void reconnectsThreeTimesThenReportsTheError() throws Throwable {
        String url = server.url("/v/missing.mp4");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VodPlayer player = createPlayer(activity, "feed_ks");
        // Unwraps the StreamLakeVodPlayer to reach the engine's reconnectManager, whose
        // reconnectTimes counter the loop waits on.
        StreamLakeBasePlayer engine = (StreamLakeBasePlayer) ((StreamLakeVodPlayer) player.player).player;
        player.startVodPlay(url);
        // Each round waits until the counter equals the round number, then advances the looper
        // 3000 ms so the pending retry runs; rounds 1, 2 and 3 give three retries.
        for (int i = 1; i <= 3; i++) {
            final int tries = i;
            // the error was taken over by the reconnect manager, which waits 3 s before retrying
            KwaiTestSupport.awaitMain(() -> engine.reconnectManager.reconnectTimes == tries);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
        KwaiTestSupport.awaitMain(() -> events.contains(-1004));
        // One 2103 event per retry, and the server sees the first attempt plus three retries: 1 +
        // 3 = 4 requests for the missing path.
        assertEquals(3, Collections.frequency(events, 2103));
        assertEquals(4, server.requestCount("/v/missing.mp4"));
        // The first retry event comes before the final -1004 error.
        assertTrue(events.indexOf(2103) < events.indexOf(-1004));
        player.release();
    }

    @Test
    public void asyncPlayerLoadsItsEngineAndPlaysFromItsOwnThread() throws Throwable {
        server.put("/v/b.mp4", new byte[4096]);
        String url = server.url("/v/b.mp4");
        KwaiTestSupport.describeMedia(url, 2000, 320, 240);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setAsync(true) makes the factory put a StreamLakeAsyncPlayer inside the
        // StreamLakeVodPlayer wrapper.
        VodPlayer player = VodPlayerFactory.createVodPlayerWithCallback(activity, "feed_ks",
                new PlayerConfig.Builder().setAsync(true).build());
        assertTrue(((StreamLakeVodPlayer) player.player).player instanceof StreamLakeAsyncPlayer);
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onPlayEvent(Player p, int event, Bundle param) {
                events.add(event);
            }

            @Override
            public void onNetStatus(Player p, Bundle param) {
                netStatus.add(param);
            }
        });
        player.setPlayerView(new PlayerView(activity));
        player.startVodPlay(url);
        KwaiTestSupport.awaitMain(() -> events.contains(2004) && !netStatus.isEmpty());
        // After the async engine has started playing, the cpu-info native library is loaded.
        assertTrue(SoLoader.isLoaded("cpu-info"));
        player.release();
    }
}
