// Stand-in for Meituan's Horn remote-config SDK: each config type is read from the file
// <type>.json in the folder named by the system property horn.configDir (no config server here).
// register() hands the callback the config found there (or "not there") at once.
package com.meituan.android.common.horn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Horn {
    /** Hands the config of a type to the callback; enable is false when there is none. */
    public static void accessCache(String type, HornCallback callback) {
        String data = accessCache(type);
        if (callback != null) {
            callback.onChanged(data != null, data);
        }
    }

    /** The cached config of a type, or null when there is none. */
    public static String accessCache(String type) {
        String dir = System.getProperty("horn.configDir");
        if (dir == null || type == null) {
            return null;
        }
        File file = new File(dir, type + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static final java.util.Map<String, Boolean> DEBUG = new java.util.concurrent.ConcurrentHashMap<>();

    /** Debug mode of a config type (the real SDK then reads the test config). */
    public static void debug(android.content.Context context, String type, boolean debug) {
        if (type != null) {
            DEBUG.put(type, debug);
        }
    }

    /** Registers for a config type; the callback gets the cached config (or none) right away. */
    public static void register(String type, HornCallback callback, java.util.Map<String, Object> query) {
        if (callback == null) {
            return;
        }
        String config = accessCache(type);
        callback.onChanged(config != null, config);
    }
}
