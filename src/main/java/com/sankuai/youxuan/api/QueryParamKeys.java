/*
 * Holds string constants only; each value is the literal key name, so a field can be renamed
 * freely but changing a string changes the key name itself.
 */
package com.sankuai.youxuan.api;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Names of the headers and query parameters every shell API request carries.
 */
public class QueryParamKeys {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each value is the field name in camel case, e.g. BIZ_ACCT_ID holds "bizAcctId".
     */
    public static final String TOKEN = "token";
    public static final String BIZ_ACCT_ID = "bizAcctId";
    public static final String APP_VERSION = "appVersion";
    public static final String PLATFORM = "platform";
    public static final String DEVICE_ID = "deviceId";
    public static final String SOURCE = "source";
    public static final String REQUEST_UUID = "requestUuid";
    public static final String DEBUG = "debug";

    static {
        com.meituan.android.paladin.Paladin.record(-2875361093461957830L);
    }
}
