package com.meituan.ssologin.entity.response;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Data of xa/device: the devices that signed in with the account.
 */
public class DeviceListResponse {
    /**
     * Patch hook shared by the entity classes; nothing in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5923301947338015597L);
    }

    public List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    /**
     * One device: its id, name and whether it is the current or a trusted device.
     */
    public static class DeviceInfo {
        public String deviceId;
        public String deviceName;
        /**
         * current and trusted are separate flags, so a device can be current, trusted, both or
         * neither.
         */
        public boolean current;
        public boolean trusted;
        /**
         * Last sign-in time as a raw long. Its unit is whatever the server sends, and nothing here
         * converts it.
         */
        public long lastLoginTime;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public boolean isCurrent() {
            return current;
        }

        public boolean isTrusted() {
            return trusted;
        }

        public long getLastLoginTime() {
            return lastLoginTime;
        }
    }
}
