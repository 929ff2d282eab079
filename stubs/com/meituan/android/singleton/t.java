// Stand-in for Meituan's UUID-provider singleton (obfuscated name t): the app hands in a lazy
// holder (a), b() answers the provider it makes on first use, or null before a holder was set.
package com.meituan.android.singleton;

import com.meituan.android.base.common.util.net.a_2;

public class t {
    private static volatile k<a_2> holder;

    public static void a(k<a_2> h) {
        holder = h;
    }

    public static a_2 b() {
        k<a_2> h = holder;
        return h == null ? null : h.b();
    }
}
