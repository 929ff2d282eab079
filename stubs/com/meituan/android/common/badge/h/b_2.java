// Stand-in for Meituan's badge library config builder (obfuscated name h.b_2): b(level) sets the
// report level, a() builds.
package com.meituan.android.common.badge.h;

public class b_2 {
    private int level;

    public b_2 b(int reportLevel) {
        level = reportLevel;
        return this;
    }

    public a_2 a() {
        return new a_2(level);
    }
}
