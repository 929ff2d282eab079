// Stand-in for Meituan's SNTP-corrected clock (outside code): no time server here, so the
// corrected time is the device clock.
package com.meituan.android.time;

public final class SntpClock {
    private SntpClock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
