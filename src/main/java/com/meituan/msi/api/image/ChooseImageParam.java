package com.meituan.msi.api.image;

import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

/**
 * Request of "chooseImage": how many images at most, "original" and/or "compressed", "camera"
 * and/or "album". Left out, count allows nine images and both sources are offered.
 */
@MsiSupport
public class ChooseImageParam {
    /**
     * 0 or less means DEFAULT_COUNT (9). Exactly 1 limits the album to a single image.
     */
    public int count;
    public List<String> sizeType;
    public List<String> sourceType;
}
