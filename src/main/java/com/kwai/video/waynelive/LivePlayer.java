/*
 * Control contract for a live player: attach a Surface and a data source fetcher, start and stop
 * playback, set volume or mute, read video size, set extended options and destroy, plus inherited
 * listener registration and debug info.
 */
package com.kwai.video.waynelive;

import android.view.Surface;

import com.kwai.player.debuginfo.DebugInfoProvider;
import com.kwai.video.waynelive.datasource.LiveDataSourceFetcher;

public interface LivePlayer extends DebugInfoProvider, LivePlayerListeners {


    void setSurface(Surface surface);

    void setLiveDataSourceFetcher(LiveDataSourceFetcher liveDataSourceFetcher);

    boolean startPlay();

    void stopPlay();

    boolean isPlaying();

    void setVolume(float left, float right);

    void mute();

    void unMute();

    void destroy();

    int getVideoWidth();

    int getVideoHeight();

    void setExtOption(LivePlayerType type, int value);
}
