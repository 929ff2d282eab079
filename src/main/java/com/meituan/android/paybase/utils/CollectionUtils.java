/*
 * Null-tolerant emptiness checks for collections and maps: null counts as empty, so callers can
 * test both cases in one call.
 */
package com.meituan.android.paybase.utils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Map;

/**
 * {@link Collection}和{@link Map}工具类
 */
public final class CollectionUtils {

    static {
        Paladin.record(-4235750875063089993L);
    }

    public static boolean isCollectionEmpty(Collection collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, changeQuickRedirect, 9096679)) {
            // When a patch is registered, its boxed Boolean result is returned in place of the
            // check.
            return (Boolean)PatchProxy.accessDispatch(new Object[]{collection}, null, changeQuickRedirect, 9096679);
        }
        // The || short-circuits, so isEmpty is only called on a non-null collection.
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isMapEmpty(Map<K, V> map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, 6555714)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, 6555714);
        }
        return map == null || map.isEmpty();
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
