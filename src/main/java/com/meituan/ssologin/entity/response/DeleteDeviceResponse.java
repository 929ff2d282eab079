/*
 * Holds a device id and a deleted flag, read back through two getters, with no setters.
 */
package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Data of DELETE xa/device/{deviceId}: the device removed.
 */
public class DeleteDeviceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3706286924051380859L);
    }

    public String deviceId;
    /**
     * A primitive, so it reads false when never set.
     */
    public boolean deleted;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
