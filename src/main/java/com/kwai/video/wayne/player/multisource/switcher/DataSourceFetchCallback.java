/*
 * Callback handed the FetchedDataSource that a fetch produced.
 */
package com.kwai.video.wayne.player.multisource.switcher;

import com.kwai.video.wayne.player.datasource.FetchedDataSource;

public interface DataSourceFetchCallback {
    void onDataSourceFetched(FetchedDataSource dataSource);
}
