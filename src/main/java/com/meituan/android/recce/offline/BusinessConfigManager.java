/*
 * Serves offline rules per business from the cached Horn config, parsing it again only when the
 * cached text differs from the text last parsed. Parsed beans are kept in a map keyed by business
 * id, and each lookup fills in a bundle name when the bean lacks one.
 */
package com.meituan.android.recce.offline;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;

import java.util.HashMap;
import java.util.Map;

/**
 * Offline rules per business from the Horn config "recce_offline_config", a JSON object keyed by
 * business id. A business without rules gets the defaults (no whitelist, no default version).
 */
public class BusinessConfigManager {

    public static final String HORN_KEY = "recce_offline_config";

    /**
     * Single shared instance; getBean is synchronized, so the map and last config change under its
     * lock.
     */
    public static final BusinessConfigManager INSTANCE = new BusinessConfigManager();

    /**
     * Text the current map was parsed from; compared with the Horn cache to decide whether to
     * parse again.
     */
    public String lastConfig;
    public Map<String, RecceOfflineHornBusinessBean> beans = new HashMap<>();

    public static BusinessConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null only for an empty id.
     */
    public synchronized RecceOfflineHornBusinessBean getBean(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return null;
        }
        // Reads Horn's cached value on every call, so new config takes effect at the next lookup.
        String config = Horn.accessCache(HORN_KEY);
        if (!TextUtils.equals(config, lastConfig)) {
            beans = parse(config);
            // Recorded even when parsing failed, so unchanged broken text is not parsed again on
            // every call.
            lastConfig = config;
        }
        RecceOfflineHornBusinessBean bean = beans.get(businessId);
        // A business missing from the config gets a new default bean each call; it is not stored
        // in the map.
        if (bean == null) {
            bean = new RecceOfflineHornBusinessBean();
        }
        if (TextUtils.isEmpty(bean.bundleName)) {
            // Written onto the bean itself, so a bean held in the map keeps this name for later
            // calls.
            bean.bundleName = businessId;
        }
        return bean;
    }

    public static Map<String, RecceOfflineHornBusinessBean> parse(String config) {
        Map<String, RecceOfflineHornBusinessBean> result = new HashMap<>();
        if (TextUtils.isEmpty(config)) {
            return result;
        }
        try {
            // The root must be a JSON object; any other shape throws and leaves the result empty.
            JsonObject root = JsonParser.parseString(config).getAsJsonObject();
            Gson gson = new Gson();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                // Each value becomes one bean under its business id; a later duplicate key would
                // replace the earlier one.
                result.put(entry.getKey(), gson.fromJson(entry.getValue(), RecceOfflineHornBusinessBean.class));
            }
        } catch (RuntimeException e) {
            // a broken config counts as none
        }
        return result;
    }
}
