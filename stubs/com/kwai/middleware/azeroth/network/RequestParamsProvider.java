// Stand-in for Azeroth's request params provider (outside code); the defaults carry the app key
// and device id of the started Azeroth.
package com.kwai.middleware.azeroth.network;

import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.config.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsProvider {
    public Map<String, String> getUrlParams() {
        Map<String, String> params = new HashMap<>();
        AppInfo info = Azeroth.get().getAppInfo();
        if (info != null) {
            params.put("appver", String.valueOf(info.getAppKey()));
            params.put("did", String.valueOf(info.getDeviceId()));
        }
        return params;
    }
}
