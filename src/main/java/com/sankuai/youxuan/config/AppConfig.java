package com.sankuai.youxuan.config;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Fixed identity of the app: its platform app id and the parts of its error-chain tag.
 */
public class AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The app id 587, the one code logging, Cronet and the pay SDK are given.
     */
    public static final String appId = "587";
    public static String tagPartB = "android";
    public static String tagPartC = "yxsupplier";
    /**
     * Takes appId's value when the class loads. It is not final, so a later write here does not
     * change appId.
     */
    public static String tagPartE = appId;
    /**
     * Optional parts; left out of the tag while empty.
     */
    public static String tagPartG;
    public static String tagPartH;

    static {
        com.meituan.android.paladin.Paladin.record(-1287338405586410215L);
    }
}
