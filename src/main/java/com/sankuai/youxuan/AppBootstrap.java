package com.sankuai.youxuan;

import android.app.Application;

import com.meituan.android.aurora.b_2;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.youxuan.init.AuroraIdleController;
import com.sankuai.youxuan.init.StartupTaskRegistrar;
import com.sankuai.youxuan.init.StatisticsEnvironment;

/**
 * The part of the start that needs the user's privacy consent: statistics and the startup tasks.
 * The application runs it at once when consent was given before; otherwise the splash runs it on
 * consent. Each step runs once per application.
 */
public class AppBootstrap {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final AppBootstrap instance = new AppBootstrap();
    public Application application;
    public boolean initialized;
    public boolean started;

    static {
        com.meituan.android.paladin.Paladin.record(6124479933020417782L);
    }

    public static AppBootstrap getInstance() {
        return instance;
    }

    /**
     * Called by the application; a new application starts the steps afresh.
     */
    public synchronized void attach(Application application) {
        this.application = application;
        this.initialized = false;
        this.started = false;
        b_2.f().init(application);
    }

    /**
     * Starts statistics with the app's environment and registers the startup tasks with aurora.
     */
    public synchronized void initAfterPrivacyConsent() {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        Statistics.init(application, new StatisticsEnvironment(application));
        StartupTaskRegistrar.registerStartupTasks(application, b_2.f());
    }

    /**
     * Runs the registered startup tasks and schedules aurora's home-idle phase.
     */
    public void startAfterPrivacyConsent() {
        synchronized (this) {
            if (!initialized || started) {
                return;
            }
            started = true;
        }
        // Phase 1 is the launch itself; 2 (first render) and 4 (home idle) follow.
        b_2.f().s(1);
        AuroraIdleController.getInstance().scheduleHomeIdle();
    }
}
