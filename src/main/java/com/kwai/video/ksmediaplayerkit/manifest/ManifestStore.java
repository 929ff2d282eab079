package com.kwai.video.ksmediaplayerkit.manifest;

import com.kwai.video.ksmediaplayerkit.SecurityStatus;
import com.kwai.video.ksmediaplayerkit.config.ConfigManager;
import com.kwai.video.ksmediaplayerkit.config.LocalConfig;

import org.json.JSONObject;

/**
 * The manifest settings ("manifest" object of the "ksvodplayer" config), kept in LocalConfig;
 * a reconnect reads the remote value again, as it may have changed while offline.
 */
public class ManifestStore {
    private static final String KEY = "manifest_config";
    private static final ManifestStore INSTANCE = new ManifestStore();

    /**
     * Volatile, so readers see each whole replaced object. It is never null.
     */
    private volatile JSONObject manifestConfig = new JSONObject();

    public static ManifestStore getInstance() {
        return INSTANCE;
    }

    public void load() {
        String stored = LocalConfig.get(KEY);
        // If nothing is stored, the current settings stay. Stored text that does not parse resets
        // them to empty.
        if (stored != null) {
            try {
                manifestConfig = new JSONObject(stored);
            } catch (Exception e) {
                manifestConfig = new JSONObject();
            }
        }
    }

    public void updateConfig(String value) {
        if (value == null) {
            return;
        }
        try {
            JSONObject manifest = new JSONObject(value).optJSONObject("manifest");
            // A config without a "manifest" object leaves both memory and storage unchanged.
            if (manifest != null) {
                manifestConfig = manifest;
                LocalConfig.put(KEY, manifest.toString());
            }
        } catch (Exception e) {
            // invalid config: keep the current settings
        }
    }

    public void onNetworkConnected() {
        try {
            // getConfig throws IllegalStateException before startup, and then the settings stay as
            // they are.
            updateConfig(SecurityStatus.getConfig(ConfigManager.KEY_VOD_PLAYER));
        } catch (IllegalStateException notStarted) {
            // Azeroth not started yet
        }
    }

    public JSONObject getManifestConfig() {
        return manifestConfig;
    }
}
