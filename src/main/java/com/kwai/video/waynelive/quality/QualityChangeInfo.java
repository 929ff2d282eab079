/*
 * Immutable pair of the quality names a live player switches from and to, both kept as given.
 */
package com.kwai.video.waynelive.quality;

public class QualityChangeInfo {
    public final String fromQuality;
    public final String toQuality;

    public QualityChangeInfo(String fromQuality, String toQuality) {
        this.fromQuality = fromQuality;
        this.toQuality = toQuality;
    }
}
