/*
 * One process-wide instance reads the assets JSON file lazily at the first lookup and keeps the
 * parsed object. loadConfig builds the key from the class's KLWidgetName, or from its simple name
 * when the annotation is absent. Gson then maps the matching entry onto the class.
 */
package com.rentenia.android.ui.kldialog.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Loads widget styles from the app's assets file kl_widget_config.json: the object under the
 * widget's KLWidgetName (or "name_theme" when a theme is given) is read into the style class.
 * A missing entry gives the class's defaults.
 */
public final class ConfigLoader {
    public static final String CONFIG_FILE = "kl_widget_config.json";
    private static ConfigLoader instance;

    private final Context context;
    private JsonObject config;

    private ConfigLoader(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context of the first call wins; contexts given in later calls are ignored.
     */
    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }

    public <T> T loadConfig(Class<T> clazz, String theme) {
        KLWidgetName widget = clazz.getAnnotation(KLWidgetName.class);
        // Without the annotation the simple class name is the key. With name "button" and theme
        // "dark", the key becomes "button_dark".
        String key = widget == null ? clazz.getSimpleName() : widget.name();
        if (!TextUtils.isEmpty(theme)) {
            key = key + "_" + theme;
        }
        JsonElement element = readConfig().get(key);
        // A missing key maps an empty object, so every field keeps the class's own default.
        return new Gson().fromJson(element == null ? new JsonObject() : element, clazz);
    }

    private synchronized JsonObject readConfig() {
        if (config == null) {
            // The file is parsed only once. A missing file, a read error, or a top-level value
            // that is not an object leaves an empty object cached, and the file is not read again.
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                config = new JsonObject();
            }
        }
        return config;
    }
}
