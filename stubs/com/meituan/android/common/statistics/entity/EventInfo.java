// Stand-in for the statistics SDK's event record (outside code): the fields callers fill in.
package com.meituan.android.common.statistics.entity;

import java.util.Map;

public class EventInfo {
    public EventName nm;
    public String val_bid;
    public String val_cid;
    public String val_act;
    public String event_type;
    public String index;
    public Map<String, Object> val_lab;
    public BusinessInfo val_val;
    public EventLevel level;
}
