/*
 * Makes sure the Aurora home-idle start is issued once per controller, whether it comes from a
 * direct startHomeIdle call or from the 20-second timer armed by scheduleHomeIdle. Both paths meet
 * in the synchronized startHomeIdle. That method sets homeIdleStarted and defers startAurora(4)
 * through Logger.post. startAurora logs the reason and passes it to b_2.f().s. The shared instance
 * comes from a holder class that is loaded on first use.
 */
package com.sankuai.youxuan.init;

import com.meituan.android.aurora.b_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.util.AppLogger;
import com.sankuai.youxuan.util.Logger;

public class AuroraIdleController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only inside the synchronized startHomeIdle; volatile so the unlocked read in
     * onIdleTimeout sees the latest value.
     */
    public volatile boolean homeIdleStarted;

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call,
         * so class initialization creates it exactly once.
         */
        public static final AuroraIdleController instance = new AuroraIdleController();

        public static AuroraIdleController getInstance() {
            return instance;
        }
    }

    static {
        com.meituan.android.paladin.Paladin.record(-3062365885378665562L);
    }

    public AuroraIdleController() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuroraIdleController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11371381)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11371381);
            return;
        }
        this.homeIdleStarted = false;
    }

    public static AuroraIdleController getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuroraIdleController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2925749)) {
            return (AuroraIdleController) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2925749);
        }
        return InstanceHolder.getInstance();
    }

    private void onIdleTimeout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuroraIdleController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9612211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9612211);
            return;
        }
        // This unlocked read only chooses the log line. The once-only check is repeated under the
        // lock in startHomeIdle, so a timer firing after a direct start just logs "already start
        // home idle".
        if (!this.homeIdleStarted) {
            AppLogger.log("YXAurora", "start home idle in timer");
        }
        startHomeIdle();
    }

    public static void startAurora(int reasonToStart) {
        Object[] objArr = {new Integer(reasonToStart)};
        ChangeQuickRedirect changeQuickRedirect = AuroraIdleController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2388599)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2388599);
            return;
        }
        AppLogger.log("YXAurora", "aurora start: " + reasonToStart);
        b_2.f().s(reasonToStart);
    }

    public synchronized void startHomeIdle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuroraIdleController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 535798)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 535798);
            return;
        }
        if (!this.homeIdleStarted) {
            // The flag is set before the start is posted, so a second caller entering this lock
            // sees true even if the posted task has not run yet.
            this.homeIdleStarted = true;
            runAuroraInBackground(4);
        } else {
            AppLogger.log("YXAurora", "aurora already start home idle");
        }
    }

    public void runAuroraInBackground(final int reasonToStart) {
        Object[] objArr = {new Integer(reasonToStart)};
        ChangeQuickRedirect changeQuickRedirect = AuroraIdleController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13449244)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13449244);
        } else {
            // reasonToStart is captured by the runnable, and startAurora runs when Logger.post
            // executes it rather than on the caller's stack.
            Logger.post(new Runnable() {
                @Override
                public void run() {
                    startAurora(reasonToStart);
                }
            });
        }
    }

    public void scheduleHomeIdle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AuroraIdleController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15292818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15292818);
        } else {
            // fall back to starting home idle after 20 seconds
            Logger.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AuroraIdleController.this.onIdleTimeout();
                }
            }, 20000L);
        }
    }
}
