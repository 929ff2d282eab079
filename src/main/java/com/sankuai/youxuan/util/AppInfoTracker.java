package com.sankuai.youxuan.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps the version of the loaded mini-program package and reports it when it changes.
 */
public class AppInfoTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AppInfoTracker instance = new AppInfoTracker();
    public volatile String mscVersion;
    public volatile String reportedVersion;

    static {
        com.meituan.android.paladin.Paladin.record(-1320950458366307625L);
    }

    public static AppInfoTracker getInstance() {
        return instance;
    }

    public void updateVersion(String version) {
        // Only stores the version. Reporting it is separate and goes through reportVersion.
        this.mscVersion = version;
    }

    /**
     * An empty version or the one already reported is not reported again.
     */
    public synchronized void reportVersion(String version) {
        // Example: "1.2" twice logs once, while "1.3" then "1.2" logs both, since only the last
        // reported version is kept.
        if (TextUtils.isEmpty(version) || version.equals(reportedVersion)) {
            return;
        }
        reportedVersion = version;
        AppLogger.log("MSCAppInfo", "mscVersion=" + version);
    }
}
