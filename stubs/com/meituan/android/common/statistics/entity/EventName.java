// Stand-in for the statistics SDK's event names (outside code).
package com.meituan.android.common.statistics.entity;

public enum EventName {
    MGE, MPT, MV, PV, SC
}
