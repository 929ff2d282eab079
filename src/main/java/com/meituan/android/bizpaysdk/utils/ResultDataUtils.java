package com.meituan.android.bizpaysdk.utils;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Result data of a Recce cashier page.
 */
public final class ResultDataUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2126307962244512739L);
    }

    private ResultDataUtils() {
    }

    /** The result data of a page that ended with only an error message: a failed pay. */
    public static String buildFromErrorMsg(String errorMsg) {
        JSONObject json = new JSONObject();
        // A null errorMsg removes the key in org.json, leaving only payResult.
        try {
            json.put("payResult", "fail");
            json.put("errorMsg", errorMsg);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** The business data JSON as report params. */
    public static Map<String, Object> parseBusinessData(String businessData) {
        // Anything but a JSON object gives an empty map.
        return JsonUtils.parseJson(businessData);
    }
}
