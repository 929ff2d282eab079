// Stand-in for Meituan Yoda's plugin registry (outside code): keeps the plugins the host registers.
package com.meituan.android.yoda.plugins;

public class YodaPluginRegistry {
    private static final YodaPluginRegistry INSTANCE = new YodaPluginRegistry();
    private volatile YodaPlugin plugin;
    private volatile YodaNetEnvPlugin netEnvPlugin;

    public static YodaPluginRegistry getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(YodaPlugin plugin) {
        this.plugin = plugin;
    }

    public void registerNetEnvPlugin(YodaNetEnvPlugin plugin) {
        this.netEnvPlugin = plugin;
    }

    public YodaPlugin getPlugin() {
        return plugin;
    }

    public YodaNetEnvPlugin getNetEnvPlugin() {
        return netEnvPlugin;
    }
}
