/*
 * Tracks two levels of Horn configs. init registers a top-level key. When that key delivers JSON,
 * the JSON is saved locally, its version is recorded, and every name in its hornlist array is
 * registered as its own Horn key. Each of those callbacks saves its payload under its own key and
 * records its version. It then indexes the parsed object in sourceConfigs by its
 * pay_cashier_sdk_source value. Lookups use sourceConfigs while it holds anything. While it is
 * empty, they scan the locally saved payloads by key suffix instead, which works before any
 * second-level callback has arrived. All state is static and shared by every caller.
 */
package com.meituan.android.bizpaysdk.platform.horn;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.utils.DebugSwitch;
import com.meituan.android.bizpaysdk.utils.JsonUtils;
import com.meituan.android.bizpaysdk.utils.LocalConfigStore;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecceHornConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init; registerHorn passes it to Horn.debug when DebugSwitch reports debug.
     */
    public static Context appContext;
    private static final String RECCE_CONFIG_KEY = "bizpay_sdk_recce_config";

    static {
        Paladin.record(5193609301881934976L);
    }

    /**
     * Parsed second-level configs, keyed by their pay_cashier_sdk_source value rather than by Horn
     * key.
     */
    public static HashMap<String, JsonElement> sourceConfigs = new HashMap<>();
    /**
     * Version string per Horn key, including the top-level key. The value is an empty string when
     * a payload has no version field.
     */
    public static HashMap<String, String> configVersions = new HashMap<>();

    public static final HornCallback recceCallback = new HornCallback() {
        @Override
        public void onChanged(boolean b, String result) {
            StringBuilder builder = new StringBuilder();
            builder.append("result = ");
            builder.append(result);
            // Only a present, non-empty payload is handled. A removed or empty top-level config
            // leaves earlier caches, versions and registrations as they were.
            if (!TextUtils.isEmpty(result) && b) {
                LocalConfigStore.getInstance().putString(RECCE_CONFIG_KEY, result);
                saveVersion(RECCE_CONFIG_KEY, result);
                List<String> hornKeys = parseHornKeys(result);
                builder.setLength(0);
                builder.append("hornKey = ");
                builder.append(hornKeys);
                for (String key : hornKeys) {
                    // Each listed key gets its own callback that captures key, so every delivery
                    // is saved under the key it was registered for. A key listed again in a later
                    // top-level delivery is registered again.
                    registerHorn(key, new HornCallback() {
                        @Override
                        public void onChanged(boolean b, String result2) {
                            StringBuilder builder2 = new StringBuilder();
                            builder2.append(key);
                            builder2.append(" result2 = ");
                            builder2.append(result2);
                            // Unlike the top-level callback, this one stores even an empty
                            // payload, and cacheSourceConfig then clears every entry in
                            // sourceConfigs.
                            LocalConfigStore.getInstance().putString(key, result2);
                            cacheSourceConfig(result2);
                            saveVersion(key, result2);
                        }
                    });
                }
            }
        }
    };

    public static List<String> parseHornKeys(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, 545280)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, 545280);
        }
        // Returns an empty list when hornlist is missing or JSON null, and drops blank entries.
        // For example, {"hornlist":["a_pay","","b_card"]} gives [a_pay, b_card].
        List<String> hornKeys = new ArrayList<>();

        JsonElement jsonElement = JsonUtils.parse(result);
        JsonElement horn = JsonUtils.get(jsonElement, "hornlist");
        if (horn != null && !horn.isJsonNull()) {
            JsonArray array = JsonUtils.asJsonArray(horn);
            for (JsonElement element : array) {
                String key = JsonUtils.asString(element, "");
                if (!TextUtils.isEmpty(key)) {
                    hornKeys.add(key);
                }
            }
        }
        return hornKeys;
    }

    public static String getVersionByKeySuffix(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 15095370)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 15095370);
        }
        if (configVersions != null && configVersions.size() >= 1) {
            for (Map.Entry<String, String> entry : configVersions.entrySet()) {
                String hornKey = entry.getKey();
                // Matches on an underscore plus the suffix, so key pay matches a_pay but not apay.
                // HashMap order is unspecified, so when two keys match, either version may be
                // returned. An empty string means no key matched.
                if (hornKey.endsWith("_" + key)) {
                    return entry.getValue();
                }
            }
        }
        return "";
    }

    public static String getTimeout(String configKey) {
        if (PatchProxy.isSupport(new Object[]{configKey}, null, changeQuickRedirect, 9615057)) {
            return (String) PatchProxy.accessDispatch(new Object[]{configKey}, null, changeQuickRedirect, 9615057);
        }
        JsonElement e = null;
        // Once any source config is cached, only the map is consulted, by source name. The suffix
        // scan runs only while the map is empty.
        if (sourceConfigs != null && sourceConfigs.size() >= 1) {
            e = sourceConfigs.get(configKey);
        } else {
            e = findConfigBySuffix(configKey);
        }
        // Returns an empty string when no config or no bizpayTimeout field is found.
        return JsonUtils.asString(JsonUtils.get(e, "bizpayTimeout"), "");
    }

    public static List<String> getBundleList(String configKey) {
        if (PatchProxy.isSupport(new Object[]{configKey}, null, changeQuickRedirect, 2969886)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[]{configKey}, null, changeQuickRedirect, 2969886);
        }
        JsonElement e = null;
        if (sourceConfigs != null && sourceConfigs.size() >= 1) {
            e = sourceConfigs.get(configKey);
        } else {
            e = findConfigBySuffix(configKey);
        }
        // Keeps the non-empty string entries of bundleList, in their original order.
        JsonArray bundleList = JsonUtils.asJsonArray(JsonUtils.get(e, "bundleList"));
        List<String> bundleListStr = new ArrayList<>();
        for (JsonElement element : bundleList) {
            String key = JsonUtils.asString(element, "");
            if (!TextUtils.isEmpty(key)) {
                bundleListStr.add(key);
            }
        }
        return bundleListStr;
    }

    public static String getFirstBundle(String configKey) {
        if (PatchProxy.isSupport(new Object[]{configKey}, null, changeQuickRedirect, 9904560)) {
            return (String) PatchProxy.accessDispatch(new Object[]{configKey}, null, changeQuickRedirect, 9904560);
        }
        List<String> bundleList = getBundleList(configKey);
        // Falls back to an empty string when the list has no entries.
        if (bundleList != null && bundleList.size() > 0) {
            return bundleList.get(0);
        }
        return "";
    }

    public static String getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16686111)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16686111);
        }
        // Reads the saved top-level payload on each call rather than any field, so it reflects the
        // last stored delivery.
        String configJson = LocalConfigStore.getInstance().getString(RECCE_CONFIG_KEY, "");
        if (!TextUtils.isEmpty(configJson)) {
            JsonElement jsonElement = JsonUtils.parse(configJson);
            String networkType = JsonUtils.asString(JsonUtils.get(jsonElement, "networkType"), "shark");
            return networkType;
        }
        // shark is returned both when nothing is saved and when networkType is absent from the
        // saved JSON.
        return "shark";//默认使用鲨鱼联网
    }

    public static List<String> getNoCookiesPaths() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5729499)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5729499);
        }
        String configJson = LocalConfigStore.getInstance().getString(RECCE_CONFIG_KEY, "");
        if (!TextUtils.isEmpty(configJson)) {
            JsonElement jsonElement = JsonUtils.parse(configJson);
            if (jsonElement != null) {
                JsonArray jsonArray = JsonUtils.asJsonArray(JsonUtils.get(jsonElement, "noCookiesPath"));
                if (jsonArray != null) {
                    return JsonUtils.toStringList(jsonArray, "");
                }
            }
        }
        // Returns null, not an empty list, when nothing is saved, the JSON does not parse, or
        // noCookiesPath yields no array.
        return null;
    }

    /**
     * 根据版本对应的 configKey,从缓存中获取到 config
     */
    public static JsonElement getConfigElement(String configKey) {
        if (PatchProxy.isSupport(new Object[]{configKey}, null, changeQuickRedirect, 15358300)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{configKey}, null, changeQuickRedirect, 15358300);
        }
        // Same selection rule as getTimeout: the map when it is non-empty, otherwise the suffix
        // scan over saved payloads.
        if (sourceConfigs != null && sourceConfigs.size() >= 1) {
            return sourceConfigs.get(configKey);
        } else {
            return findConfigBySuffix(configKey);
        }
    }

    /**
     * 根据 key 结尾，去缓存中查询对应的 config
     */
    public static JsonElement findConfigBySuffix(String configKey) {
        if (PatchProxy.isSupport(new Object[]{configKey}, null, changeQuickRedirect, 2981538)) {
            return (JsonElement) PatchProxy.accessDispatch(new Object[]{configKey}, null, changeQuickRedirect, 2981538);
        }
        String recce_config = LocalConfigStore.getInstance().getString(RECCE_CONFIG_KEY, "");
        if (!TextUtils.isEmpty(recce_config)) {
            List<String> hornKeys = parseHornKeys(recce_config);
            // Walks hornlist from the saved top-level payload in order. A matching key whose saved
            // payload is empty is skipped. For example, with configKey cashier and list
            // [x_cashier, y_cashier] where only y_cashier was saved, y_cashier's JSON is returned.
            for (String key : hornKeys) {
                if (key.endsWith("_" + configKey)) {
                    String config = LocalConfigStore.getInstance().getString(key, "");
                    if (!TextUtils.isEmpty(config)) {
                        return JsonUtils.parse(config);
                    }
                }
            }
        }
        // null when no top-level payload is saved or no key has both a match and a saved payload.
        return null;
    }

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12472285)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12472285);
            return;
        }
        appContext = context;
        // Only the top-level key is registered here; second-level keys are registered later from
        // its callback.
        registerHorn(RECCE_CONFIG_KEY, recceCallback);
    }

    public static void registerHorn(String key, HornCallback callback) {
        if (PatchProxy.isSupport(new Object[]{key, callback}, null, changeQuickRedirect, 407230)) {
            PatchProxy.accessDispatch(new Object[]{key, callback}, null, changeQuickRedirect, 407230);
            return;
        }

        if (DebugSwitch.isDebug()) {//是否打印测试环境日志
            Horn.debug(appContext, key, true);
        }
        // Targeting fields are added only when the delegate exists. Otherwise the key is
        // registered with an empty query map.
        Map<String, Object> queryMap = new HashMap<>();
        MTBizPayConfigDelegate delegate = MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
        if (delegate != null) {
            queryMap.put("bizpayUserId", delegate.getUserId());
            queryMap.put("bizpayUuid", delegate.getUnionId());
            queryMap.put("bizpaySdkVersion", "2.3.2.49");
            queryMap.put("bizpayAppVersion", delegate.getAppVersion());
        }
        Horn.register(key, callback, queryMap);
    }

    public static void saveVersion(String key, String result) {
        if (PatchProxy.isSupport(new Object[]{key, result}, null, changeQuickRedirect, 10497560)) {
            PatchProxy.accessDispatch(new Object[]{key, result}, null, changeQuickRedirect, 10497560);
            return;
        }
        // An empty key or payload is skipped and leaves any earlier version for that key in place.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(result)) {
            JsonElement element = JsonUtils.parse(result);
            JsonElement version = JsonUtils.get(element, "version");
            String v = JsonUtils.asString(version, "");
            configVersions.put(key, v);
        }
    }

    public static void cacheSourceConfig(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, 14517450)) {
            PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, 14517450);
            return;
        }
        // An empty payload clears every cached source config, not only the one tied to the calling
        // key.
        if (TextUtils.isEmpty(result)) {
            //清除之前缓存过的数据
            sourceConfigs.clear();
            return;
        }
        boolean sdkSourceConfig = JsonUtils.isJsonObject(JsonUtils.parse(result));
        // A payload that is not a JSON object, such as an array, likewise clears the whole map.
        if (!sdkSourceConfig) {
            //清除之前缓存过的数据
            sourceConfigs.clear();
            return;
        }

        JsonElement element = JsonUtils.parse(result);
        JsonElement recceSource = JsonUtils.get(JsonUtils.parse(result), "pay_cashier_sdk_source");
        String sdkSource = JsonUtils.asString(recceSource, "");
        StringBuilder builder = new StringBuilder();
        builder.append("sdk_source = ");
        builder.append(sdkSource);
        // Payloads without pay_cashier_sdk_source are not indexed. A later payload with the same
        // source replaces the earlier entry, whichever key delivered it.
        if (element != null && !TextUtils.isEmpty(sdkSource)) {
            sourceConfigs.put(sdkSource, element);

        }
    }

    public static Map<String, String> getVersions() {
        // Returns the static map itself, so callers see later updates and any change they make
        // alters the shared state.
        return configVersions;
    }

}
