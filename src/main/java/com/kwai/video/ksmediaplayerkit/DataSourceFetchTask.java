/*
 * Pairs a fetched data source with the callback that should receive it, as a Runnable, so the
 * callback fires on whatever thread later runs the task.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.video.wayne.player.datasource.FetchedDataSource;
import com.kwai.video.wayne.player.multisource.switcher.DataSourceFetchCallback;

class DataSourceFetchTask implements Runnable {
  private final FetchedDataSource dataSource;
  private final DataSourceFetchCallback callback;

  public DataSourceFetchTask(DataSourceFetchCallback callback, FetchedDataSource dataSource) {
    this.callback = callback;
    this.dataSource = dataSource;
  }

  @Override
  public void run() {
    // Each run hands over the data source captured at construction.
    this.callback.onDataSourceFetched(this.dataSource);
  }
}
