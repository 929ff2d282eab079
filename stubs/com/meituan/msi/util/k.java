// Stand-in for the MSI network utility (obfuscated name k): a(callFactory, quality) sets the call
// factory MSI's request APIs use and where they read the network quality.
package com.meituan.msi.util;

import com.sankuai.meituan.retrofit2.raw.a_2;

public class k {
    private static volatile a_2.a_3 callFactory;
    private static volatile com.meituan.msi.api.network.a_2 quality;

    public static void a(a_2.a_3 factory, com.meituan.msi.api.network.a_2 networkQuality) {
        callFactory = factory;
        quality = networkQuality;
    }

    public static a_2.a_3 getCallFactory() {
        return callFactory;
    }

    public static com.meituan.msi.api.network.a_2 getQuality() {
        return quality;
    }
}
