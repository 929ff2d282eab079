/*
 * Creates live players: each call builds a new WayneLivePlayer over the given data source and
 * options, which tells options.playerCallback when set.
 */
package com.kwai.video.waynelive.wayneplayer;

import com.kwai.video.waynelive.LivePlayer;
import com.kwai.video.waynelive.LivePlayerOptions;
import com.kwai.video.waynelive.datasource.LiveUrlDataSource;

public class LivePlayerFactory {
    public static LivePlayer createPlayer(LiveUrlDataSource dataSource, LivePlayerOptions options) {
        return new WayneLivePlayer(dataSource, options);
    }
}
