package com.kwai.video.ksmediaplayerkit.config;

import com.kwai.video.ksmediaplayerkit.SecurityStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK settings parsed from the "ksvodplayer" remote config (config.networkScoreThresholds);
 * without an answer from Azeroth the last stored value is used.
 */
public class ConfigManager {
    public static final String KEY_VOD_PLAYER = "ksvodplayer";
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile NetworkConfig networkConfig = new NetworkConfig();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Azeroth is asked first. A fresh answer is stored, otherwise the stored copy is read. The
     * result replaces networkConfig in a single write, so readers never see a half-parsed config.
     */
    public void reload() {
        String value = null;
        try {
            value = SecurityStatus.getConfig(KEY_VOD_PLAYER);
        } catch (IllegalStateException notStarted) {
            // Azeroth not started: fall back to the stored copy
        }
        if (value != null) {
            LocalConfig.put(KEY_VOD_PLAYER, value);
        } else {
            value = LocalConfig.get(KEY_VOD_PLAYER);
        }
        // Starts from a fresh NetworkConfig, so a missing or invalid config resets the thresholds
        // to null, the built-in ones, and never keeps the last parsed list.
        NetworkConfig parsed = new NetworkConfig();
        if (value != null) {
            try {
                // {"config":{"networkScoreThresholds":[20,50,80]}} gives [20, 50, 80]. An element
                // that is not a number throws, and the whole list is dropped.
                JSONObject config = new JSONObject(value).optJSONObject("config");
                JSONArray thresholds = config == null ? null : config.optJSONArray("networkScoreThresholds");
                if (thresholds != null) {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < thresholds.length(); i++) {
                        list.add(thresholds.getInt(i));
                    }
                    parsed.networkScoreThresholds = list;
                }
            } catch (Exception e) {
                // invalid config: keep the built-in thresholds
            }
        }
        networkConfig = parsed;
    }

    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }
}
