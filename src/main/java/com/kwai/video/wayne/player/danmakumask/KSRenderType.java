/*
 * The same four render kinds, in the same order, as KSMediaRenderType.
 */
package com.kwai.video.wayne.player.danmakumask;

public enum KSRenderType {
    TYPE_NORMAL, TYPE_TEXTURE, TYPE_SURFACE, TYPE_OTHER
}
