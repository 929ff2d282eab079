// Stand-in for Meituan Yoda's business UI configuration (outside code): keeps the config JSON and the
// page parameter the caller sets.
package com.meituan.android.yoda;

import org.json.JSONObject;

public class YodaConfigBuilder {
    public JSONObject config;
    public String param;

    public static YodaConfigBuilder newInstance() {
        return new YodaConfigBuilder();
    }

    public YodaConfigBuilder setConfig(JSONObject config) {
        this.config = config;
        return this;
    }

    public YodaConfigBuilder setParam(String param) {
        this.param = param;
        return this;
    }
}
