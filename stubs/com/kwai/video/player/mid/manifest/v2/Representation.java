// Stand-in for a representation of the Kwai player's manifest (outside code).
package com.kwai.video.player.mid.manifest.v2;

import java.util.List;

public class Representation {
    public int mId;
    public String mQualityType;
    public String mQualityLabel;
    public String mMailUrl;
    public List<String> mBackupUrls;
    public int maxBitrate;
    public int avgBitrate;
    public int mWidth;
    public int mHeight;
    public float mFrameRate;
    public int mDynamicType;
}
