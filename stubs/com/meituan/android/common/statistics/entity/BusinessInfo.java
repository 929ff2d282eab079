// Stand-in for the statistics SDK's business payload (outside code).
package com.meituan.android.common.statistics.entity;

import java.util.Map;

public class BusinessInfo {
    public Map<String, Object> custom;
}
