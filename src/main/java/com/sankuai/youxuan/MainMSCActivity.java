/*
 * Wraps the main MSC container's lifecycle with launch tracking, splash display, task-validity
 * checks and receiver management. onCreate rewrites a non-msc deep link to the msc path before the
 * container starts, and it drops a launcher start that lands in a non-root task. It then shows a
 * splash on the process's first creation, clears fullscreen, starts an upgrade check through
 * ThreadHelper and reads the pause_webView switch. The static coldStart flag is shared by all
 * instances and is cleared in onPostCreate. A go-home broadcast received while started sends the
 * user to the launcher. Most methods first let PatchProxy dispatch to a registered patch and skip
 * their own body when it does.
 */
package com.sankuai.youxuan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.page.n;
import com.meituan.msc.modules.reporter.h;
import com.meituan.msc.modules.router.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;
import com.sankuai.youxuan.hook.HookInstaller;
import com.sankuai.youxuan.init.LaunchTracker;
import com.sankuai.youxuan.monitor.MonitorHelper;
import com.sankuai.youxuan.perf.PerfTracker;
import com.sankuai.youxuan.splash.SplashLayout;
import com.sankuai.youxuan.util.AppInfoTracker;
import com.sankuai.youxuan.util.AppLogger;
import com.sankuai.youxuan.util.Logger;
import com.sankuai.youxuan.util.SharedStorageHelper;
import com.sankuai.youxuan.util.StartTimeHolder;
import com.sankuai.youxuan.util.ThreadHelper;

import java.util.HashMap;

public class MainMSCActivity extends MSCActivity {
    /**
     * This is the patch target passed to each PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * It is static, so every instance in the process shares it: it is true from class load until
     * the first onPostCreate, and onCreate shows the splash only while it is true. A later
     * instance in the same process gets a splash only when onNewIntent receives a showSplash
     * extra.
     */
    public static boolean coldStart;
    /**
     * onCreate reads it once from the yxsupplier storage key pause_webView, defaulting to false;
     * when it is true, onPause and onResume also act on the page returned by c.f().C().
     */
    public boolean pauseWebView;
    /**
     * registerScreenOnReceiver creates it lazily and onDestroy unregisters it and sets it back to
     * null, so its null state tells whether it is currently registered.
     */
    public BroadcastReceiver screenOnReceiver;
    public BroadcastReceiver goHomeReceiver;
    /**
     * Holds the most recent SplashLayout added by showSplash.
     */
    public SplashLayout splashView;

    static {
        com.meituan.android.paladin.Paladin.record(-888823650120373518L);
        coldStart = true;
    }

