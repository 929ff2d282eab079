package com.kwai.video.ksmediaplayerkit.live;

/**
 * The app's source of a fresh live data source when the player restarts.
 */
public interface KsLiveDataSourceFetcher {
    void fetchDataSource(KsLiveRestartReason reason, KsDataSourceFetchCallback callback);
}
