// Stand-in for Dianping's Shark push (obfuscated name b_2): m(uuid) sets the device id its
// connection is opened under.
package com.dianping.sharkpush;

public class b_2 {
    private static volatile String uuid;

    public static void m(String deviceId) {
        uuid = deviceId;
    }

    public static String getUuid() {
        return uuid;
    }
}
