// Stand-in for the Meituan cashier bridge's host-info provider (obfuscated name b_2): the values
// the host app hands to the cashier; a() is the union id.
package com.meituan.android.cashier.bridge;

public interface b_2 {
    String getAppVersion();

    String a();

    String getWechatKey();

    String getCityId();
}
