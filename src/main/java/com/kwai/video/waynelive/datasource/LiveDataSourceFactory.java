package com.kwai.video.waynelive.datasource;

import com.kwai.video.waynelive.LivePlayUrlInfo;

/**
 * Turns play url infos into a data source.
 */
public interface LiveDataSourceFactory {
    /**
     * Builds a single data source from all the given url infos.
     */
    LiveUrlDataSource create(java.util.List<LivePlayUrlInfo> urlInfos);
}
