/*
 * Holds a mutable set of string report parameters in a ConcurrentHashMap, so it can be read and
 * changed from several threads; callers merge entries in with putAll, drop selected keys with
 * removeKeys, or empty it.
 */
package com.meituan.android.recce.reporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportParams {

    static {
        com.meituan.android.paladin.Paladin.record(-4688794568878961287L);
    }

    public Map<String, String> params;

    public ReportParams() {
        // ConcurrentHashMap rejects null keys and values, so putAll throws NullPointerException if
        // the incoming map holds a null.
        params = new ConcurrentHashMap<String, String>();
    }

    public void clear() {
        params.clear();
    }

    /**
     * Returns the live map itself, so the caller's changes go straight into these params.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public void putAll(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void removeKeys(List<String> keys) {
        for (String key : keys) {
            params.remove(key);
        }
    }
}
