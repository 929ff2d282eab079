/*
 * Supplies one shared Gson instance through a nested holder class. The JVM initializes GsonHolder
 * once, on first use, so GSON is created lazily and exactly once even under concurrent calls.
 * Every caller gets the same object.
 */
package com.meituan.android.paybase.utils;

import com.google.gson.Gson;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * {@link Gson} 工具类
 */
public final class GsonUtils {

    public static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10995240)) {
            return (Gson)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10995240);
        }
        return GsonHolder.getGson();
    }

    static {
        Paladin.record(6246908454276129614L);
    }

    /**
     * 静态内部类 单例方法提供 全局Gson，避免多次 new
     */
    public static class GsonHolder {
        /**
         * Uses the default Gson configuration, with no custom type adapters registered.
         */
        public static final Gson GSON = new Gson();
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Gson getGson() {
            return GSON;
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
