// Stand-in for Dianping's CAT monitor settings (obfuscated name c_2): j(debug) switches the
// monitor's debug mode.
package com.dianping.monitor.impl;

public final class c_2 {
    private static volatile boolean debug;

    private c_2() {
    }

    public static void j(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
