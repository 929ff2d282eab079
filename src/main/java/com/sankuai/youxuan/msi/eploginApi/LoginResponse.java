/*
 * Result of login, filled by onLoginTokenReceived from the token model and the SDK's current
 * account. Its uuid is always the literal "unknow".
 */
package com.sankuai.youxuan.msi.eploginApi;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class LoginResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String token;


    public String userName;


    public String phoneNumber;


    public String userId;


    public String uuid;

    static {
        com.meituan.android.paladin.Paladin.record(-8935717814625278571L);
    }
}
