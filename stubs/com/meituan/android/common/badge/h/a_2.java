// Stand-in for Meituan's badge library config (obfuscated name h.a_2).
package com.meituan.android.common.badge.h;

public class a_2 {
    public final int reportLevel;

    a_2(int reportLevel) {
        this.reportLevel = reportLevel;
    }
}
