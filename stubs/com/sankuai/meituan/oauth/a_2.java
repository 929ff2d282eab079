// Stand-in for Meituan's OAuth SDK config (obfuscated name a_2): b() is the app's WeChat app id,
// here the system property wechat.appId ("" when unset).
package com.sankuai.meituan.oauth;

import android.content.Context;

public class a_2 {
    public static String b(Context context) {
        return System.getProperty("wechat.appId", "");
    }
}
