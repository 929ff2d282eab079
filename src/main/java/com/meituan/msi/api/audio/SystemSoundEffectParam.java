package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of "playSystemSoundEffect": soundId is a ToneGenerator tone type.
 */
@MsiSupport
public class SystemSoundEffectParam {
    /**
     * An int, so a request that leaves it out sends tone type 0.
     */
    public int soundId;
}
