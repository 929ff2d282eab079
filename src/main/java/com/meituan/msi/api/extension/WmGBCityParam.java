/*
 * Request body for getGBCityInfo with a cacheType and a token. The constructor sets cacheType to
 * "default", so a caller that never sets it still sends that value, while token stays null unless
 * given.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class WmGBCityParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5703052982216267877L);
    }

    public WmGBCityParam() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WmGBCityParam.changeQuickRedirect;
        // If PatchProxy redirects the constructor, the early return skips the default, and
        // cacheType stays null unless the redirect sets it.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 5731737)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 5731737);
            return;
        }
        cacheType = "default";
    }
    public String cacheType;
    public String token;
}
