/*
 * Checks how VodEngineRegistry picks an engine type from a business key and an int, before and
 * after an MTLive_Vod_Player_Config Horn entry is written, and that VodPlayerFactory follows that
 * choice. Without config OnePlayer is the default. After the entry is written, player_default_ks 1
 * makes StreamLake the default and forcedProviderOfBusiness maps live_feed to the TX type, while a
 * _system suffix still yields OnePlayer. Asking for an engine whose class is absent gives null and
 * a create_instance_failed report naming the class.
 */
package com.sankuai.meituan.player.vodlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.mtlive.core.PlayerTypes;
import com.sankuai.meituan.mtliveqos.QosReporter;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodEngineRegistryTest {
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
    public void selectsEnginesFromTheVodConfigAndReportsEnginesMissingFromTheApp() throws Throwable {
        // The same singleton answers before and after the config is written with nothing reset in
        // between, so the later answers show it picks up the new config without being recreated.
        VodEngineRegistry registry = VodEngineRegistry.getInstance();
        // no config: the default engine is OnePlayer, the built-in short-video keys go to StreamLake
        assertEquals(PlayerTypes.TYPE_ONE_PLAYER, registry.getDefaultEngineType());
        assertEquals(PlayerTypes.TYPE_STREAM_LAKE, registry.selectEngineType("MTNativeShortVideo", 1));
        assertEquals(PlayerTypes.TYPE_ONE_PLAYER, registry.selectEngineType("feed", 1));

        PlayersTestSupport.writeHorn("MTLive_Vod_Player_Config",
                "{\"player_group_control_config\":{\"player_default_ks\":1},"
                        + "\"forcedProviderOfBusiness\":{\"live_feed\":" + ABTestHelper.PROVIDER_TX + "}}");
        assertEquals(PlayerTypes.TYPE_STREAM_LAKE, registry.getDefaultEngineType());
        assertEquals(PlayerTypes.TYPE_TX, registry.selectEngineType("live_feed", 4));
        // suffixes pin the engine whatever the config says
        assertEquals(PlayerTypes.TYPE_ONE_PLAYER, registry.selectEngineType("live_feed_system", 4));

        // Without config feed went to OnePlayer; with player_default_ks now 1 the factory builds a
        // StreamLakeVodPlayer for the same key.
        assertTrue(VodPlayerFactory.createVodPlayer(RuntimeEnvironment.getApplication(), "feed").player
                instanceof StreamLakeVodPlayer);
        // the Tencent player is not in this app: no player, a report instead of a crash
        assertNull(VodPlayerFactory.createVodPlayer(RuntimeEnvironment.getApplication(), "live_feed"));
        // The json tag of the failure report carries the class name the factory tried to load for
        // live_feed.
        assertTrue(QosReporter.reports().stream().anyMatch(r -> "create_instance_failed".equals(r.name)
                && r.tags.get("json").contains("com.sankuai.meituan.mtplayer.tx.MTTxVodPlayer")));
    }
}
