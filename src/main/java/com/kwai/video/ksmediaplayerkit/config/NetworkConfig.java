package com.kwai.video.ksmediaplayerkit.config;

import java.util.List;

/**
 * Network score limits for the levels bad, medium and good; null uses the built-in ones.
 */
public class NetworkConfig {
    /**
     * Taken as given from the remote config. Neither the count nor the order is checked.
     */
    public List<Integer> networkScoreThresholds;
}
