/*
 * Request parameters for the bridged logout call, holding the eventFrom and type strings supplied
 * by the caller and passed on to logout.
 */
package com.sankuai.youxuan.msi.eploginApi;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LogoutParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String eventFrom;

    public String type;

    static {
        com.meituan.android.paladin.Paladin.record(-6574567149264096102L);
    }
}
