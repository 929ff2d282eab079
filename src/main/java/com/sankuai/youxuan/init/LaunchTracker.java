/*
 * Records cold-launch steps and sends one launch-completed report. trackEvent pins the process
 * start time and passes each step name to k.l().w. getElapsedTime measures from that start time.
 * reportFirstMeaningfulPaint builds an app_LaunchCompleted payload from a copy of the extras map
 * tagged end_type=fmp. The payload goes through the synchronized reportLaunchCompleted, where a
 * static counter allows a single send across all instances. setExtras replaces the map that later
 * reports copy.
 */
package com.sankuai.youxuan.init;

import android.text.TextUtils;

import com.meituan.android.aurora.b_2;
import com.meituan.metrics.k;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.youxuan.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class LaunchTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the single-send limit in reportLaunchCompleted counts across every LaunchTracker,
     * not per instance.
     */
    public static int reportedCount;
    /**
     * Base payload for launch reports. It must be non-null when copyExtras runs, because it is
     * handed to the HashMap copy constructor.
     */
    public Map<String, Object> extras;
    /**
     * Zero means not yet known. trackEvent fills it on its first call and keeps any non-zero
     * value.
     */
    public long processStartTime;
    public volatile boolean enabled;

    public static class LaunchTrackerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final LaunchTracker instance = new LaunchTracker();

        public static LaunchTracker getInstance() {
            return instance;
        }
    }

    static {
        com.meituan.android.paladin.Paladin.record(7270220001748699848L);
        reportedCount = 0;
    }

    public static LaunchTracker getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LaunchTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8565763)) {
            return (LaunchTracker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8565763);
        }
        return LaunchTrackerHolder.getInstance();
    }

    public String getElapsedTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LaunchTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3396543)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3396543);
        }
        // Example: processStartTime 1000 and elapsedTimeMillis 3500 give "2500". Before any
        // trackEvent the start time is 0, so the raw elapsed clock is returned.
        return Long.toString(TimeUtil.elapsedTimeMillis() - this.processStartTime);
    }

    public HashMap<String, Object> copyExtras() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LaunchTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7661632)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7661632);
        }
        // Shallow copy: callers can add keys such as end_type without changing extras, though the
        // stored values themselves are shared.
        return new HashMap<>(this.extras);
    }

    public synchronized boolean isEnabled() {
        return this.enabled;
    }

    public void reportFirstMeaningfulPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LaunchTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4588993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4588993);
            return;
        }
        HashMap<String, Object> copyExtras = copyExtras();
        copyExtras.put("end_type", "fmp");
        reportLaunchCompleted(copyExtras);
    }

    public synchronized void reportLaunchCompleted(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = LaunchTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12598650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12598650);
            return;
        }
        // launch completion is reported at most once per process
        if (!b_2.f().i() && reportedCount < 1) {
            reportedCount++;
            k.l().w("app_LaunchCompleted").x(map);
        }
    }

    public void setExtras(HashMap<String, Object> hashMap) {
        this.extras = hashMap;
    }

    public synchronized void trackEvent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = LaunchTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11186728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11186728);
            return;
        }
        long j = this.processStartTime;
        // The first call takes the process start from TimeUtil and later calls keep it, so
        // getElapsedTime always measures from the same origin.
        if (j == 0) {
            j = TimeUtil.processStartElapsedTimeMillis();
        }
        this.processStartTime = j;
        // A null or empty name still pins the start time but records and logs nothing.
        if (!TextUtils.isEmpty(str)) {
            k.l().w(str);
            AppLogger.log("raptor_cold", "trackingLog:" + str);
        }
    }

    public LaunchTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LaunchTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2310458)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2310458);
            return;
        }
        this.extras = new HashMap();
        this.processStartTime = 0L;
        this.enabled = true;
    }
}
