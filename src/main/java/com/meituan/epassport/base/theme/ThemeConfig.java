/*
 * Exposes the theme through one static ThemeColors. install puts in the host's ThemeConfig2. Until
 * then, the first getter that needs a config builds a default ThemeConfig2 from the SDK context.
 * Most getters forward to that config, and several do so under two names, such as textColor and
 * getTextColor, or getPrimaryColor and getThemeColor. Three flags live on ThemeColors itself and
 * keep their values across install. Calling install after a default was built replaces it, and
 * installing null makes the next getter build a default again.
 */
package com.meituan.epassport.base.theme;

import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * The theme in use, read by the screens through ThemeConfig.colors. It is the host's ThemeConfig2
 * (the default one until install) plus the login screen's own switches.
 */
public class ThemeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1637213588198132455L);
    }

    /**
     * A final reference, so install changes its config instead of replacing the object, and any
     * code holding colors sees the change.
     */
    public static final ThemeColors colors = new ThemeColors();

    public static void install(ThemeConfig2 config) {
        // Only config is replaced. Flags set before install keep their values.
        colors.config = config;
    }

    public static class ThemeColors {
        public ThemeConfig2 config;
        /**
         * False by default, so remembering the password starts off unless the host turns it on.
         */
        public boolean rememberPasswordDefault;
        public boolean registerWarningEnabled = true;

        public ThemeConfig2 config() {
            // Built lazily on first use from whatever EPassportSdkManager.getContext returns at
            // that moment.
            if (config == null) {
                config = new ThemeConfig2.Builder(EPassportSdkManager.getContext()).build();
            }
            return config;
        }

        public int getThemeColor() {
            return config().getThemeColor();
        }

        public int getTitleColor() {
            // Titles and body text share the config's text colour; there is no separate title
            // colour.
            return config().getTextColor();
        }

        public int getTextColor() {
            return config().getTextColor();
        }

        public LoginType getLoginType() {
            return config().getLoginType();
        }

        public int getButtonBackground() {
            return config().getButtonBgRes();
        }

        public int buttonBackgroundRes() {
            return getButtonBackground();
        }

        public int textColor() {
            return getTextColor();
        }

        /**
         * Another name for getThemeColor.
         */
        public int getPrimaryColor() {
            return getThemeColor();
        }

        // Whether the recovery pages offer the "phone out of service" entry.
        public boolean phoneInactiveEnabled = true;

        public boolean isPhoneInactiveEnabled() {
            return phoneInactiveEnabled;
        }

        public boolean isInactiveEntryEnabled() {
            // The same flag as isPhoneInactiveEnabled, under another name.
            return phoneInactiveEnabled;
        }

        public boolean isRememberPasswordDefault() {
            return rememberPasswordDefault;
        }

        public void setRememberPasswordDefault(boolean rememberPasswordDefault) {
            this.rememberPasswordDefault = rememberPasswordDefault;
        }

        public boolean isRegisterWarningEnabled() {
            return registerWarningEnabled;
        }

        public void setRegisterWarningEnabled(boolean registerWarningEnabled) {
            this.registerWarningEnabled = registerWarningEnabled;
        }

        public int getRegisterWarningColor() {
            return config().getThemeColor();
        }

        public int getKeepPasswordColor() {
            // The keep-password colour comes from the config's normal tab colour.
            return config().getTabNormalColor();
        }

        public int getCheckBoxBackground() {
            return config().getPrivacyBtnRes();
        }

        public int getPrivacyCheckBoxBackground() {
            return config().getPrivacyBtnRes();
        }

        public int getToolbarColor() {
            // The toolbar colour comes from the config's white colour.
            return config().getWhiteColor();
        }

        public int getRightTextColor() {
            return config().getTextColor();
        }

        public int getBackIcon() {
            return config().getBackRes();
        }

        public Map<String, View.OnClickListener> getPrivacyLinks() {
            // The standard link set and the custom link set come from two different maps in the
            // config, and the same holds for their separators.
            return config().getTextClickListeners();
        }

        public Map<String, View.OnClickListener> getCustomPrivacyLinks() {
            return config().getLinkClickListeners();
        }

        public String getPrivacySeparator() {
            return config().getTextSeparator();
        }

        public String getCustomPrivacySeparator() {
            return config().getListSeparator();
        }

        // An unset agreement colour (0, transparent) falls back to the theme colour.
        public int getPrivacyLinkColor() {
            // Example: an agreement colour of 0xFF3366CC is used as it is, while 0 returns
            // getThemeColor().
            return config().getAgreementColor() != 0 ? config().getAgreementColor() : config().getThemeColor();
        }

        public int getCustomPrivacyLinkColor() {
            return getPrivacyLinkColor();
        }
    }
}
