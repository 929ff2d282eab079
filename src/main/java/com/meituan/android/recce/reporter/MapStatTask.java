/*
 * Packages a count report so it can run later: the map, context and tag captured at construction
 * are passed unchanged to ReportUtils.reportCount when run is called.
 */
package com.meituan.android.recce.reporter;

import com.meituan.android.recce.context.RecceContext;

import java.util.HashMap;

public final class MapStatTask implements Runnable {
    public final HashMap map;
    public final String tag;
    public final RecceContext context;

    public MapStatTask(final HashMap map, final RecceContext context, final String tag) {
        this.map = map;
        this.context = context;
        this.tag = tag;
    }

    public static Runnable create(final HashMap map, final RecceContext context, final String tag) {
        return new MapStatTask(map, context, tag);
    }

    @Override
    public void run() {
        ReportUtils.reportCount(map, context, tag);
    }
}
