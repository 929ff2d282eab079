/*
 * Plays a short clip through a VodPlayer made for the business key stat_ks and checks what the
 * play yields as QosReporter reports. The start cost must be tagged as a VOD play from the
 * KS_VOD_PLAYER source with the played URL. The total and play counts must be one, and the
 * download size must equal the bytes served. Afterwards LiveCoreLog.reportEvent must yield a named
 * report whose json tag carries logTime. Each report is picked by a predicate and polled for
 * through await after stopPlay, rather than expected at once.
 */
package com.sankuai.meituan.player.vodlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.kwai.video.ksmediaplayerkit.KwaiTestSupport;
import com.sankuai.meituan.mtlive.core.log.LiveCoreLog;
import com.sankuai.meituan.mtliveqos.QosReporter;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.kwai.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class MTVodPlayerStatisticTest {
    private MediaServer server;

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
     * Polls through KwaiTestSupport.awaitMain until some report matches, keeping the first match
     * in a list because the lambda can only use effectively final locals; the returned report is
     * that first match.
     */
    private static QosReporter.Report await(Predicate<QosReporter.Report> which) throws InterruptedException {
        List<QosReporter.Report> found = new ArrayList<>();
        KwaiTestSupport.awaitMain(() -> {
            QosReporter.reports().stream().filter(which).findFirst().ifPresent(found::add);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Keeps only metric reports whose MTLIVE_BUSINESS_PAGE tag is the business key and that carry
     * the named metric, so each await settles on one figure of this play.
     */
    private static Predicate<QosReporter.Report> metric(String bizKey, String name) {
        return r -> "metric".equals(r.kind) && bizKey.equals(r.tags.get("MTLIVE_BUSINESS_PAGE"))
                && r.metrics.containsKey(name);
    }

    @Test
    public void reportsAPlaysFiguresThroughTheQosReporter() throws Throwable {
        // 6000 bytes are served at this path, and that same count must come back below as
        // MTLIVE_VIDEO_DOWNLOAD_TOTAL_SIZE.
        server.put("/v/stat.mp4", new byte[6000]);
        String url = server.url("/v/stat.mp4");
        KwaiTestSupport.describeMedia(url, 1000, 480, 270);
        VodPlayer player = VodPlayerFactory.createVodPlayer(RuntimeEnvironment.getApplication(), "stat_ks");
        final List<Integer> events = new ArrayList<>();
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onPlayEvent(Player p, int event, Bundle param) {
                events.add(event);
            }

            @Override
            public void onNetStatus(Player p, Bundle param) {
            }
        });
        player.startVodPlay(url);
        KwaiTestSupport.awaitMain(() -> events.contains(2003));
        player.stopPlay(true);

        QosReporter.Report start = await(metric("stat_ks", "MTLIVE_VIDEO_START_PLAY_COST"));
        assertEquals(LiveConstant.MTLiveType.VOD, start.record.liveType);
        assertEquals(LiveConstant.MetricSource.KS_VOD_PLAYER, start.record.metricSource);
        assertEquals(url, start.record.url);
        QosReporter.Report total = await(metric("stat_ks", "MTLIVE_VIDEO_PLAY_TOTAL_COUNT"));
        // A delta of 0 requires exactly one counted play; a second counted play for stat_ks would
        // make this 2 and fail.
        assertEquals(1f, total.metrics.get("MTLIVE_VIDEO_PLAY_TOTAL_COUNT"), 0f);
        QosReporter.Report count = await(metric("stat_ks", "MTLIVE_VIDEO_PLAY_COUNT"));
        assertEquals(1f, count.metrics.get("MTLIVE_VIDEO_PLAY_COUNT"), 0f);
        // the engine's download reached the statistic through VodPlayer.setStatisticCallback
        QosReporter.Report duration = await(metric("stat_ks", "MTLIVE_VIDEO_DOWNLOAD_TOTAL_SIZE"));
        assertEquals(6000f, duration.metrics.get("MTLIVE_VIDEO_DOWNLOAD_TOTAL_SIZE"), 0f);
        player.release();

        // The mtlive_event value becomes the report name matched below; logTime is not in the map,
        // so its presence in the json tag shows LiveCoreLog added it.
        Map<String, String> event = new HashMap<>();
        event.put("mtlive_event", "vod_test_event");
        LiveCoreLog.reportEvent(event);
        QosReporter.Report reported = await(r -> "vod_test_event".equals(r.name));
        assertTrue(reported.tags.get("json").contains("logTime"));
    }
}
