// Stand-in for the region-info service interface (obfuscated name a_2): a(key) answers a config
// value of the current region.
package com.meituan.android.regioninfo.serviceinterface;

public interface a_2 {
    String a(String key);
}
