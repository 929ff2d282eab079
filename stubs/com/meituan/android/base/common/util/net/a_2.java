// Stand-in for Meituan's base library UUID provider (obfuscated name a_2): getUUID() answers the
// device id; a_3 is its listener for the first id.
package com.meituan.android.base.common.util.net;

public interface a_2 {
    String getUUID();

    interface a_3 {
        void a(String uuid);
    }
}
