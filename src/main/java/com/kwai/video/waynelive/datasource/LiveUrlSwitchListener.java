/*
 * Callbacks around a url switch: WayneLivePlayer calls start before swapping its data source and
 * end after restarting.
 */
package com.kwai.video.waynelive.datasource;

import android.support.annotation.NonNull;

public interface LiveUrlSwitchListener {
    void onUrlSwitchStart(@NonNull LiveUrlSwitchInfo liveUrlSwitchInfo);

    void onUrlSwitchEnd(@NonNull LiveUrlSwitchInfo liveUrlSwitchInfo);
}
