package com.sankuai.youxuan.perf;

import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.youxuan.init.LaunchTracker;

import java.util.HashMap;

/**
 * Times the main container from its creation to the first render of its page and reports that as
 * the launch's first meaningful paint.
 */
public class PerfTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile long mainInitTime;

    static {
        com.meituan.android.paladin.Paladin.record(1863029954471806120L);
    }

    public static void onMainInit() {
        mainInitTime = TimeUtil.elapsedTimeMillis();
    }

    public static void onFirstRender() {
        LaunchTracker tracker = LaunchTracker.getInstance();
        HashMap<String, Object> extras = tracker.copyExtras();
        // Measured from the last onMainInit. If that never ran, mainInitTime is 0 and the cost is
        // the raw clock reading.
        extras.put("first_render_cost", TimeUtil.elapsedTimeMillis() - mainInitTime);
        tracker.setExtras(extras);
        // The extras are set first, so they are in place when the paint is reported.
        tracker.reportFirstMeaningfulPaint();
    }
}
