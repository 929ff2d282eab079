package com.kwai.video.waynelive.datasource;

import java.util.ArrayList;
import java.util.List;

/**
 * Live stream urls, the first one played and the rest kept as alternatives.
 */
public class LiveUrlDataSource {
    public final List<String> urls;

    public LiveUrlDataSource(List<String> urls) {
        // Copies the list, so later changes by the caller do not reach it; null becomes empty.
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    public String getPlayUrl() {
        // Null when there are no urls, which startPlay treats as nothing to play.
        return urls.isEmpty() ? null : urls.get(0);
    }
}
