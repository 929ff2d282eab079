package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of "playCustomSoundEffect": type "resource" plays an asset of the app, any other type a
 * local file; filePath names the asset or the file.
 */
@MsiSupport
public class SoundEffectParam {
    /**
     * Only the exact value "resource" picks an asset; null or anything else means a local file.
     */
    public String type;
    public String filePath;
}
