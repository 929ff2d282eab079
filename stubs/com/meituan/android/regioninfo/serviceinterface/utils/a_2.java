// Stand-in for the region-info service locator (obfuscated name a_2): a() answers the registered
// region service, or null when the app registered none.
package com.meituan.android.regioninfo.serviceinterface.utils;

public class a_2 {
    private static volatile com.meituan.android.regioninfo.serviceinterface.a_2 service;

    public static com.meituan.android.regioninfo.serviceinterface.a_2 a() {
        return service;
    }

    public static void register(com.meituan.android.regioninfo.serviceinterface.a_2 s) {
        service = s;
    }
}
