/*
 * Gets the name of a newly chosen quality as a string.
 */
package com.kwai.video.wayne.player.listeners;

public interface OnQualityChangedListener {
    void onQualityChanged(String qualityType);
}
