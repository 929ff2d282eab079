// Stand-in for Meituan Yoda's network environment plugin (outside code): 1 production, 2 staging,
// 3 integration test, 5 test.
package com.meituan.android.yoda.plugins;

public abstract class YodaNetEnvPlugin {
    public abstract int getNetEnv();
}
