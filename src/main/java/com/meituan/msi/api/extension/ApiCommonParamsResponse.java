package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Response bean for "getWmApiCommonParams"; nothing here reads or sets a field, the host app's
 * IWmApiCommon implementation fills its common request parameters.
 */
@MsiSupport
public class ApiCommonParamsResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class loads. The class declares no instance fields.
        Paladin.record(-3476920018764230913L);
    }
}
