// Stand-in for Meituan's base library config: device values other SDKs read (unset here).
package com.meituan.android.base;

public class BaseConfig {
    public static volatile String uuid = "";
    public static volatile String channel;
    public static volatile String mac;
}
