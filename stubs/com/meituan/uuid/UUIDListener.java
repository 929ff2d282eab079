// Stand-in for Meituan's UUID SDK listener: receives the device id.
package com.meituan.uuid;

import android.content.Context;

public interface UUIDListener {
    void notify(Context context, String uuid);
}
