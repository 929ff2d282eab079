/*
 * Callback that receives an audio-video difference as a single int.
 */
package com.kwai.video.waynelive.listeners;

public interface AvDiffListener {
    void onAvDiff(int avDiff);
}
