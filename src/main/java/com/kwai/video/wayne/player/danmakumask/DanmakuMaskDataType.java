/*
 * Formats danmaku mask data can take; WaynePlayerBuilder stores one with the data.
 */
package com.kwai.video.wayne.player.danmakumask;

public enum DanmakuMaskDataType {
    TYPE_TRANSFORM_PATH_DATA
}
