// Stand-in for the Recce runtime's JsonUtils: a JSONObject builder.
package com.meituan.android.recce.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static class JSONObjectBuilder {
        private final JSONObject object = new JSONObject();

        public JSONObjectBuilder put(String key, Object value) {
            try {
                object.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public JSONObject build() {
            return object;
        }
    }
}
