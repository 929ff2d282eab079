/*
 * Reads and writes boolean, int and string values in one CIPStorageCenter channel, whose name is
 * fixed in getStorage. Each method's fileName parameter is used as the key inside that channel.
 * When the context is null or the key is null or empty, getters return defaultValue and setters
 * write nothing. The channel is looked up again on each call.
 */
package com.sankuai.youxuan.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * CIPStorageCenter 存储工具类
 */
public class SharedStorageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3621432950636179812L);
    }

    public static Boolean getBoolean2(Context context, String fileName, boolean defaultValue) {
        // The boolean is packed as a Byte, 1 for true and 0 for false, before going into the
        // argument array.
        Object[] objArr = {context, fileName, new Byte(defaultValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust redirect is installed and reports support for this method, the call is
        // handed to it and the body below is skipped. Every method in this class opens with the
        // same guard, each under its own number.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12511370)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12511370);
        }
        // TextUtils.isEmpty treats null and "" alike, so both skip storage and yield the default.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return defaultValue;
        }
        CIPStorageCenter storage = getStorage(context);
        return storage.getBoolean(fileName, defaultValue);
    }

    public static int getInt(Context context, String fileName, int defaultValue) {
        Object[] objArr = {context, fileName, new Integer(defaultValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 209846)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 209846)).intValue();
        } else if (context == null || TextUtils.isEmpty(fileName)) {
            return defaultValue;
        } else {
            CIPStorageCenter storage = getStorage(context);
            return storage.getInteger(fileName, defaultValue);
        }
    }

    public static String getString3(Context context, String fileName, String defaultValue) {
        Object[] objArr = {context, fileName, defaultValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14593104)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14593104);
        }
        if (context == null || TextUtils.isEmpty(fileName)) {
            return defaultValue;
        }
        CIPStorageCenter storage = getStorage(context);
        return storage.getString(fileName, defaultValue);
    }

    /**
     * is is unboxed before writing, so it must be non-null whenever the context and key pass the
     * check.
     */
    public static void setBoolean2(Context context, String fileName, Boolean is) {
        Object[] objArr = {context, fileName, is};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8739609)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8739609);
        } else if (context != null && !TextUtils.isEmpty(fileName)) {
            CIPStorageCenter storage = getStorage(context);
            storage.setBoolean(fileName, is.booleanValue());
        }
    }

    public static void setInt(Context context, String fileName, int info) {
        Object[] objArr = {context, fileName, new Integer(info)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14906037)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14906037);
        } else if (context != null && !TextUtils.isEmpty(fileName)) {
            CIPStorageCenter storage = getStorage(context);
            storage.setInteger(fileName, info);
        }
    }

    public static void setString2(Context context, String fileName, String info) {
        Object[] objArr = {context, fileName, info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 145421)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 145421);
        } else if (context != null && !TextUtils.isEmpty(fileName)) {
            CIPStorageCenter storage = getStorage(context);
            // info is passed to storage as given, including null.
            storage.setString(fileName, info);
        }
    }

    /**
     * Resolves the storage channel by a fixed name on every call. No instance is kept in this
     * class, so the getters and setters share the channel only through CIPStorageCenter.instance.
     */
    public static CIPStorageCenter getStorage(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13585541)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13585541);
        }
        return CIPStorageCenter.instance(context, "com.sankuai.vss.yxsupplier:yxsupplier");
    }
}
