package com.kwai.video.waynelive.provider;

import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.kwai_player.KwaiPlayer;

/**
 * Told about each engine a live player creates, before it is prepared.
 */
public interface PlayerInitListener {
    /**
     * The player calls both with the same engine, this one first, before setting the data source.
     */
    void onMediaPlayerInit(IKwaiMediaPlayer player);

    void onKwaiPlayerInit(KwaiPlayer player);
}
