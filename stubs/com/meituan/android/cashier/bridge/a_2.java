// Stand-in for the Meituan cashier bridge's entry (obfuscated name a_2): e(provider) installs the
// host-info provider the cashier reads.
package com.meituan.android.cashier.bridge;

public final class a_2 {
    private static volatile b_2 provider;

    private a_2() {
    }

    public static void e(b_2 hostInfo) {
        provider = hostInfo;
    }

    public static b_2 getProvider() {
        return provider;
    }
}
