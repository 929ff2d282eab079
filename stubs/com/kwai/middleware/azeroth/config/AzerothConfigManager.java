// Stand-in for Azeroth's remote config store (outside code): values are kept in
// SharedPreferences; updateConfig is where the config sync delivers a new value, and the
// listeners of that key are told.
package com.kwai.middleware.azeroth.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AzerothConfigManager {
    private final SharedPreferences store;
    private final Map<String, List<ConfigChangeListener>> listeners = new ConcurrentHashMap<>();

    public AzerothConfigManager(Context context) {
        store = context.getSharedPreferences("azeroth_config", Context.MODE_PRIVATE);
    }

    public String getConfig(String key) {
        return store.getString(key, null);
    }

    public void addConfigListener(String key, ConfigChangeListener listener) {
        List<ConfigChangeListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
    }

    public void updateConfig(String key, String value) {
        store.edit().putString(key, value).commit();
        List<ConfigChangeListener> list = listeners.get(key);
        if (list != null) {
            for (ConfigChangeListener listener : list) {
                listener.onConfigChanged(value);
            }
        }
    }
}
