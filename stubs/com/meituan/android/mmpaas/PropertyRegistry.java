// Stand-in for mmpaas's property registry (outside code: Meituan's app-platform configuration).
// Areas ("build", "user", "city" ...) are made on first use; values are whatever was put.
package com.meituan.android.mmpaas;

import java.util.concurrent.ConcurrentHashMap;

public class PropertyRegistry {
    public static final PropertyRegistry instance = new PropertyRegistry();

    private final ConcurrentHashMap<String, PropertyArea> areas = new ConcurrentHashMap<>();

    public PropertyArea getArea(String name) {
        PropertyArea area = areas.get(name);
        if (area == null) {
            areas.putIfAbsent(name, new PropertyArea());
            area = areas.get(name);
        }
        return area;
    }
}
