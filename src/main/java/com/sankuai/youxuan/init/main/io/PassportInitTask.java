/*
 * Binds the application to the EPassport base library through ApplicationBinder when b runs; the
 * class keeps no state of its own.
 */
package com.sankuai.youxuan.init.main.io;

import android.app.Application;

public class PassportInitTask extends com.meituan.android.aurora.g {
    static {
        com.meituan.android.paladin.Paladin.record(-7728024514793048460L);
    }

    public PassportInitTask(String name) {
        super(name);
    }

    @Override
    public void b(Application application) {
        com.meituan.epassport.base.ApplicationBinder.bind(application);
    }
}
