package com.kwai.video.waynelive.datasource;

import android.support.annotation.NonNull;

import com.kwai.video.waynelive.LiveRestartReason;

/**
 * Asked by a live player for a fresh data source when it has to restart.
 */
public interface LiveDataSourceFetcher {
    /**
     * Answers through the callback; the player ignores a success that arrives after it has left
     * ERROR.
     */
    void fetchDataSource(@NonNull LiveRestartReason reason, Callback callback);

    interface Callback {
        void onSucceed(LiveUrlDataSource dataSource);

        void onFailed(String msg);
    }
}
