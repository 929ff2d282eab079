/*
 * Reads boolean feature switches from the cached Horn config for this SDK's type. An empty config,
 * a missing key or JSON that fails to parse all count as off.
 */
package com.meituan.epassport.base.horn;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * The SDK's feature switches, read from its Horn config ("epassport_switch"); a missing config or
 * key means off.
 */
public class HornSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4038870135214331762L);
    }

    public static final String CONFIG_TYPE = "epassport_switch";

    /**
     * Only the value already cached by Horn is read here. Example: a config of {"x":true} gives
     * true for key "x" and false for any other key.
     */
    public static boolean isEnabled(Context context, String key) {
        String config = Horn.accessCache(CONFIG_TYPE);
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            return new JSONObject(config).optBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }
}
