/*
 * Success result of getWmApiSignParams, holding two strings, wmSign and wmSeq, which IWmApiSign
 * relays as is to context.onSuccess.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetWmApiSignResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6500289747132604250L);
    }
    public String wmSign;
    public String wmSeq;
}
