// Stand-in for Meituan Yoda's host plugin (outside code): a value the host gives Yoda.
package com.meituan.android.yoda.plugins;

public abstract class YodaPlugin {
    public abstract String getValue();
}
