// Stand-in for one mmpaas property area (outside code): a key-value map read with a default.
package com.meituan.android.mmpaas;

import java.util.concurrent.ConcurrentHashMap;

public class PropertyArea {
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
