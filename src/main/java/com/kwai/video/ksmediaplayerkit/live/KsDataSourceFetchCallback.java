/*
 * Answer to one data source fetch: either a new source or a failure message.
 */
package com.kwai.video.ksmediaplayerkit.live;

public interface KsDataSourceFetchCallback {
    void onSucceed(KSLiveDataSource liveDataSource);

    void onFailed(String msg);
}
