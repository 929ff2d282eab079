/*
 * Holds one server page of login records as loginLogInfo items. showDate is transient, so it lives
 * only in memory and is set through setShowDate rather than coming from Java serialization.
 */
package com.meituan.epassport.manage.device.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the account's login log, newest first.
 */
@Keep
public class DeviceLogInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8409630960717117305L);
    }

    /**
     * Returned as is by getLoginLogs, with no copy and no null check.
     */
    public List<loginLogInfo> loginLogs;

    public List<loginLogInfo> getLoginLogs() {
        return loginLogs;
    }

    /**
     * One login: device, how the user logged in, when (seconds and the server's day/time texts).
     */
    @Keep
    public static class loginLogInfo implements Serializable {
        public String deviceModel;
        // 1 phone, otherwise a computer
        public int deviceType;
        public String loginType;
        /**
         * Given in seconds; DeviceLogPresenter sends such a value as lastTimestamp to ask for the
         * entries older than it.
         */
        public long loginTimestamp;
        public String lastLoginDay;
        public String lastLoginTime;
        /**
         * Because it is transient, writing the item out as Serializable drops this field, and
         * reading it back gives false.
         */
        public transient boolean showDate;

        public String getDeviceModel() {
            return deviceModel;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getLoginType() {
            return loginType;
        }

        public long getLoginTimestamp() {
            return loginTimestamp;
        }

        public String getLastLoginDay() {
            return lastLoginDay;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public boolean isShowDate() {
            return showDate;
        }

        public void setShowDate(boolean showDate) {
            this.showDate = showDate;
        }
    }
}
