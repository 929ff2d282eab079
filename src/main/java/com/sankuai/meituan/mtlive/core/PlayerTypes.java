package com.sankuai.meituan.mtlive.core;

/**
 * Engine types of the live/VOD core; the numbers are the players' getPlayerType values (1
 * Meituan's own player, 2 Tencent, 4 Kuaishou StreamLake).
 */
public interface PlayerTypes {
    int TYPE_ONE_PLAYER = 1;
    int TYPE_TX = 2;
    /**
     * This is also the default of LiveCore.engineConfig.
     */
    int TYPE_STREAM_LAKE = 4;
}
