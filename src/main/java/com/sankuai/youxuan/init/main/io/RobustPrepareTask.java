/*
 * Runs Robust.prepare on the application as a startup task, raising the worker thread to
 * foreground priority for the length of the run. The constructor passes its type value through to
 * the superclass, and d always returns true.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.assistant.report.Robust;

public class RobustPrepareTask extends com.meituan.android.aurora.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2163933763395723418L);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10452152)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10452152);
            return;
        }
        // Priority is raised only around super.run(). Afterwards the thread is set to
        // THREAD_PRIORITY_DEFAULT, not back to whatever priority it had before.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        super.run();
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    public RobustPrepareTask(String name, int type) {
        super(name, type);
        if (PatchProxy.isSupport(new Object[]{name, new Integer(type)}, this, changeQuickRedirect, 8237028)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(type)}, this, changeQuickRedirect, 8237028);
            return;
        }
    }

    @Override
    public void b(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 15735246)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 15735246);
            return;
        }
        Robust.prepare(application);
    }

    @Override
    public boolean d() {
        return true;
    }
}
