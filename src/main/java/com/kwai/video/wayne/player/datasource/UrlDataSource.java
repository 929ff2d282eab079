/*
 * Plays a fixed url given at construction, with the caller's chosen sourceType. A null url makes
 * WaynePlayer reject it.
 */
package com.kwai.video.wayne.player.datasource;

public class UrlDataSource extends DataSource {
    public final String url;

    public UrlDataSource(String url, int sourceType) {
        super(sourceType);
        this.url = url;
    }

    @Override
    public String getPlayUrl() {
        return url;
    }
}
