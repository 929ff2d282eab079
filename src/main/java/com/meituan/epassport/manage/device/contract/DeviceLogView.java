package com.meituan.epassport.manage.device.contract;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.device.model.DeviceLogInfo;

/**
 * The login log page as its presenter sees it.
 */
public interface DeviceLogView {

    /**
     * Receives one page of the login log, newest first.
     */
    void showLogs(DeviceLogInfo logs);

    /**
     * Any failure of loading the log.
     */
    void onLoadError(Throwable e);

    void showLoading();

    void hideLoading();

    FragmentActivity getHostActivity();
}
