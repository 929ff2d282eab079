package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

import io.reactivex.h;

/**
 * Device calls are keyed by ssoId; tdid names the device to delete.
 */
public interface DeviceApi {

    /**
     * 查询设备列表
     */
    h<DeviceBaseResponse<DeviceListResponse>> queryDevices2(String ssoId);

    /**
     * 删除设备
     */
    h<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(String ssoid, String tdid);
}
