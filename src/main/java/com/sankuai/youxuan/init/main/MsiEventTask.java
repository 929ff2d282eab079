package com.sankuai.youxuan.init.main;

import android.app.Application;

import com.meituan.msi.init.MsiModuleInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

/**
 * Startup task that runs the MSI module initializers the service loader names (msi_init:
 * MSIAsyncInitModule, which registers the app's providers with MSI).
 */
public class MsiEventTask extends com.meituan.android.aurora.g {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-1746372208557419853L);
    }

    public MsiEventTask(String name) {
        super(name);
    }

    @Override
    public void b(Application application) {
        // The context is set before any service is loaded.
        ServiceLoaderManager.setContext(application);
        // Each initializer runs on this task's thread in the loader's order. One that throws stops
        // those after it, and an empty result runs nothing.
        for (MsiModuleInit init : ServiceLoaderManager.loadServices(MsiModuleInit.class, null)) {
            init.init(application);
        }
    }
}
