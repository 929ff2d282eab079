// Stand-in for the Recce SDK's host-app config (obfuscated name a_2): what the app tells Recce
// about itself and its user; a() is the union id, b() the list of Recce configs.
package com.meituan.android.recce;

import java.util.List;

public interface a_2 {
    String getAppName();

    String getAppFlavor();

    String getAppChannel();

    String getAppVersion();

    String getNetworkType();

    String getUserId();

    String getUserToken();

    String a();

    String getCityId();

    String getLatitude();

    String getLongitude();

    List<String> b();
}
