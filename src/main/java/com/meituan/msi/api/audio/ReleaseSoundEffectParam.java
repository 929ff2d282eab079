package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of "releaseCustomSoundEffect": the soundId "playCustomSoundEffect" answered with.
 */
@MsiSupport
public class ReleaseSoundEffectParam {
    /**
     * An int, so a request that leaves it out sends 0.
     */
    public int soundId;
}