    /**
     * Unless a patch takes the call, the constructor builds goHomeReceiver once per instance, so
     * onStart and onDestroy register and unregister the same object; it also marks the main-init
     * point for PerfTracker and LaunchTracker.
     */
    public MainMSCActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9361136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9361136);
            return;
        }
        this.pauseWebView = false;
        this.goHomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action is handled; it has to match the IntentFilter string in onStart
                // character for character, or the receiver never fires.
                if (intent != null && "com.sankuai.youxuan. ACTION_GO_TO_HOME_SCREEN".equals(intent.getAction())) {
                    MainMSCActivity.handleGoHomeAction(MainMSCActivity.this);
                }
            }
        };
        PerfTracker.onMainInit();
        LaunchTracker.getInstance().trackEvent("mmp_main_init");
    }

    /**
     * Rewrites the launching intent's data so the container opens it on the msc path, and returns
     * whether it did. It returns false and leaves the intent untouched when the uri is missing or
     * not hierarchical, when the path is empty or already contains msc anywhere, or when f.e
     * returns null for the appId value. Example: /goods?appId=A with f.e("A") = "B" becomes
     * /msc?appId=B. The swap is a plain text replace over the whole uri string, so every "appId=A"
     * in it changes.
     */
    private boolean checkAndRouteMmp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10704071)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10704071)).booleanValue();
        }
        Uri data = getIntent().getData();
        if (data == null || !data.isHierarchical()) {
            h.f("MainMSCActivity", "checkAndRouteMMP failed, uri illegal");
            return false;
        }
        String path = data.getPath();
        if (path == null || TextUtils.isEmpty(path) || path.contains("msc")) {
            h.f("MainMSCActivity", "checkAndRouteMMP failed, uri path illegal or is msc");
            return false;
        }
        String queryParameter = data.getQueryParameter("appId");
        String mscAppId = f.e(queryParameter);
        if (mscAppId == null) {
            h.f("MainMSCActivity", "checkAndRouteMMP failed, cannot find msc app id");
            return false;
        }
        h.p("MainMSCActivity", "checkAndRouteMMP success");
        getIntent().setData(Uri.parse(data.toString().replace("appId=" + queryParameter, "appId=" + mscAppId)).buildUpon().path("msc").build());
        return true;
    }

    /**
     * After super.a4, this updates and reports the version from O2(), attaches MonitorHelper,
     * marks the first render for PerfTracker and hands requestAuroraBoost to Logger.postTask
     * instead of calling it inline. Because it is synchronized on the activity, two calls never
     * overlap.
     */
    @Override
    public synchronized void a4(String str, HashMap<String, Object> hashMap) {
        Object[] objArr = {str, hashMap};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1717778)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1717778);
            return;
        }
        Logger.info("MainMSCActivity", " onPageFirstRender start");
        super.a4(str, hashMap);
        AppInfoTracker.getInstance().updateVersion(O2());
        AppInfoTracker.getInstance().reportVersion(O2());
        MonitorHelper.attach(getActivity());
        PerfTracker.onFirstRender();
        Logger.postTask(() -> requestAuroraBoost());
        Logger.info("MainMSCActivity", " onPageFirstRender end");
        Logger.info("MSCAppInfo", "MSCAppId=" + K() + ", MSCAppVersion=" + O2());
    }

    /**
     * This is empty here; onCreate and onNewIntent both call it with the current intent, so an
     * override sees the launching intent and each later one.
     */
    public void handleIntent(Intent intent) {
    }

    /**
     * Returns false for a null activity and true when the task id is anything other than -1. With
     * -1 it kills the whole process above API 23 (Android 6.0); otherwise it calls aurora
     * b_2.f().a(), finishes the activity and returns false. str only labels the log line. onCreate
     * and onPostCreate ignore the result, while onPause and onResume use it only to decide whether
     * to log.
     */
    public final boolean checkTaskAvailable(Activity activity, String str) {
        Object[] objArr = {activity, str};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2868018)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2868018)).booleanValue();
        } else if (activity == null) {
            return false;
        } else {
            if (activity.getTaskId() != -1) {
                return true;
            }
            if (Build.VERSION.SDK_INT > 23) {
                AppLogger.warn("MainMSCActivity", str + " ： 系统 > 6.0时，若栈id无效，则直接关闭");
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                AppLogger.warn("MainMSCActivity", str + " ： 系统 <= 6.0时，若栈id无效，则直接关闭");
                com.meituan.android.aurora.b_2.f().a();
                AppLogger.debug("raptor_cold", "MainMSCActivity checkTaskAvailable abandon");
                activity.finish();
            }
            return false;
        }
    }

    /**
     * Starts a MAIN/HOME intent so the launcher comes to the front; goHomeReceiver reaches it
     * through handleGoHomeAction.
     */
    public final void goToHomeScreen() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11200352)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11200352);
            return;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // FLAG_ACTIVITY_NEW_TASK is needed to launch the home screen as a
        // separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Registers for SCREEN_ON only when no receiver exists yet, so repeated calls keep a single
     * registration until onDestroy releases it.
     */
    public final void registerScreenOnReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6138139)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6138139);
        } else if (this.screenOnReceiver == null) {
            // The receiver does nothing on its own; it is only kept registered while the activity lives
            this.screenOnReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            registerReceiver(this.screenOnReceiver, intentFilter);
        }
    }

    /**
     * Lets the container handle back first, then makes the same aurora b_2.f().a() call and
     * abandon log that onStop, onCreate's early exits and checkTaskAvailable use.
     */
    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4382495)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4382495);
            return;
        }
        super.onBackPressed();
        com.meituan.android.aurora.b_2.f().a();
        AppLogger.debug("raptor_cold", "MainMSCActivity onBackPressed abandon");
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 601378)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 601378);
            return;
        }
        // This is recorded before super.onCreate, so the stored container start time also covers
        // the container's own setup.
        StartTimeHolder.containerStartTime = TimeUtil.elapsedTimeMillis();
        AppLogger.debug("raptor_cold", "MainMSCActivity home_create hashCode:" + hashCode() + ",sContainerStartTime = " + StartTimeHolder.containerStartTime);
        LaunchTracker.getInstance().trackEvent("home_create");
        MonitorHelper.mark("MMPHeraActivity.onCreate");
        // The theme is set before super.onCreate so it is in place before any content is inflated;
        // only an instance that is not its task's root gets it.
        if (!isTaskRoot()) {
            setTheme(R.style.MainMP_noBg);
        }
        // It runs before super.onCreate so the container reads the rewritten uri. Its result is
        // ignored, and a failed rewrite leaves the intent as it arrived.
        checkAndRouteMmp();
        super.onCreate(bundle);
        // When the inherited d flag is set after super.onCreate, the method stops after the aurora
        // call. It then skips the splash, window flags, upgrade check, receiver and handleIntent
        // steps.
        if (this.d) {
            AppLogger.debug("raptor_cold", "MainMSCActivity onCreate quitBeforeLaunch abandon");
            com.meituan.android.aurora.b_2.f().a();
            return;
        }
        // A non-root instance already has another activity below it in the task. If a launcher
        // MAIN/LAUNCHER intent started it, it finishes at once; with a null intent it returns
        // early without finishing.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent == null) {
                com.meituan.android.aurora.b_2.f().a();
                AppLogger.debug("raptor_cold", "MainMSCActivity onCreate null intent abandon");
                return;
            }
            String action = intent.getAction();
            if (intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(action)) {
                com.meituan.android.aurora.b_2.f().a();
                AppLogger.debug("raptor_cold", "MainMSCActivity onCreate launch from desktop abandon");
                finish();
                return;
            }
        }
        LaunchTracker.getInstance().trackEvent("home_mmp_create_end");
        // msc_loading_bg has to exist in the layout that super.onCreate set up, because the
        // listener is attached to it with no null check.
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.msc_loading_bg);
        frameLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Logger.info("MainMSCActivity", " onPreDraw start");
                // The listener removes itself on its first call, so home_view_apper is tracked
                // once, at the first frame; returning true lets that frame draw.
                frameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                LaunchTracker.getInstance().trackEvent("home_view_apper");
                return true;
            }
        });
        if (coldStart) {
            showSplash();
            AppLogger.debug("MainMSCActivity", "Cold start show SplashView");
        }
        // Clear FLAG_FULLSCREEN
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -1025 is ~1024 in two's complement, so the and-mask clears only the 1024 bit and leaves
        // every other window flag as it was.
        attributes.flags &= -1025;
        getWindow().setAttributes(attributes);
        I3();
        // The upgrade check goes to ThreadHelper.execute rather than running inline in onCreate.
        ThreadHelper.execute(new Runnable() {
            @Override
            public final void run() {
                MainMSCActivity.this.scheduleUpgradeCheck();
            }
        });
        this.pauseWebView = CIPStorageCenter.instance(this, "yxsupplier").getBoolean("pause_webView", false);
        LaunchTracker.getInstance().trackEvent("home_create_end");
        // If the task id is -1, this kills the process above API 23 or finishes the activity
        // otherwise; in the finishing case the receiver registration and handleIntent below still
        // run.
        checkTaskAvailable(this, "onCreate");
        registerScreenOnReceiver();
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2430161)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2430161);
            return;
        }
        super.onDestroy();
        try {
            unregisterReceiver(this.goHomeReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered when the activity finished before onStart
        }
        AppLogger.debug("raptor_cold", "MainMSCActivity onDestroy hashCode:" + hashCode());
        // This is null when onCreate returned before registerScreenOnReceiver; otherwise it is
        // unregistered and cleared so the null check there stays accurate.
        BroadcastReceiver broadcastReceiver = this.screenOnReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            this.screenOnReceiver = null;
        }
    }

    /**
     * setIntent comes before handleIntent, so both handleIntent and later getIntent calls see the
     * new intent. A showSplash extra set to true adds a splash again even after coldStart has
     * turned false.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6979784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6979784);
            return;
        }
        super.onNewIntent(intent);
        AppLogger.debug("MainMSCActivity", "onNewIntent --------" + hashCode());
        setIntent(intent);
        handleIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getBoolean("showSplash")) {
            showSplash();
        }
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8877669)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8877669);
            return;
        }
        // Any exception from super.onPause or the page call is dropped. checkTaskAvailable then
        // kills or finishes by task id and logs; if the task is valid, pausing carries on as if
        // nothing failed.
        try {
            super.onPause();
            if (this.pauseWebView) {
                n page = c.f().C();
                if (page != null) {
                    page.m(2);
                }
            }
        } catch (Exception e) {
            if (!checkTaskAvailable(this, "onPause")) {
                AppLogger.error("MainMSCActivity", "onPause异常，taskId == -1");
            }
        }
    }

    /**
     * It clears the shared coldStart flag, so only activities created before the first
     * onPostCreate in this process show the splash from onCreate; the task check repeats the one
     * at the end of onCreate.
     */
    @Override
    public void onPostCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7137269)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7137269);
            return;
        }
        super.onPostCreate(bundle);
        coldStart = false;
        checkTaskAvailable(this, "onPostCreate");
        AppLogger.debug("MainMSCActivity", "onPostCreate end");
    }

    /**
     * Results are matched to names by index, so iArr must be at least as long as strArr.
     * HookInstaller.install runs after every result, whether it was granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {new Integer(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16526012)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16526012);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        int length = strArr.length;
        for (int i2 = 0; i2 < length; i2++) {
            String str = strArr[i2];
            // 0 is PackageManager.PERMISSION_GRANTED. Each granted permission stores TRUE under
            // its own name, and a denied one leaves any stored value unchanged.
            if (iArr[i2] == 0) {
                SharedStorageHelper.setBoolean2(this, str, Boolean.TRUE);
            }
        }
        HookInstaller.install(this);
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6609808)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6609808);
            return;
        }
        // If an exception occurs and the task is invalid, it returns before tracking home_resume.
        // If the task is valid, the exception is dropped and home_resume is still tracked.
        try {
            super.onResume();
            if (this.pauseWebView) {
                n page = c.f().C();
                if (page != null) {
                    page.n();
                }
            }
        } catch (Exception e) {
            if (!checkTaskAvailable(this, "onResume")) {
                AppLogger.error("MainMSCActivity", "onResume异常，taskId == -1");
                return;
            }
        }
        LaunchTracker.getInstance().trackEvent("home_resume");
    }

    /**
     * Registers goHomeReceiver for the go-home action while the activity is started; onDestroy is
     * the only place that unregisters it.
     */
    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15433259)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15433259);
            return;
        }
        super.onStart();
        registerReceiver(this.goHomeReceiver, new IntentFilter("com.sankuai.youxuan. ACTION_GO_TO_HOME_SCREEN"));
    }

    /**
     * Makes the aurora b_2.f().a() call on every stop and logs with the instance hash code, so the
     * stop can be matched to the same instance's onCreate and onDestroy lines.
     */
    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5775700)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5775700);
            return;
        }
        super.onStop();
        com.meituan.android.aurora.b_2.f().a();
        AppLogger.debug("raptor_cold", "MainMSCActivity onStop abandon---" + hashCode());
    }

    /**
     * It fires on every focus gain, not only the first, unless YsBaseApplication.skipStartupReport
     * is set. It then records home_finish on the app_startup speed meter and tracks the same name
     * in LaunchTracker.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is packed into the patch argument array as a Byte of 1 or 0.
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3659865)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3659865);
            return;
        }
        super.onWindowFocusChanged(z);
        if (z && !YsBaseApplication.skipStartupReport) {
            com.meituan.metrics.speedmeter.b_2.m("app_startup").n("home_finish").p();
            LaunchTracker.getInstance().trackEvent("home_finish");
        }
    }

    /**
     * Each call adds a new SplashLayout directly to the window's decor view, above the activity
     * content, and keeps that latest one in splashView.
     */
    public void showSplash() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2521699)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2521699);
            return;
        }
        this.splashView = new SplashLayout(this);
        ((ViewGroup) getWindow().getDecorView()).addView(this.splashView);
    }

    /**
     * This is the static bridge the anonymous goHomeReceiver calls with its enclosing activity.
     */
    public static void handleGoHomeAction(MainMSCActivity mainMSCActivity) {
        mainMSCActivity.goToHomeScreen();
    }

    /**
     * It runs through ThreadHelper from onCreate and, unless patched, only forwards to
     * checkForUpgrade.
     */
    private void scheduleUpgradeCheck() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7189210)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7189210);
        } else {
            checkForUpgrade();
        }
    }

    /**
     * It is static and reached through Logger.postTask from a4, so it runs as a posted task rather
     * than inside a4. Unless patched, it calls s(2) on the aurora b_2.f() instance.
     */
    public static void requestAuroraBoost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7245254)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7245254);
        } else {
            com.meituan.android.aurora.b_2.f().s(2);
        }
    }

    /**
     * It only adds the patch check; otherwise it passes both arguments unchanged to super.b4.
     */
    @Override
    public void b4(long j, int i) {
        Object[] objArr = {new Long(j), new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14055494)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14055494);
        } else {
            super.b4(j, i);
        }
    }

    /**
     * It returns false whatever the superclass would answer.
     */
    @Override
    public boolean h2() {
        return false;
    }

    /**
     * Calls UpgradeManager.K().C(false, true); onCreate reaches it through scheduleUpgradeCheck on
     * a ThreadHelper task.
     */
    public final void checkForUpgrade() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MainMSCActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4142663)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4142663);
        } else {
            UpgradeManager.K().C(false, true);
        }
    }
}
