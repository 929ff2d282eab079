package com.kwai.video.wayne.player.datasource;

/**
 * What a player plays; sourceType 2 marks HLS, 1 anything else.
 */
public abstract class DataSource {
    /**
     * Fixed for each instance; ManifestDataSource always passes 1.
     */
    public final int sourceType;
    private String streamFeatureExt;

    protected DataSource(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStreamFeatureExt(String streamFeatureExt) {
        this.streamFeatureExt = streamFeatureExt;
    }

    /**
     * Null until it is set.
     */
    public String getStreamFeatureExt() {
        return streamFeatureExt;
    }

    /** The url the engine opens. */
    public abstract String getPlayUrl();
}
