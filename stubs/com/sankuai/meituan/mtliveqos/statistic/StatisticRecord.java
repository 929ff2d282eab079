// Stand-in for the Meituan live QoS SDK's record header (outside code): what a reported figure
// belongs to.
package com.sankuai.meituan.mtliveqos.statistic;

import com.sankuai.meituan.mtliveqos.common.LiveConstant;

public class StatisticRecord {
    public LiveConstant.MTLiveType liveType = LiveConstant.MTLiveType.UNKNOWN;
    public LiveConstant.MetricSource metricSource = LiveConstant.MetricSource.UNKNOW;
    public long timestamp;
    public String url;
    public String resolution;
}
