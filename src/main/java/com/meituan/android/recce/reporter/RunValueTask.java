/*
 * Packages a success-value report so it can run later: the map, float value, context and tag
 * captured at construction go unchanged to ReportUtils.reportSuccessValue when run is called.
 */
package com.meituan.android.recce.reporter;

import com.meituan.android.recce.context.RecceContext;

import java.util.HashMap;

public final class RunValueTask implements Runnable {
    public final HashMap map;
    public final RecceContext context;
    public final String tag;
    public final float value;

    public RunValueTask(final HashMap map, float value, final RecceContext context, final String tag) {
        this.map = map;
        this.value = value;
        this.context = context;
        this.tag = tag;
    }

    /**
     * Unlike DoubleStatTask, this takes a float value.
     */
    public static Runnable create(final HashMap map, float value, final RecceContext context, final String tag) {
        return new RunValueTask(map, value, context, tag);
    }

    @Override
    public void run() {
        ReportUtils.reportSuccessValue(map, value, context, tag);
    }
}
