package com.kwai.video.wayne.player.logreport;

/**
 * Wayne's stat logger: a(playType, stat, contentPackage, urgency), contentPackage being a JSON
 * object string.
 */
public interface b_2 {
    void a(String playType, String stat, String contentPackage, boolean urgency);
}
