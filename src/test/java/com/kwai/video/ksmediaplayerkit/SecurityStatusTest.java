/*
 * Checks that SDK start-up brings up Azeroth and Kanas, loads the player library and leaves the
 * SDK enabled. It also checks that enableHwDecPlayScene follows the ksvodplayer remote config,
 * both while the SDK runs and when the host's init entry reads the stored config.
 */
package com.kwai.video.ksmediaplayerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.kanas.Kanas;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.video.hodor.HodorConfig;
import com.kwai.video.player.PlayerLibraryLoader;
import com.kwai.video.wayne.extend.WaynePlayerInitializer;
import com.kwai.video.wayne.extend.config.WayneConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityStatusTest {

    @Test
    public void initializeStartsMiddlewareAndAppliesRemoteConfig() throws Throwable {
        // The flag is static, so it is set to a known 0 before start-up.
        SecurityStatus.enableHwDecPlayScene = 0;
        KwaiTestSupport.initSdk();

        assertTrue(Azeroth.get().isInitialized());
        assertTrue(Kanas.get().isStarted());
        // Kanas must use the same device id that the player utilities report.
        assertEquals(KSMediaPlayerUtils.getDeviceId(), Kanas.get().getConfig().deviceId());
        assertTrue(PlayerLibraryLoader.isLoaded());
        assertTrue(SecurityStatus.isEnabled());
        // Wayne's initialization must match the SDK's enabled state, whichever it is.
        assertEquals(WaynePlayerInitializer.isInitialized(), SecurityStatus.isEnabled());

        // a config change is re-applied by the listener and pushed into Wayne's config
        String config = "{\"config\":{\"enableHwDecPlayScene\":1}}";
        Azeroth.get().getConfigManager().updateConfig("ksvodplayer", config);
        assertEquals(1, SecurityStatus.enableHwDecPlayScene);
        assertEquals(config, WayneConfigManager.getInstance().getConfig("ksvodplayer"));

        // a config without the key resets the flag; invalid JSON changes nothing
        Azeroth.get().getConfigManager().updateConfig("ksvodplayer", "{\"config\":{}}");
        assertEquals(0, SecurityStatus.enableHwDecPlayScene);
        Azeroth.get().getConfigManager().updateConfig("ksvodplayer", config);
        Azeroth.get().getConfigManager().updateConfig("ksvodplayer", "not json");
        // The value 1 kept here comes from the valid update made just before the invalid one.
        assertEquals(1, SecurityStatus.enableHwDecPlayScene);
    }

    @Test
    public void nextStartReadsStoredConfigAndHostSetsCacheLimit() throws Throwable {
        KwaiTestSupport.initSdk();
        Azeroth.get().getConfigManager().updateConfig("ksvodplayer", "{\"config\":{\"enableHwDecPlayScene\":1}}");
        // The config is stored before the flag is cleared, so only a fresh read of that stored
        // config by init can set it back to 1.
        SecurityStatus.enableHwDecPlayScene = 0;

        // the host's entry (StreamLake engine): init and the cache limit
        KwaiTestSupport.offMainThread(() -> KSMediaPlayerConfig.init(
                org.robolectric.RuntimeEnvironment.getApplication(), "MEITUAN", ""));
        // 64 MiB, which must reach the cache's scope limit unchanged.
        KSMediaPlayerConfig.setMaxScopeBytes(64L * 1024 * 1024);

        assertEquals(1, SecurityStatus.enableHwDecPlayScene);
        assertEquals(64L * 1024 * 1024, HodorConfig.getCacheV2ScopeMaxBytes());
        assertTrue(KSMediaPlayerConfig.isEnabled());
    }
}
