/*
 * Trusted-device management: list the devices of an ssoId, or delete one by its device id, each
 * reply wrapped in DeviceBaseResponse.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

import io.reactivex.Observable;

public interface DeviceApi {

    /**
     * 查询设备列表
     */
    Observable<DeviceBaseResponse<DeviceListResponse>> queryDevices2(String ssoId);

    /**
     * 删除设备
     */
    Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(String ssoid, String tdid);
}
