package com.sankuai.meituan.player.vodlibrary;

import android.os.Bundle;

/**
 * Hears a player: onPlayEvent with the event codes (2013 prepared, 2003 first frame, 2004 playing,
 * 2005 progress, 2007/2014 buffering start/end, 2006 end, 2019 seek done, 2103 reconnect, 6001
 * loop, negative codes errors) and onNetStatus with the player's figures.
 */
public interface PlayerListener {
    /**
     * Both callbacks pass the player that fired, so one listener can serve several players.
     */
    void onPlayEvent(Player player, int event, Bundle param);

    void onNetStatus(Player player, Bundle param);
}
