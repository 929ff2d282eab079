// Stand-in for Meituan's kernel network MSI config (obfuscated name a_2) and its builder a_3:
// the call factory and the network-quality source of MSI's network APIs.
package com.sankuai.meituan.kernel.net.msi.config;

import com.sankuai.meituan.kernel.net.msi.c_2;

public class a_2 {
    public final com.sankuai.meituan.retrofit2.raw.a_2.a_3 callFactory;
    public final c_2 quality;

    a_2(a_3 builder) {
        this.callFactory = builder.callFactory;
        this.quality = builder.quality;
    }

    public static class a_3 {
        com.sankuai.meituan.retrofit2.raw.a_2.a_3 callFactory;
        c_2 quality;

        public a_3 b(com.sankuai.meituan.retrofit2.raw.a_2.a_3 factory) {
            this.callFactory = factory;
            return this;
        }

        public a_3 c(c_2 networkQuality) {
            this.quality = networkQuality;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
