// Stand-in for the share SDK's settings (outside code): b(env) picks the share server
// environment (1 production, 2 test).
package com.sankuai.android.share.constant;

public class Constant {
    private static volatile int environment = 1;

    public static void b(int env) {
        environment = env;
    }

    public static int environment() {
        return environment;
    }
}
