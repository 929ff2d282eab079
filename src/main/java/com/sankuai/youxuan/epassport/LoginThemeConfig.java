package com.sankuai.youxuan.epassport;

import com.meituan.epassport.base.theme.LoginType;
import com.meituan.epassport.base.theme.ThemeConfig2;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The look of the EPassport login screens in this app: account login first, then mobile.
 */
public class LoginThemeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3361972840213857209L);
    }

    public static ThemeConfig2 buildLoginTheme() {
        // A new theme is built on every call, so each caller gets its own object with the
        // ACCOUNT_MOBILE order.
        return new ThemeConfig2.Builder(com.meituan.android.singleton.e_2.b())
                .setLoginType(LoginType.ACCOUNT_MOBILE)
                .build();
    }
}
