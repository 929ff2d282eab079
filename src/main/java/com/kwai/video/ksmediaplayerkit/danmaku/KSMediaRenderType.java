/*
 * Four render kinds, declared in the same order as the Wayne player's KSRenderType.
 */
package com.kwai.video.ksmediaplayerkit.danmaku;

public enum KSMediaRenderType {
    TYPE_NORMAL, TYPE_TEXTURE, TYPE_SURFACE, TYPE_OTHER
}
