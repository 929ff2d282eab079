/*
 * Callbacks for a device-list screen: show device entries or an empty state, report coded errors,
 * show toast messages and report failed device removals.
 */
package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

public interface DeviceListView extends IBaseView {
    void showDeviceList(final List<DeviceListResponse.DeviceInfo> devices);
    void showEmptyDevices();
    void showEror(final int code, final String message);
    void showIToast(final String message);
    void onDeviceRemoveFailed(int action, String message);
}
