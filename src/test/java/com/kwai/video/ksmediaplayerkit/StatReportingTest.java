/*
 * Checks what the statistics reporters add to Azeroth's pending events: which event names are
 * sent, the SDK name, the realtime flag and the JSON nested in the payload, including security
 * status and network quality. It also checks how network scores map to quality levels and how
 * thresholds from remote config replace the built-in ones.
 */
package com.kwai.video.ksmediaplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kuaishou.aegon.netcheck.NetworkQualityEstimator;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.video.ksmediaplayerkit.Utils.KSMediaPlayerNetwork;
import com.kwai.video.ksmediaplayerkit.config.ConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatReportingTest {

    @Before
    public void setUp() throws Throwable {
        KwaiTestSupport.initSdk();
        Azeroth.get().getLogger().drainPendingEvents();
        // Clearing the estimator starts each test with no measurement, which reads as level 0.
        NetworkQualityEstimator.reset();
    }

    @Test
    public void vodStatsGoOutAsVpStatEventsWithNetworkQuality() throws Exception {
        NetworkQualityEstimator.onScoreMeasured(90);
        // Security status 2 must appear in the report as the string "2".
        SecurityStatus.securityStatus.set(2);
        VpStatReporter reporter = new VpStatReporter(RuntimeEnvironmentHolder.app());

        reporter.logEvent("VP_PLAYFINISHED", "{\"qos\":\"N/A\"}", false);
        // Only VP_PLAYFINISHED is sent and VP_OTHER yields no event, which is why exactly one
        // event is drained.
        reporter.logEvent("VP_OTHER", "{}", false);

        List<CustomProtoEvent> sent = Azeroth.get().getLogger().drainPendingEvents();
        assertEquals(1, sent.size());
        assertEquals("vp_stat_event", sent.get(0).type);
        assertEquals("KSVodPlayerKit", sent.get(0).commonParams.sdkName);
        assertTrue(sent.get(0).commonParams.realtime);
        JSONObject content = new JSONObject(new JSONObject(sent.get(0).payload).getString("content_package"));
        // The qos value "N/A" that was passed in comes out as an empty JSON object string.
        assertEquals("{}", content.getString("qos"));
        JSONObject external = new JSONObject(content.getString("external_stats"));
        assertEquals("2", external.getString("security_status"));
        // A score of 90 is labelled good under the built-in thresholds.
        assertEquals("good", external.getJSONObject("network_quality").getString("level"));
        assertEquals(90, external.getJSONObject("network_quality").getInt("score"));
    }

    @Test
    public void liveFinishEventCarriesTheRawMessage() throws Exception {
        new LivePlayerStatReporter(RuntimeEnvironmentHolder.app())
                .reportEvent("VP_LIVE_PLAYER_FINISH", "{\"block_cnt\":2}", true);

        CustomProtoEvent event = Azeroth.get().getLogger().drainPendingEvents().get(0);
        assertEquals("KSLivePlayer", event.commonParams.sdkName);
        JSONObject content = new JSONObject(new JSONObject(event.payload).getString("content_package"));
        // The live reporter keeps the message as given, so qos holds the original JSON text.
        assertEquals("{\"block_cnt\":2}", content.getString("qos"));
    }

    @Test
    public void networkQualityLevelsFollowTheThresholds() {
        // With the built-in thresholds, no score gives 0, 10 gives 1, 30 gives 2 and 60 gives 3.
        // Under [10,20,55], 60 is past all three thresholds and reads 4, labelled good.
        assertEquals(0, KSMediaPlayerNetwork.getNetworkQuality());
        NetworkQualityEstimator.onScoreMeasured(10);
        assertEquals(1, KSMediaPlayerNetwork.getNetworkQuality());
        NetworkQualityEstimator.reset();
        NetworkQualityEstimator.onScoreMeasured(30);
        assertEquals(2, KSMediaPlayerNetwork.getNetworkQuality());
        NetworkQualityEstimator.reset();
        NetworkQualityEstimator.onScoreMeasured(60);
        assertEquals(3, KSMediaPlayerNetwork.getNetworkQuality());

        // thresholds from the remote config replace the built-in ones
        Azeroth.get().getConfigManager().updateConfig("ksvodplayer",
                "{\"config\":{\"networkScoreThresholds\":[10,20,55]}}");
        assertEquals(4, KSMediaPlayerNetwork.getNetworkQuality());
        assertEquals("good", KSMediaPlayerNetwork.getNetworkQualityStr());
        Azeroth.get().getConfigManager().updateConfig("ksvodplayer", "{\"config\":{}}");
        // With the key removed, reload brings back the built-in thresholds, and 60 drops back to
        // 3.
        ConfigManager.getInstance().reload();
        assertEquals(3, KSMediaPlayerNetwork.getNetworkQuality());
    }
}
