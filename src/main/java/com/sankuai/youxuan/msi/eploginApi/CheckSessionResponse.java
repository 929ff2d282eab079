/*
 * Result of checkSession, holding the current EPassport token. It is returned only when that token
 * is non-empty.
 */
package com.sankuai.youxuan.msi.eploginApi;

import com.meituan.robust.ChangeQuickRedirect;

public class CheckSessionResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String token;

    static {
        com.meituan.android.paladin.Paladin.record(-576524321129267839L);
    }
}
