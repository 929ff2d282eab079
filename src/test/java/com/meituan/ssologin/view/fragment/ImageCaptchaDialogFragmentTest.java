package com.meituan.ssologin.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.ssologin.SsoTestBase;
import com.meituan.ssologin.entity.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageCaptchaDialogFragmentTest extends SsoTestBase {

    /** Shows the dialog over host once the client knows its device id, and waits for the first captcha. */
    private ImageCaptchaDialogFragment showDialog(Activity host) throws Exception {
        buildClient();
        waitFor("device id", () -> !TextUtils.isEmpty(AppInfo.getInstance().getDeviceId()));
        final ImageCaptchaDialogFragment dialog = ImageCaptchaDialogFragment.newInstance("zhangsan");
        host.getFragmentManager().beginTransaction().add(dialog, "ImgAuthCodeFragment").commitNow();
        waitFor("captcha image", () -> server.captchaFor(AppInfo.getInstance().getDeviceId()) != null);
        return dialog;
    }

    @Test
    public void captchaIsCheckedOnceFourCharactersAreIn() throws Exception {
        final ImageCaptchaDialogFragment dialog = showDialog(hostActivity());
        final String deviceId = AppInfo.getInstance().getDeviceId();
        String text = server.captchaFor(deviceId);

        dialog.codeInput.setText("1");
        assertFalse(dialog.confirmButton.isEnabled());
        dialog.codeInput.setText(text.equals("ZZZZ") ? "YYYY" : "ZZZZ");
        waitFor("refusal", () -> dialog.errorText.getAlpha() == 1f);
        assertEquals("图形验证码错误", dialog.errorText.getText().toString());
        assertFalse(dialog.confirmButton.isEnabled());

        // a wrong code loads a new captcha
        waitFor("new captcha", () -> !text.equals(server.captchaFor(deviceId)));
        dialog.codeInput.setText(server.captchaFor(deviceId));
        waitFor("accepted", dialog.confirmButton::isEnabled);
        assertNotNull(dialog.getActivity());
    }

    @Test
    public void afterTheHostStopsAndStartsOneCodeIsCheckedOnce() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        final ImageCaptchaDialogFragment dialog = showDialog(host.get());
        host.pause().stop().restart().start().resume();

        dialog.codeInput.setText(server.captchaFor(AppInfo.getInstance().getDeviceId()));
        waitFor("accepted", dialog.confirmButton::isEnabled);
        assertEquals(1, server.requestLog().stream().filter(r -> r.contains("/native/login/captcha/check")).count());
    }
}
