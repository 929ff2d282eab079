package com.meituan.ssologin.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The ticket-granting cookie (TGC) of the signed-in person: kept in memory and in the SDK's
 * preferences, so a later start can renew the ssoid with it.
 */
public class TgcManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_TGC = "key_tgc";
    public static volatile TgcManager instance;
    public String tgc;

    static {
        com.meituan.android.paladin.Paladin.record(3525795214800367713L);
    }

    public static TgcManager getInstance() {
        if (instance == null) {
            synchronized (TgcManager.class) {
                if (instance == null) {
                    instance = new TgcManager();
                }
            }
        }
        return instance;
    }

    public String getTgc() {
        if (tgc == null) {
            tgc = PreferenceUtils.getInstance().getString(KEY_TGC, "");
        }
        return tgc;
    }

    public void saveTgc(String value) {
        tgc = value == null ? "" : value;
        PreferenceUtils.getInstance().putString(KEY_TGC, tgc);
    }

    public void clear() {
        tgc = "";
        PreferenceUtils.getInstance().remove(KEY_TGC);
    }
}
