package com.kwai.video.waynelive.datasource;

import com.kwai.video.waynelive.LiveRestartReason;

/**
 * A switch of a live player from one url to another.
 */
public class LiveUrlSwitchInfo {
    public final String fromUrl;
    public final String toUrl;
    public final LiveRestartReason reason;

    /**
     * fromUrl is the url before the error; toUrl is the new source's first url.
     */
    public LiveUrlSwitchInfo(String fromUrl, String toUrl, LiveRestartReason reason) {
        this.fromUrl = fromUrl;
        this.toUrl = toUrl;
        this.reason = reason;
    }
}
