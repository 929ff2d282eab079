/*
 * Wraps Gson so that missing, malformed or wrongly typed JSON turns into null, an empty array, a
 * default value or an empty map instead of an exception. Callers chain parse, get and asString or
 * optString to read nested values. reportError logs a Recce page failure and, when a page state is
 * given, sends it as a "recce.page.error" event.
 */
package com.meituan.android.bizpaysdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.recce.module.ReccePageState;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers that never throw: bad input gives null, an empty array, the default or an empty map.
 */
public final class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1174095330687409532L);
    }

    private JsonUtils() {
    }

    /**
     * Returns null for null or empty text. Any parse exception from malformed JSON also gives
     * null.
     */
    public static JsonElement parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** The member of an object, or null. */
    public static JsonElement get(JsonElement element, String name) {
        if (element == null || name == null || !element.isJsonObject()) {
            return null;
        }
        // Gson returns null when the member is absent.
        return element.getAsJsonObject().get(name);
    }

    public static JsonArray asJsonArray(JsonElement element) {
        // For a non-array, a fresh empty JsonArray is returned that is not attached to element, so
        // adding to it changes nothing stored.
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** A primitive as text, else defaultValue. */
    public static String asString(JsonElement element, String defaultValue) {
        if (element == null || !element.isJsonPrimitive()) {
            return defaultValue;
        }
        // Numbers and booleans come back as their text, for example 3 as "3" and true as "true".
        // JsonNull is not a primitive and gets defaultValue.
        return element.getAsString();
    }

    /** The named member as text, "" when missing. */
    public static String optString(JsonElement element, String name) {
        return asString(get(element, name), "");
    }

    public static boolean isJsonObject(JsonElement element) {
        return element != null && element.isJsonObject();
    }

    /**
     * The result has one entry per array item: objects, arrays and nulls each become defaultValue.
     * A null array gives an empty list.
     */
    public static List<String> toStringList(JsonArray array, String defaultValue) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement item : array) {
                list.add(asString(item, defaultValue));
            }
        }
        return list;
    }

    /** A JSON object as a map; anything else as an empty map. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseJson(String json) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonObject()) {
            return new HashMap<>();
        }
        // Gson maps untyped content by its defaults: numbers become Double (1 becomes 1.0), and
        // nested objects become maps.
        Map<String, Object> map = new Gson().fromJson(element, HashMap.class);
        return map == null ? new HashMap<String, Object>() : map;
    }

    /** Reports a failure of a Recce cashier page with the page's report fields. */
    public static void reportError(ReccePageState state, int errorCode, String errorMessage, boolean isTti, int ttiTime, Throwable error) {
        // This is logged even when state is null. Only the event report below needs a page state.
        MTBizPayLogger.logToCat("{0} recce error {1}, {2}, {3}", "BizPayRecce", errorCode, errorMessage, error);
        if (state == null) {
            return;
        }
        Map<String, Object> params = new BizPayEventReporter.ParamBuilder()
                .put("status", "fail")
                .put("error_code", errorCode)
                .put("error_message", errorMessage)
                .put("isTTI", isTti)
                .put("ttiTime", ttiTime)
                .put("exception", error == null ? "" : error.toString())
                .putAll(state.buildReportParams())
                .build();
        BizPayEventReporter.report(state.activity, "recce.page.error", params);
    }
}
