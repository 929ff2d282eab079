// Stand-in for the statistics SDK's event levels (outside code).
package com.meituan.android.common.statistics.entity;

public enum EventLevel {
    NORMAL
}
