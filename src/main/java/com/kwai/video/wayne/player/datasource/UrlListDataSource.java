package com.kwai.video.wayne.player.datasource;

import java.util.ArrayList;
import java.util.List;

/**
 * The first url is played; the others are its backups.
 */
public class UrlListDataSource extends DataSource {
    public final List<String> urls;

    public UrlListDataSource(List<String> urls, int sourceType) {
        super(sourceType);
        // The list is copied, so later edits by the caller do not change it. Null gives an empty
        // list, which has no play url.
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    @Override
    public String getPlayUrl() {
        return urls.isEmpty() ? null : urls.get(0);
    }
}
