/*
 * Request body for getWMCityLocation; its only instance field, _mt, holds a MetaHolder and is
 * marked required for the bridge's parameter check.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WMCityLocationParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-83663567865718490L);
    }

    /**
     * Declares no instance fields; it serves only as the type of the required _mt value.
     */
    public static class MetaHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @MsiParamChecker(required = true)
    public MetaHolder _mt;
}
