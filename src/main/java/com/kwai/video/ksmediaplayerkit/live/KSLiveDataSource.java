/*
 * Address of a live stream plus its stream id; KSLivePlayerBuilder keeps it and wraps its url in a
 * one-url LiveUrlDataSource.
 */
package com.kwai.video.ksmediaplayerkit.live;

public class KSLiveDataSource {
    public String url;
    public String streamId;

    public KSLiveDataSource(String url, String streamId) {
        this.url = url;
        this.streamId = streamId;
    }
}
