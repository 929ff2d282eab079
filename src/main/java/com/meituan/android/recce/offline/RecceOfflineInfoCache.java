/*
 * Keeps a two-level map from business id to version to info. RecceOfflineFile.checkValid adds an
 * entry when a check passes and removes that version when it fails, and isAvailable is what
 * RecceOfflineFile.isReady reads. Both levels are concurrent maps.
 */
package com.meituan.android.recce.offline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-process record of the bundle versions found usable, per business id.
 */
public class RecceOfflineInfoCache {

    public static final Map<String, Map<String, RecceOfflineInfo>> CACHE = new ConcurrentHashMap<>();

    public static void put(String businessId, RecceOfflineInfo info) {
        Map<String, RecceOfflineInfo> versions = CACHE.get(businessId);
        if (versions == null) {
            // putIfAbsent followed by a fresh get makes two threads that add the first version of
            // a business write into the same inner map.
            CACHE.putIfAbsent(businessId, new ConcurrentHashMap<String, RecceOfflineInfo>());
            versions = CACHE.get(businessId);
        }
        versions.put(info.version, info);
    }

    public static RecceOfflineInfo get(String businessId, String version) {
        Map<String, RecceOfflineInfo> versions = CACHE.get(businessId);
        // A null version returns null here because a ConcurrentHashMap rejects null keys.
        return versions == null || version == null ? null : versions.get(version);
    }

    public static boolean isAvailable(String businessId, String version) {
        RecceOfflineInfo info = get(businessId, version);
        return info != null && info.available;
    }

    public static void remove(String businessId, String version) {
        Map<String, RecceOfflineInfo> versions = CACHE.get(businessId);
        if (versions != null && version != null) {
            versions.remove(version);
        }
    }
}
