/*
 * Creates VodPlayer and VodPreload wrappers for a business key. It picks an implementation class
 * name from VodEngineRegistry and has the registry instantiate that class. Both paths start from
 * the registry's default engine type and switch to a business-specific class when hasBizEngine
 * accepts the key, and a null key is treated as an empty string. Each creator returns null when no
 * class name resolves or the created object is not of the expected type.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.PlayerTypes;
import com.sankuai.meituan.player.vodlibrary.preload.Preload;
import com.sankuai.meituan.player.vodlibrary.preload.VodPreload;

public class VodPlayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2854743293243677722L);
    }

    public static VodPlayer createVodPlayer(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14316405)) {
            return (VodPlayer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14316405);
        }
        // Passes no PlayerConfig, so the default-player branch in createVodPlayerWithCallback
        // cannot apply.
        return createVodPlayerWithCallback(context, str, null);
    }

    public static VodPlayer createVodPlayerWithCallback(Context context, String str, PlayerConfig playerConfig) {
        Object[] objArr = {context, str, playerConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1610000)) {
            return (VodPlayer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1610000);
        }
        String str2 = "";
        if (str == null) {
            str = str2;
        }
        int defaultEngineType = VodEngineRegistry.getInstance().getDefaultEngineType();
        try {
            // When selection yields TYPE_STREAM_LAKE but the config sets isUseDefaultPlayer, the
            // default engine's player is built instead. If that instance is not a Player, or
            // anything here throws, the normal path below runs.
            if (VodEngineRegistry.getInstance().selectEngineType(str, defaultEngineType) == PlayerTypes.TYPE_STREAM_LAKE && playerConfig != null && playerConfig.isUseDefaultPlayer()) {
                Object createInstance = VodEngineRegistry.getInstance().createInstance(context, str, VodEngineRegistry.getInstance().getPlayerClassName(defaultEngineType));
                if (createInstance instanceof Player) {
                    return new VodPlayer(context, (Player) createInstance, str, playerConfig);
                }
            }
        } catch (Exception unused) {
            // fall back to the regular player selection below
        }
        // The normal path starts from the default type's player class. When shouldUseBizEngine
        // agrees, getPlayerClassByKey replaces it with the business key's class. The
        // selectEngineType result plays no part here.
        String playerClassName = VodEngineRegistry.getInstance().getPlayerClassName(defaultEngineType);
        if (shouldUseBizEngine(str, defaultEngineType)) {
            playerClassName = VodEngineRegistry.getInstance().getPlayerClassByKey(str);
        }
        // An empty or null name stops creation before any instance is attempted.
        if (TextUtils.isEmpty(playerClassName)) {
            return null;
        }
        Object createInstance2 = VodEngineRegistry.getInstance().createInstance(context, str, playerClassName);
        if (!(createInstance2 instanceof Player)) {
            return null;
        }
        return new VodPlayer(context, (Player) createInstance2, str, playerConfig);
    }

    public static Preload createVodPreload(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8105838)) {
            return (Preload) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8105838);
        }
        if (str == null) {
            str = "";
        }
        int defaultEngineType = VodEngineRegistry.getInstance().getDefaultEngineType();
        // Mirrors the player path without the default-player branch. When the key uses a business
        // engine, getPreloadClassByKey supplies the class, and it gives null when the key has no
        // engine type or initTypeMaps has not run.
        String preloadClassName = VodEngineRegistry.getInstance().getPreloadClassName(defaultEngineType);
        if (shouldUseBizEngine(str, defaultEngineType)) {
            preloadClassName = VodEngineRegistry.getInstance().getPreloadClassByKey(str);
        }
        StringBuilder sb = new StringBuilder("createVodPreload : ");
        sb.append(preloadClassName);
        if (TextUtils.isEmpty(preloadClassName)) {
            return null;
        }
        Object createInstance = VodEngineRegistry.getInstance().createInstance(context, str, preloadClassName);
        if (!(createInstance instanceof Preload)) {
            return null;
        }
        return new VodPreload(context, (Preload) createInstance, str);
    }

    public static boolean shouldUseBizEngine(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6035940)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6035940)).booleanValue();
        }
        if (str == null) {
            str = "";
        }
        // Normalizes a null key to "" so hasBizEngine receives a non-null string. The factory
        // callers pass the default engine type as i.
        return VodEngineRegistry.getInstance().hasBizEngine(str, i);
    }
}
