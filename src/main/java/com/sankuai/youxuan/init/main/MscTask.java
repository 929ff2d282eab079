package com.sankuai.youxuan.init.main;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.youxuan.init.ArbiterSetup;

/**
 * Startup task that readies the MSC mini-program container: the instrumentations that open MSC
 * pages in MainMSCActivity are (re)installed if a system screen removed them.
 */
public class MscTask extends com.meituan.android.aurora.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(4021795510226148326L);
    }

    public MscTask(String name) {
        super(name);
    }

    @Override
    public void b(Application application) {
        // Installs only while no instrumentation is hooked, so one already in place is never
        // replaced and running this task again does nothing.
        if (com.sankuai.meituan.arbiter.hook.ArbiterHook.getInstrumentation() == null) {
            ArbiterSetup.install(application);
        }
    }
}
