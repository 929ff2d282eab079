/*
 * Implements DeviceApi against the SSO host. The ssoId is not sent as a plain parameter but inside
 * a cookie string, and both methods build that string the same way before calling NetService.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.biz.api.BaseNetApi;
import com.meituan.ssologin.biz.api.DeviceApi;
import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;

import io.reactivex.Observable;

public class DeviceApiImpl extends BaseNetApi
        implements DeviceApi {
     static {
         com.meituan.android.paladin.Paladin.record(3093200507209280616L);
     }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 删除设备
     */
    @Override
    public Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(String ssoId, String tdid) {
        if (PatchProxy.isSupport(new Object[]{ssoId, tdid}, this, changeQuickRedirect, 16414496)) {
            return (Observable<DeviceBaseResponse<DeleteDeviceResponse>>) PatchProxy.accessDispatch(new Object[]{ssoId, tdid}, this, changeQuickRedirect, 16414496);
        }
        // The cookie is the fixed name prefix followed by the raw, unencoded ssoId. For ssoId
        // "abc" the string ends with "=abc", and a null ssoId appends the text "null".
        StringBuilder cookie = new StringBuilder();
        cookie.append("com.sankuai.it.iam.iamdc_ssoid=");
        cookie.append(ssoId);
        // tdid is passed as its own argument next to the cookie.
        return getSsoService().deleteDevice(cookie.toString(), tdid);
    }

    /**
     * 查询设备列表
     */
    @Override
    public Observable<DeviceBaseResponse<DeviceListResponse>> queryDevices2(String ssoId) {
        if (PatchProxy.isSupport(new Object[]{ssoId}, this, changeQuickRedirect, 2130300)) {
            return (Observable<DeviceBaseResponse<DeviceListResponse>>) PatchProxy.accessDispatch(new Object[]{ssoId}, this, changeQuickRedirect, 2130300);
        }
        StringBuilder cookie = new StringBuilder();
        cookie.append("com.sankuai.it.iam.iamdc_ssoid=");
        cookie.append(ssoId);
        // Uses the same cookie format as deleteDevice, so the device list returned belongs to
        // whatever ssoId the cookie carries.
        return getSsoService().queryDevices(cookie.toString());
    }

}
