/*
 * Bundles the colors, drawable resource ids, login type, display switches, separators and
 * text-keyed click listeners that configure a set of screens, along with a Builder that fills
 * them. A caller creates a Builder with a Context, which resolves the default colors and drawables
 * at once, then overrides values through the chained setters or the public fields, then calls
 * build(). The ThemeConfig2 constructor copies each value out of the builder through Builder's
 * static accessors. Primitive and String values are copied, but both listener maps are the
 * builder's own instances, so the builder and every config it builds share them.
 */
package com.meituan.epassport.base.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThemeConfig2 {
    /**
     * Robust reads this field in PatchProxy.isSupport to decide whether a loaded patch replaces a
     * method body of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3596236958910844264L);
    }

    public int themeColor;
    public ColorStateList captchaColor;
    public int buttonBgRes;
    public LoginType loginType;
    public int backRes;
    public int listSelectedRes;
    public int tabNormalColor;
    public boolean showBackButton;
    public boolean showPrivacy;
    public boolean autoCheckPrivacy;
    public int whiteColor;
    public int textColor;
    public boolean showTitleBar;
    public int privacyBtnRes;
    /**
     * Maps a piece of text to the listener for it; the LinkedHashMap created by Builder keeps keys
     * in the order they were first added.
     */
    public Map<String, View.OnClickListener> textClickListeners;
    public int titleRes;
    /**
     * Defaults to '、', the same as textSeparator; Builder offers no setter, so only a direct field
     * assignment changes it.
     */
    public String listSeparator;
    public Map<String, View.OnClickListener> linkClickListeners;
    public int agreementColor;
    public String textSeparator;
    public String extraText;

    /**
     * Reads every value through the static accessors rather than the builder's public fields, so a
     * field added to both classes also needs an accessor and an assignment here.
     */
    public ThemeConfig2(Builder builder) {
        // When PatchProxy reports support, the patched code runs instead and none of the
        // assignments below are made here.
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 11061107)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 11061107);
            return;
        }
        this.themeColor = Builder.getThemeColor(builder);
        this.captchaColor = Builder.getCaptchaColor(builder);
        this.buttonBgRes = Builder.getButtonBgRes(builder);
        this.loginType = Builder.getLoginType(builder);
        this.backRes = Builder.getBackRes(builder);
        this.listSelectedRes = Builder.getListSelectedRes(builder);
        this.tabNormalColor = Builder.getTabNormalColor(builder);
        this.showBackButton = Builder.isShowBackButton(builder);
        this.showPrivacy = Builder.isShowPrivacy(builder);
        this.autoCheckPrivacy = Builder.isAutoCheckPrivacy(builder);
        this.whiteColor = Builder.getWhiteColor(builder);
        this.textColor = Builder.getTextColor(builder);
        this.showTitleBar = Builder.isShowTitleBar(builder);
        this.privacyBtnRes = Builder.getPrivacyBtnRes(builder);
        // Stores the builder's map itself, not a copy, so listeners added to the builder after
        // build() also appear here.
        this.textClickListeners = Builder.getTextClickListeners(builder);
        this.titleRes = Builder.getTitleRes(builder);
        this.listSeparator = Builder.getListSeparator(builder);
        this.linkClickListeners = Builder.getLinkClickListeners(builder);
        this.agreementColor = Builder.getAgreementColor(builder);
        this.textSeparator = Builder.getTextSeparator(builder);
        this.extraText = Builder.getExtraText(builder);
    }

    public int getBackRes() {
        return backRes;
    }

    public int getButtonBgRes() {
        return buttonBgRes;
    }

    public int getPrivacyBtnRes() {
        return privacyBtnRes;
    }

    public int getTabNormalColor() {
        return tabNormalColor;
    }

    public String getTextSeparator() {
        return textSeparator;
    }

    public Map<String, View.OnClickListener> getLinkClickListeners() {
        return linkClickListeners;
    }

    /**
     * Stays 0 unless setAgreementColor was called, since Builder sets no default for it.
     */
    public int getAgreementColor() {
        return agreementColor;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public int getListSelectedRes() {
        return listSelectedRes;
    }

    public String getListSeparator() {
        return listSeparator;
    }

    public Map<String, View.OnClickListener> getTextClickListeners() {
        return textClickListeners;
    }

    /**
     * Stays 0 unless setTitleRes was called; Builder sets no default.
     */
    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Holds state-dependent colors, resolved from the captcha color resource when the Builder was
     * created.
     */
    public ColorStateList getCaptchaColor() {
        return captchaColor;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public int getWhiteColor() {
        return whiteColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getExtraText() {
        return extraText;
    }

    public boolean isAutoCheckPrivacy() {
        return autoCheckPrivacy;
    }

    /**
     * Stays false unless the Builder's public showPrivacy field was assigned; Builder has neither
     * a setter nor a default for it.
     */
    public boolean isShowPrivacy() {
        return showPrivacy;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    /**
     * Collects the values for ThemeConfig2. Each setter returns this so calls chain, and build()
     * may be called more than once, giving configs that share the same listener maps.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int themeColor;
        public ColorStateList captchaColor;
        public int buttonBgRes;
        public LoginType loginType;
        public int backRes;
        public int listSelectedRes;
        public int tabNormalColor;
        public boolean showBackButton;
        public boolean showPrivacy;
        public boolean autoCheckPrivacy;
        public int whiteColor;
        public int textColor;
        public int titleRes;
        public boolean showTitleBar;
        public int privacyBtnRes;
        public Map<String, View.OnClickListener> textClickListeners;
        public String listSeparator;
        public Map<String, View.OnClickListener> linkClickListeners;
        public String textSeparator;
        public int agreementColor;
        public String extraText;

        /**
         * context is used only here, to read colors; drawable ids come straight from R. Fields not
         * assigned below keep Java defaults: titleRes and agreementColor 0, showPrivacy false,
         * extraText null.
         */
        public Builder(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10315818)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10315818);
                return;
            }
            // Created before anything else so the add*Listener methods have maps to fill.
            textClickListeners = new LinkedHashMap<>();
            linkClickListeners = new LinkedHashMap<>();
            // Resolved once against this context; a later change of theme or configuration does
            // not update the stored ints.
            themeColor = ContextCompat.getColor(context, R.color.epassport_theme_color);
            captchaColor = ContextCompat.getColorStateList(context, R.color.epassport_sign_up_color_get_captcha);
            buttonBgRes = com.meituan.android.paladin.Paladin.trace(R.drawable.epassport_default_btn_bg);
            loginType = LoginType.ACCOUNT_MOBILE;
            backRes = com.meituan.android.paladin.Paladin.trace(R.drawable.epassport_back);
            listSelectedRes = com.meituan.android.paladin.Paladin.trace(R.drawable.epassport_list_item_selected);
            tabNormalColor = ContextCompat.getColor(context, R.color.epassport_login_tab_normal);
            showBackButton = true;
            whiteColor = ContextCompat.getColor(context, R.color.epassport_white);
            // A fixed platform constant rather than a color resource, so it does not follow the
            // app's resources.
            textColor = Color.BLACK;
            privacyBtnRes = com.meituan.android.paladin.Paladin.trace(R.drawable.epassport_signup_privacy_btn);
            showTitleBar = true;
            autoCheckPrivacy = false;
            // Both separators default to '、' and differ only if a public field is reassigned.
            listSeparator = "、";
            textSeparator = "、";
        }

        /**
         * The default set in the constructor is LoginType.ACCOUNT_MOBILE; any value passed here,
         * null included, is stored as is.
         */
        public Builder setLoginType(LoginType loginType) {
            this.loginType = loginType;
            return this;
        }

        /**
         * Registers clickListener under text. An empty or null text or a null listener is ignored
         * without error. A repeated text replaces its listener but keeps its first position:
         * adding a→l1, b→l2, then a→l3 leaves the order a, b with a mapped to l3.
         */
        public Builder addTextClickListener(String text, View.OnClickListener clickListener) {
            if (PatchProxy.isSupport(new Object[]{text, clickListener}, this, changeQuickRedirect, 10380044)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text, clickListener}, this, changeQuickRedirect, 10380044);
            }
            if (!TextUtils.isEmpty(text) && clickListener != null) {
                this.textClickListeners.put(text, clickListener);
            }
            return this;
        }

        /**
         * Follows the same rules as addTextClickListener but fills the separate linkClickListeners
         * map, so one text may have a listener in each map.
         */
        public Builder addLinkClickListener(String text, View.OnClickListener clickListener) {
            if (PatchProxy.isSupport(new Object[]{text, clickListener}, this, changeQuickRedirect, 10747331)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{text, clickListener}, this, changeQuickRedirect, 10747331);
            }
            if (!TextUtils.isEmpty(text) && clickListener != null) {
                this.linkClickListeners.put(text, clickListener);
            }
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setButtonBgRes(int buttonBgRes) {
            this.buttonBgRes = buttonBgRes;
            return this;
        }

        public Builder setAgreementColor(int agreementColor) {
            this.agreementColor = agreementColor;
            return this;
        }

        /**
         * Returns a new ThemeConfig2 on each call; values are read at this moment, except the
         * listener maps, which stay shared with the builder.
         */
        public ThemeConfig2 build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15876638)) {
                return (ThemeConfig2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15876638);
            }
            return new ThemeConfig2(this);
        }

        /**
         * Static accessors used by the ThemeConfig2 constructor; each returns the matching field
         * unchanged.
         */
        public static int getThemeColor(Builder builder) {
            return builder.themeColor;
        }

        public static ColorStateList getCaptchaColor(Builder builder) {
            return builder.captchaColor;
        }

        public static int getButtonBgRes(Builder builder) {
            return builder.buttonBgRes;
        }

        public static LoginType getLoginType(Builder builder) {
            return builder.loginType;
        }

        public static int getBackRes(Builder builder) {
            return builder.backRes;
        }

        public static int getListSelectedRes(Builder builder) {
            return builder.listSelectedRes;
        }

        public static int getTabNormalColor(Builder builder) {
            return builder.tabNormalColor;
        }

        public static boolean isShowBackButton(Builder builder) {
            return builder.showBackButton;
        }

        public static boolean isShowPrivacy(Builder builder) {
            return builder.showPrivacy;
        }

        public static boolean isAutoCheckPrivacy(Builder builder) {
            return builder.autoCheckPrivacy;
        }

        public static int getWhiteColor(Builder builder) {
            return builder.whiteColor;
        }

        public static int getTextColor(Builder builder) {
            return builder.textColor;
        }

        public static boolean isShowTitleBar(Builder builder) {
            return builder.showTitleBar;
        }

        public static int getPrivacyBtnRes(Builder builder) {
            return builder.privacyBtnRes;
        }

        /**
         * Returns the raw Map type; the constructor assigns it to a typed field through an
         * unchecked conversion.
         */
        public static Map getTextClickListeners(Builder builder) {
            return builder.textClickListeners;
        }

        public static int getTitleRes(Builder builder) {
            return builder.titleRes;
        }

        public static String getListSeparator(Builder builder) {
            return builder.listSeparator;
        }

        public static Map getLinkClickListeners(Builder builder) {
            return builder.linkClickListeners;
        }

        public static int getAgreementColor(Builder builder) {
            return builder.agreementColor;
        }

        public static String getTextSeparator(Builder builder) {
            return builder.textSeparator;
        }

        /**
         * Returns null unless the public extraText field was set, since the Builder constructor
         * gives it no value.
         */
        public static String getExtraText(Builder builder) {
            return builder.extraText;
        }
    }
}
