// Stand-in for Meituan's Horn remote-config callback: receives a config type's data.
package com.meituan.android.common.horn;

public interface HornCallback {
    void onChanged(boolean enable, String data);
}
