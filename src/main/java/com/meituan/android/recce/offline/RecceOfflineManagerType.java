package com.meituan.android.recce.offline;

/**
 * Where the offline rules (whitelist, default version, timeout) come from; reported with every
 * load event.
 */
public enum RecceOfflineManagerType {
    /**
     * Its name() is the manager_type value sent with each load event.
     */
    Horn
}
