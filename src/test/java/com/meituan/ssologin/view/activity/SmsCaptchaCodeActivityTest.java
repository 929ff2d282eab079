package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.meituan.ssologin.SsoTestBase;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.view.fragment.ImageCaptchaDialogFragment;
import com.meituan.ssologin.view.widget.AuthCodeView;
import com.sankuai.vss.yxsupplier.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsCaptchaCodeActivityTest extends SsoTestBase {

    private SmsCaptchaCodeActivity openSecondFactorSms() throws Exception {
        buildClient();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsCaptchaCodeActivity.class);
        intent.putExtra(SmsCaptchaCodeActivity.phoneNumberKey, "13800000001");
        intent.putExtra(SmsCaptchaCodeActivity.countryCodeKey, "86");
        intent.putExtra(SmsCaptchaCodeActivity.accountKey, "zhangsan");
        intent.putExtra(SmsCaptchaCodeActivity.fromKey, 2);
        final SmsCaptchaCodeActivity screen = Robolectric.buildActivity(SmsCaptchaCodeActivity.class, intent).setup().get();
        waitFor("code sent", () -> server.smsCodeFor("86", "13800000001") != null && screen.captchaSent == false
                && screen.resendButton.getText().toString().endsWith("秒后重新获取"));
        return screen;
    }

    @Test
    public void smsCodeSentWithCountdownThenVerified() throws Exception {
        final SmsCaptchaCodeActivity screen = openSecondFactorSms();
        Button resend = screen.findViewById(R.id.mTimerText);
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().startsWith("60") || resend.getText().toString().startsWith("59"));

        ((AuthCodeView) screen.findViewById(R.id.mAuthCodeView)).setText(server.smsCodeFor("86", "13800000001"));
        Intent next = nextStarted(screen);
        assertNotNull(next.getStringExtra("login_result"));
        JSONObject json = new JSONObject(next.getStringExtra("login_result"));
        assertEquals("zhangsan", server.accountOfSsoid(json.getString("ssoid")));
    }

    @Test
    public void sendChallengedByACaptchaIsSentAgainToTheSameNumber() throws Exception {
        final SmsCaptchaCodeActivity screen = openSecondFactorSms();
        final String first = server.smsCodeFor("86", "13800000001");
        // what the screen is told when the server wants the image captcha before it sends
        screen.hideFullLoading();
        waitFor("captcha", () -> server.captchaFor(AppInfo.getInstance().getDeviceId()) != null);
        final ImageCaptchaDialogFragment dialog = (ImageCaptchaDialogFragment) screen.getFragmentManager().findFragmentByTag("ImgAuthCodeFragment");
        dialog.codeInput.setText(server.captchaFor(AppInfo.getInstance().getDeviceId()));
        waitFor("captcha accepted", dialog.confirmButton::isEnabled);
        dialog.confirmButton.performClick();
        waitFor("code sent again", () -> !first.equals(server.smsCodeFor("86", "13800000001")));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        final SmsCaptchaCodeActivity screen = openSecondFactorSms();
        String right = server.smsCodeFor("86", "13800000001");
        ((AuthCodeView) screen.findViewById(R.id.mAuthCodeView)).setText(right.equals("000000") ? "111111" : "000000");
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", screen.authCodeView.getAuthCode());
        assertFalse(screen.isFinishing());
    }
}
