package com.kwai.video.waynelive.playsource;

import com.kwai.video.waynelive.LivePlayUrlInfo;

import java.util.List;

/**
 * The play urls a live room offers.
 */
public class PlaySource {
    public final List<LivePlayUrlInfo> urlInfos;

    public PlaySource(List<LivePlayUrlInfo> urlInfos) {
        // Holds the given list as it is, so the list may be null.
        this.urlInfos = urlInfos;
    }
}
