/*
 * Request body for getWmApiSignParams: a URL string and a req_time long, handed unchanged to the
 * subclass's requestApiSignParams.
 */
package com.meituan.msi.api.extension;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetWmApiSignParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5598189169070305251L);
    }
    public long req_time;
    public String url;
}
