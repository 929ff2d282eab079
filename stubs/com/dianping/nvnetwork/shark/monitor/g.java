// Stand-in for Dianping's network monitor (obfuscated name g): c() is the monitor, f() and e()
// its measured throughput values. Nothing is measured here, so c() answers null.
package com.dianping.nvnetwork.shark.monitor;

public class g {
    public static g c() {
        return null;
    }

    public double f() {
        return -1;
    }

    public double e() {
        return -1;
    }
}
