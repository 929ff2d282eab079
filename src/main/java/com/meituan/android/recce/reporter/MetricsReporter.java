package com.meituan.android.recce.reporter;

import java.util.List;
import java.util.Map;

/**
 * Sink through which all metrics leave this package; when none is registered, reporting is
 * silently dropped.
 */
public interface MetricsReporter {
    /**
     * 普通打点上报
     *
     * @param event  埋点事件标记
     * @param params 事件上报附带的数据
     * @param values 上报的数值
     */
    void reportValues(final String event,
                      final Map<String, Object> params,
                      final List<Float> values);

    /**
     * sc 等事件上报
     * @param tag 事件类型，如 SC
     * @param category cid
     * @param catKey 事件键
     * @param catValue 事件值，可以为空字符串
     * @param params 相关扩展参数
     */
    void reportEvent(
            final String tag,
            final String category,
            final String catKey,
            final String catValue,
            final Map<String, Object> params);
}
