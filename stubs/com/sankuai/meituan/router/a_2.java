// Stand-in for Meituan's router setup (obfuscated name a_2): f(context, provider) starts the
// router with the host's city and channel provider c_2, read on every routing decision.
package com.sankuai.meituan.router;

import android.content.Context;

public class a_2 {
    private static volatile c_2 provider;

    public static void f(Context context, c_2 hostProvider) {
        provider = hostProvider;
    }

    public static c_2 getProvider() {
        return provider;
    }

    public abstract static class c_2 {
        /** City id. */
        public abstract long a();

        /** Channel. */
        public abstract String b();
    }
}
