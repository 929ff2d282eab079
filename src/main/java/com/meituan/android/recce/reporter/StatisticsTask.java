/*
 * Holds a raw params map, two float values, an event name and a context, and when run passes them
 * all to StatisticsPlugin.reportRunEnd, so a report can be queued on an executor and sent later.
 */
package com.meituan.android.recce.reporter;

import com.meituan.android.recce.context.RecceContext;

import java.util.HashMap;

public final class StatisticsTask implements Runnable {
    /**
     * A raw HashMap that is kept by reference, so changes the caller makes before run() are
     * included.
     */
    public final HashMap params;
    public final float firstValue;
    public final float secondValue;
    public final String event;
    public final RecceContext context;

    public StatisticsTask(HashMap params, float firstValue, float secondValue, String event, RecceContext context) {
        this.params = params;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.event = event;
        this.context = context;
    }

    public static Runnable create(HashMap params, float firstValue, float secondValue, String event, RecceContext context) {
        return new StatisticsTask(params, firstValue, secondValue, event, context);
    }

    @Override
    public void run() {
        StatisticsPlugin.reportRunEnd(this.params, this.firstValue, this.secondValue, this.event, this.context);
    }
}
