/*
 * Checks a player made by WaynePlayerFactory from a builder set to start on prepared and to seek
 * to 1500 ms at start. After prepareAsync it must begin the seek, report prepared, start and end
 * the seek, calling only the listeners still registered. Release must then leave the player in its
 * end state.
 */
package com.kwai.video.wayne.player.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwai.video.ksmediaplayerkit.KwaiTestSupport;
import com.kwai.video.player.IMediaPlayer;
import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;
import com.kwai.video.wayne.player.datasource.UrlDataSource;
import com.kwai.video.wayne.player.listeners.OnSeekListener;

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
public class WaynePlayerFactoryTest {
    private MediaServer server;

    @Before
    public void setUp() throws Throwable {
        server = new MediaServer();
        KwaiTestSupport.initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void factoryPlayerStartsOnPreparedAndTellsItsListeners() throws Throwable {
        server.put("/w/1.mp4", new byte[1024]);
        String url = server.url("/w/1.mp4");
        KwaiTestSupport.describeMedia(url, 5000, 320, 240);
        IWaynePlayer player = WaynePlayerFactory.create(new WaynePlayerBuilder("test")
                .setDataSource(new UrlDataSource(url, 1)).setStartPlayType(2).setSeekAtStart(1500));
        final List<String> heard = new ArrayList<>();
        // A listener that is added and then removed must never be called. Its text in heard would
        // break the order check below.
        IMediaPlayer.OnPreparedListener removed = p -> heard.add("removed listener");
        player.addOnPreparedListener(removed);
        player.removeOnPreparedListener(removed);
        player.addOnPreparedListener(p -> heard.add("prepared"));
        player.addOnStartListener(() -> heard.add("start"));
        player.addOnSeekListener(new OnSeekListener() {
            @Override
            public void onSeekStart(long positionMs) {
                heard.add("seek " + positionMs);
            }

            @Override
            public void onSeekEnd(long positionMs) {
                heard.add("seek end " + positionMs);
            }
        });

        player.prepareAsync();
        // The end of the seek is the last callback, so once it has arrived all four entries are
        // in.
        KwaiTestSupport.awaitMain(() -> heard.contains("seek end 1500"));

        // The seek begins before the prepared callback, and start comes before the seek ends at
        // 1500.
        assertEquals(Arrays.asList("seek 1500", "prepared", "start", "seek end 1500"), heard);
        assertTrue(player.isPlaying());
        // The player is still at the seek target when checked, so the position reads exactly 1500.
        assertEquals(1500, player.getCurrentPosition());
        player.release();
        assertEquals(IMediaPlayer.STATE_END, player.getState());
    }
}
