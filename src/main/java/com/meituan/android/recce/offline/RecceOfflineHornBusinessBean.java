package com.meituan.android.recce.offline;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline rules of one business from the Horn config: the whitelisted versions, the default
 * version, whether the cache may be used, whether to fail instead of downloading when nothing is
 * cached, the download timeout (ms) and whether to prefetch.
 */
public class RecceOfflineHornBusinessBean {

    public static final long DEFAULT_TIMEOUT = 5000L;

    public String bundleName;
    /**
     * The whitelist and default version start empty rather than null.
     */
    public List<String> whiteList = new ArrayList<>();
    public String defaultVersion = "";
    public boolean disableCache;
    public boolean downgradeWhenNoOffline;
    public long timeOut = DEFAULT_TIMEOUT;
    public boolean enablePrefetch;

    public String getBundleName() {
        return bundleName;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public String getDefaultVersion() {
        return defaultVersion;
    }

    public boolean isDisableCache() {
        return disableCache;
    }

    public boolean isDowngradeWhenNoOffline() {
        return downgradeWhenNoOffline;
    }

    /**
     * A missing or non-positive timeout means the default.
     */
    public long getTimeOut() {
        // For example, 0 or -1 gives 5000, and 3000 stays 3000.
        return timeOut > 0 ? timeOut : DEFAULT_TIMEOUT;
    }

    public boolean isEnablePrefetch() {
        return enablePrefetch;
    }
}
