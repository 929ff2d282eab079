/*
 * Request parameters for the bridged login call, carrying a single type string supplied by the
 * caller.
 */
package com.sankuai.youxuan.msi.eploginApi;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LoginParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String type;

    static {
        com.meituan.android.paladin.Paladin.record(500045442715656433L);
    }
}
