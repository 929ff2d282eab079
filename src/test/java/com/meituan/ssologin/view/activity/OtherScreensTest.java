/*
 * Covers the remaining login screens and helpers, one test each. The device-trust success screen
 * forwards the login info it received. The IAM warning screen, for code 20032, shows a copy button
 * that opens the apply link. The forget-password helper opens a page on the test server.
 * DeviceApiImpl lists and deletes devices for an ssoid. The SMS code screen opened with fromKey 1
 * leads to a password reset that the server records. Most tests call buildClient first and use
 * waitFor for work that finishes in the background.
 */
package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meituan.ssologin.SsoTestBase;
import com.meituan.ssologin.biz.impl.DeviceApiImpl;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.utils.business.ForgetPasswordHelper;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.view.widget.AuthCodeView;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends SsoTestBase {

    @Test
    public void deviceTrustSuccessContinuesTheLogin() throws Exception {
        buildClient();
        // The login info is the JSON form of a real password login, and the screen must pass that
        // exact string on as login_result.
        String loginInfo = LoginUtils.toJson(loginWithPassword("zhangsan", "Secret-123"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceTrustSuccessActivity.class)
                .putExtra("intent_key_login_info", loginInfo);
        DeviceTrustSuccessActivity screen = Robolectric.buildActivity(DeviceTrustSuccessActivity.class, intent).setup().get();
        screen.findViewById(R.id.mActionBtn).performClick();
        assertEquals(loginInfo, nextStarted(screen).getStringExtra("login_result"));
        // After passing the result on, the trust screen must close itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void iamWarningWithoutAuthorityOpensTheApplyLink() {
        // No client is built here; the screen is driven only by the code, message and URL extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAMWarningActivity.class)
                .putExtra("intent_key_code", 20032).putExtra("intent_key_msg", "无权限").putExtra("intent_key_url", "https://apply.example/sso");
        IAMWarningActivity screen = Robolectric.buildActivity(IAMWarningActivity.class, intent).setup().get();
        View copy = screen.findViewById(R.id.mCopyBtn);
        // For code 20032 the copy button must be shown, and clicking it must start an ACTION_VIEW
        // intent whose data is the URL extra.
        assertEquals(View.VISIBLE, copy.getVisibility());
        copy.performClick();
        Intent view = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apply.example/sso", view.getDataString());
    }

    @Test
    public void forgetPasswordOpensTheServicePage() throws Exception {
        buildClient();
        Activity host = hostActivity();
        ForgetPasswordHelper.startForgetPassword(host, "zhangsan", 0, null);
        Intent web = nextStarted(host, CommonWebViewActivity.class);
        String url = web.getStringExtra(CommonWebViewActivity.KEY_URL);
        // The URL must begin with the server's forget-password path, carrying os and the test
        // CLIENT_ID, and must contain the login name. The URL is passed as the assertion message
        // so a failure prints it.
        assertTrue(url, url.startsWith(server.baseUrl() + "pass/forget/verify-mobile?os=android&client_id=" + CLIENT_ID));
        assertTrue(url, url.contains("loginName=zhangsan"));
        // Building the web activity from that intent checks that it starts with the URL without
        // throwing.
        Robolectric.buildActivity(CommonWebViewActivity.class, web).setup();
    }

    @Test
    public void devicesAreListedAndDeleted() throws Exception {
        buildClient();
        LoginResponse.Data data = loginWithPassword("zhangsan", "Secret-123");
        DeviceApiImpl api = new DeviceApiImpl();
        // After one password login the account has exactly one device; blockingFirst waits for the
        // first emitted response.
        List<DeviceListResponse.DeviceInfo> devices = api.queryDevices2(data.getSsoid()).blockingFirst().getData().getDevices();
        assertEquals(1, devices.size());
        String deviceId = devices.get(0).getDeviceId();
        assertTrue(api.deleteDevice(data.getSsoid(), deviceId).blockingFirst().getData().isDeleted());
        // After the delete the same query must return an empty list, not a stale one.
        assertEquals(0, api.queryDevices2(data.getSsoid()).blockingFirst().getData().getDevices().size());
        // An unknown ssoid must come back as a response with code 401 rather than as an error
        // thrown out of blockingFirst.
        assertEquals(401, api.queryDevices2("not-an-ssoid").blockingFirst().getCode());
    }

    @Test
    public void passwordResetAfterTheIamSmsCode() throws Exception {
        buildClient();
        // The SMS screen needs the device id, which buildClient sets asynchronously.
        waitFor("device id", () -> !TextUtils.isEmpty(AppInfo.getInstance().getDeviceId()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsCaptchaCodeActivity.class)
                .putExtra(SmsCaptchaCodeActivity.phoneNumberKey, "13800000001")
                .putExtra(SmsCaptchaCodeActivity.countryCodeKey, "86")
                .putExtra(SmsCaptchaCodeActivity.accountKey, "zhangsan")
                .putExtra(SmsCaptchaCodeActivity.fromKey, 1);
        // With fromKey 1 a correct code leads to ResetPasswordActivity, unlike fromKey 2 in
        // SmsCaptchaCodeActivityTest, which signs in.
        SmsCaptchaCodeActivity sms = Robolectric.buildActivity(SmsCaptchaCodeActivity.class, intent).setup().get();
        // The screen requests the code on start. The test waits for the server to hold it and then
        // types it in full, which submits it without a button.
        waitFor("iam code", () -> server.smsCodeFor("86", "13800000001") != null);
        ((AuthCodeView) sms.findViewById(R.id.mAuthCodeView)).setText(server.smsCodeFor("86", "13800000001"));

        Intent reset = nextStarted(sms, ResetPasswordActivity.class);
        final ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        ((EditText) screen.findViewById(R.id.mPasswordEdit)).setText("New-Secret-9");
        ((EditText) screen.findViewById(R.id.mConfirmEdit)).setText("New-Secret-9");
        // The two password fields match, so after the screen finishes the server must store the
        // new password for the account.
        screen.findViewById(R.id.mConfirmBtn).performClick();
        waitFor("reset", screen::isFinishing);
        assertEquals("New-Secret-9", server.passwordOf("zhangsan"));
    }
}
