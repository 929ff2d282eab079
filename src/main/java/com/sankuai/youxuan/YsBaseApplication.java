package com.sankuai.youxuan;

import android.app.Application;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.singleton.e_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;
import com.sankuai.youxuan.init.ArbiterSetup;
import com.sankuai.youxuan.init.LaunchTracker;
import com.sankuai.youxuan.util.AppLogger;
import com.sankuai.youxuan.util.AppUtils;

/**
 * The application's start: installs the activity hooks (which keep every screen but the splash
 * closed until the privacy policy is accepted) and the service loader, and runs the rest of the
 * start through AppBootstrap, at once when consent was given before, else after consent.
 */
public class YsBaseApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set when this launch has to wait for the privacy dialog, so its startup time is not reported.
     */
    public static boolean skipStartupReport;

    static {
        com.meituan.android.paladin.Paladin.record(-1955106632580475318L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LaunchTracker.getInstance().trackEvent("app_create");
        e_2.bindInstance(this);
        AppUtils.init(this);
        // The hooks go in before any activity can start, so the splash gate holds from the first
        // screen.
        ArbiterSetup.install(this);
        ServiceLoaderManager.init(this, new ServiceLoaderManager.ErrorListener() {
            @Override
            public void onError(Throwable throwable) {
                AppLogger.logError("BaseApplication", "ServiceLoader error", throwable);
            }
        });
        AppBootstrap bootstrap = AppBootstrap.getInstance();
        // attach must come before the consent calls below, which return at once when there is no
        // application.
        bootstrap.attach(this);
        // A missing value reads as true, so a fresh install waits for the privacy dialog.
        boolean consentPending = CIPStorageCenter.instance(this, "homepage_passport", 2).getBoolean("showPolicyDialog", true);
        skipStartupReport = consentPending;
        if (!consentPending) {
            bootstrap.initAfterPrivacyConsent();
            bootstrap.startAfterPrivacyConsent();
        }
        LaunchTracker.getInstance().trackEvent("app_create_end");
    }
}
