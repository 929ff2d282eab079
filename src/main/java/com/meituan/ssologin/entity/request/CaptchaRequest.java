package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of native/login/captcha: asks for an image captcha bound to this device.
 */
public class CaptchaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-4599635396517382358L);
    }

    public String deviceId;

    /**
     * The captcha the server returns is tied to this deviceId.
     */
    public CaptchaRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
