// Stand-in for the Recce runtime's BundleLifecycleMonitor: tells a bundle's plugins when its
// page starts and when the Wasm run ends.
package com.meituan.android.recce.lifecycle;

import com.meituan.android.recce.OfflineRegistry;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;

import java.util.List;

public class BundleLifecycleMonitor {
    private final List<ReccePlugin> plugins;
    private final OfflineRegistry offlineRegistry;
    private volatile String bundleName;
    private volatile String bundleVersion;
    private volatile RecceOfflineManagerDivaRule.RecceOfflineSource source;
    private volatile boolean soLoaded;

    public BundleLifecycleMonitor(List<ReccePlugin> plugins, OfflineRegistry offlineRegistry) {
        this.plugins = plugins;
        this.offlineRegistry = offlineRegistry;
    }

    public void startBundle(String version, String name, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        this.bundleVersion = version;
        this.bundleName = name;
        this.source = source;
    }

    public void onSoLoaded() {
        soLoaded = true;
    }

    public void startWasm() {
        for (ReccePlugin plugin : plugins) {
            plugin.onPageStarted();
        }
    }

    public void endWasm() {
        for (ReccePlugin plugin : plugins) {
            plugin.onWasmEnd();
        }
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public RecceOfflineManagerDivaRule.RecceOfflineSource getSource() {
        return source;
    }
}
