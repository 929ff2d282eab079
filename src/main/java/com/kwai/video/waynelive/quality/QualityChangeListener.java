/*
 * Callback handed a QualityChangeInfo describing one quality switch of a player.
 */
package com.kwai.video.waynelive.quality;

import android.support.annotation.NonNull;

public interface QualityChangeListener {
    void onQualityChange(@NonNull QualityChangeInfo qualityChangeInfo);
}
