/*
 * Input checks: account validity, and a captcha check tied to a device id and a request code.
 */
package com.meituan.ssologin.view.api;

public interface ValidationView {
    boolean isValidInput(final String account);
    boolean checkCaptcha(final String account, final String deviceId, final String captcha, final String requestCode);
}
