/*
 * Exercises the on-demand player made by KSMediaPlayerBuilder against a local media server and
 * Robolectric's main looper. The tests cover the state and event sequence through prepare, seek,
 * pause, resume and completion, loop reporting, a 404 error that a connectivity change retries,
 * and the player cache's count of downloaded bytes. Metadata for each URL comes from
 * describeMedia, and playback time moves forward by idling the main looper for a set duration.
 */
package com.kwai.video.ksmediaplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.kwai.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class KSMediaPlayerTest {
    private MediaServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Throwable {
        server = new MediaServer();
        KwaiTestSupport.initSdk();
        Azeroth.get().getLogger().drainPendingEvents();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IKSMediaPlayer build(String url) throws KSMediaPlayerException {
        IKSMediaPlayer player = new KSMediaPlayerBuilder(RuntimeEnvironmentHolder.app()).setDataSource(url).build();
        // Event 10103 carries a new state in extra and is recorded as "state" plus that value.
        // Every other event becomes "event" plus its code, so a single list shows states and
        // events in the order they arrived.
        player.setOnEventListener((what, extra) -> events.add(what == 10103 ? "state" + extra : "event" + what));
        return player;
    }

    @Test
    public void vodPlayerWalksStatesAndReportsEvents() throws Throwable {
        server.put("/v/1.mp4", new byte[4096]);
        String url = server.url("/v/1.mp4");
        // Gives the player 3000 ms at 640x360, the values checked right after preparing.
        KwaiTestSupport.describeMedia(url, 3000, 640, 360);
        IKSMediaPlayer player = build(url);
        final int[] size = new int[2];
        player.setVideoSizeChangedListener((w, h, sarNum, sarDen) -> {
            size[0] = w;
            size[1] = h;
        });

        player.prepareAsync();
        KwaiTestSupport.awaitMain(player::isPrepared);
        assertEquals(3000, player.getDuration());
        assertEquals(640, size[0]);
        assertEquals(360, size[1]);

        player.start();
        player.seekTo(1000);
        // Runs the pending main-thread callbacks so that the seek is handled before pause is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        player.pause();
        assertEquals(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED, player.getPlayerState());
        player.start();
        // The 2100 ms of looper time covers the 2000 ms left after seeking to 1000 in a 3000 ms
        // track, so playback reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        // Order matters here. Three state changes come first, then events 3, 701, 702 and 10100,
        // then one state change each for pause, resume and reaching the end.
        assertEquals(java.util.Arrays.asList("state2", "state3", "state4", "event3", "event701", "event702",
                "event10100", "state5", "state4", "state6"), events);
        assertEquals(3000, player.getCurrentPosition());

        player.release();
        List<CustomProtoEvent> sent = Azeroth.get().getLogger().drainPendingEvents();
        assertEquals(1, sent.size());
        assertEquals("KSVodPlayerKit", sent.get(0).commonParams.sdkName);
        // content_package is itself a JSON string inside the payload, so it is parsed a second
        // time to read the qos duration.
        JSONObject content = new JSONObject(new JSONObject(sent.get(0).payload).getString("content_package"));
        assertEquals(3000, content.getJSONObject("qos").getLong("duration"));
    }

    @Test
    public void loopingPlayerReportsLoopEnd() throws Throwable {
        server.put("/v/loop.mp4", new byte[1024]);
        String url = server.url("/v/loop.mp4");
        KwaiTestSupport.describeMedia(url, 1000, 320, 240);
        IKSMediaPlayer player = build(url);
        // With looping on, passing the 1000 ms end within the 1100 ms idle must report event 10101
        // instead of the state6 change, and playback continues.
        player.setLooping(true);
        player.prepareAsync();
        KwaiTestSupport.awaitMain(player::isPrepared);
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertTrue(events.contains("event10101"));
        assertFalse(events.contains("state6"));
        assertTrue(player.isPlaying());
        player.release();
    }

    @Test
    public void missingMediaIsAnErrorAndANewNetworkRetriesIt() throws Throwable {
        // Nothing is served at this path yet, so preparing fails with -1004 and status 404.
        String url = server.url("/v/late.mp4");
        IKSMediaPlayer player = build(url);
        final List<String> errors = new ArrayList<>();
        player.setOnErrorListener((what, extra, msg) -> errors.add(what + "," + extra + "," + msg));

        player.prepareAsync();
        KwaiTestSupport.awaitMain(() -> !errors.isEmpty());
        assertEquals("-1004,404,http error 404", errors.get(0));
        assertEquals(KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR, player.getPlayerState());

        // the device moves to another network: the player in the error state retries
        server.put("/v/late.mp4", new byte[512]);
        Application app = RuntimeEnvironmentHolder.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected Wi-Fi network, and the broadcast announces the change.
        // The count of two requests means one failed fetch and one retry.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        KwaiTestSupport.awaitMain(player::isPlaying);
        assertEquals(2, server.requestCount("/v/late.mp4"));
        player.release();
    }

    @Test
    public void cacheAnswersFromWhatThePlayerDownloaded() throws Throwable {
        server.put("/v/cached.mp4", new byte[2048]);
        String url = server.url("/v/cached.mp4");
        assertEquals(0, KSMediaPlayerCache.getCachedSizeWithUrl(url));

        IKSMediaPlayer player = build(url);
        player.prepareAsync();
        KwaiTestSupport.awaitMain(player::isPrepared);
        player.release();

        // Once the player is released, all 2048 bytes of the body count as cached for the URL, and
        // the total across all URLs includes them.
        assertEquals(2048, KSMediaPlayerCache.getCachedSizeWithUrl(url));
        assertTrue(KSMediaPlayerCache.isFullyCached(url));
        assertTrue(KSMediaPlayerCache.getTotalCachedSize() >= 2048);

        // Clearing removes the entry, so the URL again reads as 0 bytes and not fully cached.
        KSMediaPlayerCache.clearCache();
        assertEquals(0, KSMediaPlayerCache.getCachedSizeWithUrl(url));
        assertFalse(KSMediaPlayerCache.isFullyCached(url));
    }
}
