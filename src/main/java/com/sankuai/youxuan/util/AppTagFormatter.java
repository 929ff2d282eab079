/*
 * Builds a tag string from fixed and configured pieces, each after a letter marker A, B, C, D, E,
 * G or H. D appears only for a positive errchainId, and G and H only when their config values are
 * non-empty.
 */
package com.sankuai.youxuan.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.config.AppConfig;

/**
 * 标签格式化
 */
public class AppTagFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5132702889336770202L);
    }

    public static String buildTag(int errchainId) {
        Object[] objArr = {new Integer(errchainId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1748491)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1748491);
        }
        // Example: errchainId 12 with tagPartB "x", tagPartC "y" and tagPartE "z" gives
        // "Ayxbusiness_appBxCyD12Ez". With errchainId 0 the D piece is dropped, giving
        // "Ayxbusiness_appBxCyEz".
        String tag = String.format("A%sB%sC%s%sE%s", "yxbusiness_app", AppConfig.tagPartB, AppConfig.tagPartC, errchainId > 0 ? "D" + errchainId : "", AppConfig.tagPartE);
        if (!TextUtils.isEmpty(AppConfig.tagPartG)) {
            tag += "G" + AppConfig.tagPartG;
        }
        if (!TextUtils.isEmpty(AppConfig.tagPartH)) {
            tag += "H" + AppConfig.tagPartH;
        }
        return tag;
    }
}
