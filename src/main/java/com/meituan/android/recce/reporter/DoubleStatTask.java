/*
 * Packages one numeric report so it can run later, for example on an executor. The constructor
 * captures the map, double value, context and tag, and run hands all four unchanged to
 * ReportUtils.reportValue.
 */
package com.meituan.android.recce.reporter;

import com.meituan.android.recce.context.RecceContext;

import java.util.HashMap;

public final class DoubleStatTask implements Runnable {
    public final HashMap map;
    public final RecceContext context;
    public final String tag;
    public final double value;

    public DoubleStatTask(final HashMap map, double value, final RecceContext context, final String tag) {
        this.map = map;
        this.value = value;
        this.context = context;
        this.tag = tag;
    }

    /**
     * A factory that returns the task typed as Runnable, so callers can submit it without naming
     * this class.
     */
    public static Runnable create(final HashMap map, double value, final RecceContext context, final String tag) {
        return new DoubleStatTask(map, value, context, tag);
    }

    @Override
    public void run() {
        ReportUtils.reportValue(map, value, context, tag);
    }
}
