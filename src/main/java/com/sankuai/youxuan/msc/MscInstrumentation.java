/*
 * Intercepts activity creation. When the class to build is MSCActivity, the class name and the
 * intent's target are both switched to MainMSCActivity before the superclass builds it. Every
 * other class passes through unchanged.
 */
package com.sankuai.youxuan.msc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;
import com.sankuai.youxuan.MainMSCActivity;

/**
 * Opens MSC pages that ask for the library's plain container in the app's own container,
 * MainMSCActivity.
 */
public class MscInstrumentation extends MTInstrumentation {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only as the package context when the intent is retargeted.
     */
    public Context context;

    static {
        com.meituan.android.paladin.Paladin.record(5521867436093212760L);
    }

    public MscInstrumentation(Context context) {
        this.context = context;
    }

    @Override
    public Activity newActivity(ClassLoader classLoader, String className, Intent intent) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (MSCActivity.class.getName().equals(className)) {
            // The intent is rewritten too, so the one handed on names MainMSCActivity as its
            // component, matching the class that is built.
            className = MainMSCActivity.class.getName();
            intent.setClass(context, MainMSCActivity.class);
        }
        return super.newActivity(classLoader, className, intent);
    }
}
