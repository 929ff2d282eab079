package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Response of "playCustomSoundEffect": the id of the loaded sound, which "releaseCustomSoundEffect"
 * takes back.
 */
@MsiSupport
public class SoundEffectResponse {
    /**
     * An int, so 0 is returned unless it is set.
     */
    public int soundId;
}
