/*
 * Finds the Recce instance context behind a view and the UI manager that context owns.
 * getRecceContext takes the view's context and, when it is not already a RecceInstanceContext,
 * unwraps one ContextWrapper layer. getUIManager returns that context's UI manager, or null when
 * the context is null or already destroyed.
 */
package com.meituan.android.recce.views.base.rn.uimanager;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提供RecceView所属的上下文
 */
public class RecceUIManagerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-367779874070575636L);
    }

    public static RecceInstanceContext getRecceContext(View recceView) {
        Object[] os = {recceView};
        ChangeQuickRedirect changeQuickRedirect = RecceUIManagerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16198248)) {
            return (RecceInstanceContext) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16198248);
        }
        // Only a single wrapper layer is removed; if the base context is still not a
        // RecceInstanceContext, the cast below throws ClassCastException.
        Context context = recceView.getContext();
        if (!(context instanceof RecceInstanceContext)
                && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        return (RecceInstanceContext) context;
    }

    @Nullable
    public static RecceUIManager getUIManager(RecceInstanceContext recceContext) {
        Object[] os = {recceContext};
        ChangeQuickRedirect changeQuickRedirect = RecceUIManagerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2596317)) {
            return (RecceUIManager) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2596317);
        }
        // The public overload always passes mustExist as true, so a destroyed context yields null
        // instead of its manager.
        return getUIManager(recceContext, true);
    }

    @Nullable
    private static RecceUIManager getUIManager(
            RecceInstanceContext recceContext, boolean mustExist) {
        Object[] os = {recceContext, new Byte(mustExist ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RecceUIManagerHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 10546791)) {
            return (RecceUIManager) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 10546791);
        }
        if (recceContext == null) {
            return null;
        }
        // With mustExist false, a destroyed context would still return its manager; only the true
        // case returns null here.
        if (recceContext.isDestroyed() && mustExist) {
            return null;
        }
        return recceContext.getUIManagerModule();
    }
}
