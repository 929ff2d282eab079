/*
 * Checks that a Preload made by VodPlayerFactory for feed_ks is backed by StreamLakePreload and
 * answers cached sizes of what a player fetched. It answers zero for an unplayed URL and for an
 * empty string. After a VodPlayer only prepares the URL it answers the full 4096 served bytes, and
 * the server counts a single request.
 */
package com.sankuai.meituan.player.vodlibrary.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.video.ksmediaplayerkit.KwaiTestSupport;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakePreload;
import com.sankuai.meituan.player.vodlibrary.PlayersTestSupport;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodPlayerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.kwai.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class VodPreloadTest {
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

    @Test
    public void answersCachedSizesOfWhatAPlayerPrepared() throws Throwable {
        server.put("/v/pre.mp4", new byte[4096]);
        String url = server.url("/v/pre.mp4");
        KwaiTestSupport.describeMedia(url, 2000, 320, 240);
        Preload preload = VodPlayerFactory.createVodPreload(RuntimeEnvironment.getApplication(), "feed_ks");
        assertTrue(((VodPreload) preload).preload instanceof StreamLakePreload);
        assertEquals(0, preload.getCachedSize(url));
        assertEquals(0, preload.getCachedSize(""));

        VodPlayer player = VodPlayerFactory.createVodPlayer(RuntimeEnvironment.getApplication(), "feed_ks");
        player.prepare(url);
        // prepare alone, with no startVodPlay, must cache the whole 4096-byte file; awaitMain
        // polls until getCachedSize reaches exactly that size.
        KwaiTestSupport.awaitMain(() -> preload.getCachedSize(url) == 4096);
        // One request shows the file was fetched once for prepare, with no extra fetch caused by
        // the size queries.
        assertEquals(1, server.requestCount("/v/pre.mp4"));
        player.release();
    }
}
