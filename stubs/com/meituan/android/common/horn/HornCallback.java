// Stand-in for Horn's HornCallback (outside code): told whether a config type exists and its text.
package com.meituan.android.common.horn;

public interface HornCallback {
    void onChanged(boolean enable, String result);
}
