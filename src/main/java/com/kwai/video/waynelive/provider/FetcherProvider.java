/*
 * Supplies live data source fetchers; the @Nullable result means callers must handle getting no
 * fetcher.
 */
package com.kwai.video.waynelive.provider;

import android.support.annotation.Nullable;

import com.kwai.video.waynelive.datasource.LiveDataSourceFetcher;

public interface FetcherProvider {
    @Nullable
    LiveDataSourceFetcher newLiveDataSourceFetcher();
}
