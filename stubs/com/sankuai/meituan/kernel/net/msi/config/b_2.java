// Stand-in for Meituan's kernel network MSI config holder (obfuscated name b_2): a() is the
// holder, c(config) sets the config, d() reads it.
package com.sankuai.meituan.kernel.net.msi.config;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private volatile a_2 config;

    public static b_2 a() {
        return INSTANCE;
    }

    public void c(a_2 value) {
        config = value;
    }

    public a_2 d() {
        return config;
    }
}
