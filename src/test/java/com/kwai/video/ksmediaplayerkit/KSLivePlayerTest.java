/*
 * Drives the live player against a local media server under Robolectric. A normal session must
 * pass through preparing, playing and stop, signal the start of video rendering once and send one
 * session statistics event. A stream that first returns 404 must be retried until it plays. With
 * no retries allowed, the first error must end in the error state. Callbacks are delivered through
 * the main looper, so each test waits with awaitMain before it checks the collected lists.
 */
package com.kwai.video.ksmediaplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.video.ksmediaplayerkit.live.IKSLivePlayer;
import com.kwai.video.ksmediaplayerkit.live.KSLiveDataSource;
import com.kwai.video.ksmediaplayerkit.live.KSLivePlayerBuilder;
import com.kwai.video.ksmediaplayerkit.live.KSLivePlayerImpl;
import com.kwai.video.ksmediaplayerkit.live.KSLivePlayerState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.kwai.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class KSLivePlayerTest {
    private MediaServer server;
    /**
     * Each test's player fills this list through create. JUnit makes a new instance for each test
     * method, so the list starts empty every time.
     */
    private final List<KSLivePlayerState> states = new ArrayList<>();

    @Before
    public void setUp() throws Throwable {
        server = new MediaServer();
        KwaiTestSupport.initSdk();
        // Draining discards the events logged while the SDK started, so later drains see only what
        // the test's player sent.
        Azeroth.get().getLogger().drainPendingEvents();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the implementation straight from the builder, with the data source pointing at the
     * local server and retryCount passed through. Every state change is recorded into states.
     */
    private KSLivePlayerImpl create(String path, int retryCount) {
        KSLivePlayerBuilder builder = new KSLivePlayerBuilder(RuntimeEnvironmentHolder.app())
                .setDataSource(new KSLiveDataSource(server.url(path), "stream-1"))
                .setRetryCount(retryCount);
        KSLivePlayerImpl player = new KSLivePlayerImpl(builder);
        player.setOnStateChangeListener(states::add);
        return player;
    }

    @Test
    public void livePlayerPlaysStopsAndReportsTheSession() throws Throwable {
        server.put("/live/room1.flv", new byte[8192]);
        KSLivePlayerImpl player = create("/live/room1.flv", 3);
        final int[] rendered = new int[1];
        player.setOnRenderListener(new IKSLivePlayer.OnRenderListener() {
            @Override
            public void onVideoRenderingStart() {
                rendered[0]++;
            }

            @Override
            public void onAudioRenderingStart() {
            }
        });
        player.setSurface(new Surface(new SurfaceTexture(0)));
        player.setPlayerMute(true);

        player.start();
        KwaiTestSupport.awaitMain(() -> states.contains(KSLivePlayerState.PLAYING));
        assertTrue(player.isPlaying());
        assertEquals(1, rendered[0]);

        player.stop();
        KwaiTestSupport.awaitMain(() -> states.contains(KSLivePlayerState.STOP));
        assertEquals(Arrays.asList(KSLivePlayerState.PREPARING, KSLivePlayerState.PLAYING, KSLivePlayerState.STOP),
                states);
        // The one event drained after stop is the report for the whole session, tagged with the
        // live player's SDK name.
        List<CustomProtoEvent> sent = Azeroth.get().getLogger().drainPendingEvents();
        assertEquals(1, sent.size());
        assertEquals("vp_stat_event", sent.get(0).type);
        assertEquals("KSLivePlayer", sent.get(0).commonParams.sdkName);
        JSONObject payload = new JSONObject(sent.get(0).payload);
        assertEquals("VP_PLAYFINISHED", payload.getString("element_action"));
        player.releaseAsync();
    }

    @Test
    public void failedStreamIsRetriedUntilItPlays() throws Throwable {
        // The path is not on the server yet, so the first request fails with 404.
        KSLivePlayerImpl player = create("/live/late.flv", 3);
        final List<String> retries = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();
        // The error handler publishes the stream, so the first retry finds it. As a result, errors
        // holds a single 404 and the retry list reads start1, then succeed.
        player.setOnErrorListener((type, code) -> {
            errors.add(code);
            server.put("/live/late.flv", new byte[1024]);
        });
        player.setRetryStateListener(new IKSLivePlayer.RetryStateListener() {
            @Override
            public void onRetryStart(int retryCount) {
                retries.add("start" + retryCount);
            }

            @Override
            public void onRetrySucceed() {
                retries.add("succeed");
            }

            @Override
            public void onRetryFailed(int errorType, int errorCode) {
                retries.add("failed");
            }
        });

        player.start();
        KwaiTestSupport.awaitMain(() -> retries.contains("succeed"));
        assertEquals(Arrays.asList(404), errors);
        assertEquals(Arrays.asList("start1", "succeed"), retries);
        // After a successful retry, the last reported state is PLAYING again.
        assertEquals(KSLivePlayerState.PLAYING, states.get(states.size() - 1));
        player.releaseAsync();
    }

    @Test
    public void withoutRetriesAnErrorEndsInErrorState() throws Throwable {
        // With retryCount 0, the 404 goes straight to onRetryFailed with its code, onRetryStart is
        // never called, and the state ends at ERROR.
        KSLivePlayerImpl player = create("/live/gone.flv", 0);
        final List<String> failures = new ArrayList<>();
        player.setRetryStateListener(new IKSLivePlayer.RetryStateListener() {
            @Override
            public void onRetryStart(int retryCount) {
                failures.add("start");
            }

            @Override
            public void onRetrySucceed() {
            }

            @Override
            public void onRetryFailed(int errorType, int errorCode) {
                failures.add("failed " + errorCode);
            }
        });
        player.start();
        KwaiTestSupport.awaitMain(() -> states.contains(KSLivePlayerState.ERROR));
        assertTrue(failures.contains("failed 404"));
        assertTrue(!failures.contains("start"));
        assertTrue(!player.isPlaying());
        player.releaseAsync();
    }
}
