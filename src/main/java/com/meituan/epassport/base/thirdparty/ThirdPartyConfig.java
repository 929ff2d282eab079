/*
 * Holds static switches for third-party login and the provider module behind WeChat login. All of
 * them are volatile, so values set at start-up are seen by login screens on other threads. WeChat
 * login counts as enabled only when its switch is on and a provider is set. Nation login needs
 * only its switch.
 */
package com.meituan.epassport.base.thirdparty;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Which third-party logins the login screens offer, and the provider module behind WeChat login.
 */
public class ThirdPartyConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(873357284103068779L);
    }

    public static volatile ThirdPartyProvider provider;
    public static volatile boolean wxLoginEnabled;
    /**
     * Both switches are false until setLoginEnabled is called.
     */
    public static volatile boolean nationLoginEnabled;

    public static void setProvider(ThirdPartyProvider provider) {
        ThirdPartyConfig.provider = provider;
    }

    public static ThirdPartyProvider getProvider() {
        return provider;
    }

    public static boolean isAvailable() {
        return provider != null;
    }

    /**
     * Overwrites both switches on every call, so to keep one unchanged the caller must pass its
     * current value.
     */
    public static void setLoginEnabled(boolean wxLogin, boolean nationLogin) {
        wxLoginEnabled = wxLogin;
        nationLoginEnabled = nationLogin;
    }

    // WeChat login needs the provider module as well as the switch.
    public static boolean isWxLoginEnabled() {
        return wxLoginEnabled && isAvailable();
    }

    public static boolean isNationLoginEnabled() {
        return nationLoginEnabled;
    }

    public static boolean isThirdPartyLoginEnabled() {
        // Example: wxLogin true with no provider, and nationLogin false, gives false.
        return isWxLoginEnabled() || isNationLoginEnabled();
    }
}
