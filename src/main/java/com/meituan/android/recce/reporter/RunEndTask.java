/*
 * Packages a successful run-end report so it can run later. The map, float value, tag, context and
 * extra tag are captured at construction, and run passes them to
 * ReportUtils.reportSuccessWithExtraTag.
 */
package com.meituan.android.recce.reporter;

import com.meituan.android.recce.context.RecceContext;

import java.util.HashMap;

public final class RunEndTask implements Runnable {
    public final HashMap map;
    public final RecceContext context;
    public final String tag;
    public final String extraTag;
    public final float value;

    /**
     * The parameter order differs from the other tasks here: tag comes before context, and
     * extraTag comes last.
     */
    public RunEndTask(final HashMap map, float value, final String tag, final RecceContext context, final String extraTag) {
        this.map = map;
        this.value = value;
        this.tag = tag;
        this.context = context;
        this.extraTag = extraTag;
    }

    public static Runnable create(final HashMap map, float value, final String tag, final RecceContext context,
                                  final String extraTag) {
        return new RunEndTask(map, value, tag, context, extraTag);
    }

    @Override
    public void run() {
        ReportUtils.reportSuccessWithExtraTag(map, value, tag, context, extraTag);
    }
}
