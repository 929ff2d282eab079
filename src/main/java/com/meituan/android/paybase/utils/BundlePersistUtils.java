/*
 * Copies fields marked MTPayNeedToPersist between an object and a Bundle, keyed by each field's
 * simple name, so state can be saved and later restored. saveFields and restoreFields walk the
 * same path: the declared fields of the given class, then its superclass, and so on up the chain,
 * stopping after a class marked MTPayBaseClass. Pass the same object, starting class and bundle to
 * both so the keys line up.
 */
package com.meituan.android.paybase.utils;

import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Description : bundle数据恢复序列化工具类
 */
public final class BundlePersistUtils
{
    public static ChangeQuickRedirect changeQuickRedirect;

    static
    {
        Paladin.record(-760000955782196285L);
    }

    @MTPaySuppressFBWarnings({"DP_DO_INSIDE_DO_PRIVILEGED"})
    public static void restoreFields(Object object, Class clz, Bundle bundle)
    {
        Object[] objArr = {object, clz, bundle};
        ChangeQuickRedirect changeQuickRedirect = BundlePersistUtils.changeQuickRedirect;
        // If a Robust patch is registered for this method, the call is forwarded to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8758552))
        {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8758552);
            return;
        }
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields)
        {
            if (field.isAnnotationPresent(MTPayNeedToPersist.class))
            {
                field.setAccessible(true);
                try
                {
                    // A missing or null entry is skipped, so the field keeps its current value
                    // instead of being cleared.
                    if (bundle.getSerializable(field.getName()) != null)
                    {
                        field.set(object, bundle.getSerializable(field.getName()));
                    }
                } catch (IllegalAccessException e)
                {
                    Analytics.logException(e);
                } catch (ClassCastException e)
                {
                    throw new IllegalStateException("Annotated filed must be serializable");
                }
            }
        }
        // The recursion ends only at a class carrying MTPayBaseClass, and that class's own fields
        // are still handled before it stops.
        if (!clz.isAnnotationPresent(MTPayBaseClass.class))
        {
            restoreFields(object, clz.getSuperclass(), bundle);
        }
    }

    @MTPaySuppressFBWarnings({"DP_DO_INSIDE_DO_PRIVILEGED"})
    public static void saveFields(Object object, Class clz, Bundle bundle)
    {
        Object[] objArr = {object, clz, bundle};
        ChangeQuickRedirect changeQuickRedirect = BundlePersistUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 966236))
        {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 966236);
            return;
        }
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields)
        {
            if (field.isAnnotationPresent(MTPayNeedToPersist.class))
            {
                try
                {
                    field.setAccessible(true);
                    // Fields with the same name at different levels share one key; because the
                    // walk goes upward, the superclass value is written last and kept. A null
                    // field value is stored as null, which restore then skips.
                    bundle.putSerializable(field.getName(), (Serializable) field.get(object));
                } catch (IllegalAccessException e)
                {
                    Analytics.logException(e);
                } catch (ClassCastException e)
                {
                    // A non-null value that is not Serializable fails the cast and is raised as
                    // IllegalStateException rather than being logged.
                    throw new IllegalStateException("Annotated filed must be serializable");
                }
            }
        }
        if (!clz.isAnnotationPresent(MTPayBaseClass.class))
        {
            saveFields(object, clz.getSuperclass(), bundle);
        }
    }
}
