/*
 * Implements LoginView to run the first authentication step. startAuth stores the caller's
 * identity and normalizes the factor codes. It then acts on the first factor: it asks
 * AuthListPresenter to check phone and account, opens password login in JTLoginActivity, or
 * fetches a Yoda code for a face or trusted-device check. The presenter is built with this view,
 * and the LoginView callbacks here open the image captcha dialog, the SMS code screen, the Yoda
 * face flow, a web page or a toast. They then hand a successful login to JTLoginActivity or
 * another screen. The callbacks reuse the authToken, misId and account fields, so startAuth must
 * run before them.
 */
package com.meituan.ssologin.view.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.YodaConfigBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.presenter.AuthListPresenter;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.view.api.LoginView;
import com.meituan.ssologin.view.fragment.ImageCaptchaDialogFragment;

import java.util.List;

import org.json.JSONObject;

public class AuthFirstView implements LoginView {
    /**
     * When set, each method passes its arguments to PatchProxy, and if PatchProxy reports support,
     * the call goes to it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same list passed to startAuth, so normalizeFactorCodes rewrites the caller's AuthFactor
     * objects in place.
     */
    public List<AuthFactor> authFactors;
    /**
     * Holds the country code given to startAuth; it is joined with misId for the phone check and
     * sent as the country code to the SMS screen.
     */
    public String authToken;
    /**
     * Holds the phone number given to startAuth.
     */
    public String misId;
    public String account;
    /**
     * Serves as the context for toasts, intents, device info and the captcha dialog's fragment
     * manager.
     */
    public FragmentActivity hostActivity;

    public AuthListPresenter presenter;

    static {
        com.meituan.android.paladin.Paladin.record(-6049906672317125346L);
    }

    public AuthFirstView(FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, this, changeQuickRedirect, 3223047)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity}, this, changeQuickRedirect, 3223047);
            return;
        }
        this.hostActivity = fragmentActivity;
        // The presenter is given this view, so its results can come back through the LoginView
        // methods below.
        this.presenter = new AuthListPresenter(this);
    }

    public void startAuth(String countryCode, String phonenumber, String account, List<AuthFactor> authFactor) {
        if (PatchProxy.isSupport(new Object[]{countryCode, phonenumber, account, authFactor}, this, changeQuickRedirect, 14832260)) {
            PatchProxy.accessDispatch(new Object[]{countryCode, phonenumber, account, authFactor}, this, changeQuickRedirect, 14832260);
            return;
        }
        // Kept in fields because dismissDialog and showDialog reuse them after the first request.
        this.authToken = countryCode;
        this.misId = phonenumber;
        this.account = account;
        this.authFactors = authFactor;
        // A null or empty factor list starts nothing.
        if (authFactors != null && authFactors.size() > 0) {
            // Normalizing first lets the branches compare short codes; for example a first factor
            // "FaceRecognition" becomes "face" and takes the face branch.
            normalizeFactorCodes(authFactors);
            // Only the first factor decides the flow; a code matching none of the four branches
            // does nothing.
            AuthFactor primaryAuth = authFactor.get(0);
            if (primaryAuth.getCode().equalsIgnoreCase("smsCode")) {
                // For country code "86" and phone "12345" the first argument is "86-12345".
                presenter.checkPhoneAndMis(authToken + "-" + misId, account, LogUtils.getDeviceInfo(hostActivity), null);
            } else if (primaryAuth.getCode().equalsIgnoreCase("pwd")) {
                // Password login runs in JTLoginActivity, which gets the account and phone number.
                JTLoginActivity.launchPwdAuth(hostActivity, 2, account, misId);
            } else if (primaryAuth.getCode().equalsIgnoreCase("TrustedDevice")) {
                // TrustedDevice passes type 2 and face passes type 1; showAccountError treats
                // yodaCode 1 as face and any other value as a device check.
                presenter.fetchYodaCode(account, LogUtils.getDeviceInfo(hostActivity), 2);
            } else if (primaryAuth.getCode().equalsIgnoreCase("face")) {
                presenter.fetchYodaCode(account, LogUtils.getDeviceInfo(hostActivity), 1);
            }
        }
    }

    public final void normalizeFactorCodes(List<AuthFactor> authFactors) {
        if (PatchProxy.isSupport(new Object[]{authFactors}, this, changeQuickRedirect, 6477446)) {
            PatchProxy.accessDispatch(new Object[]{authFactors}, this, changeQuickRedirect, 6477446);
            return;
        }
        // Matching is exact and case-sensitive, so "smscode" is left as it is, but startAuth still
        // accepts it through equalsIgnoreCase; other codes stay unchanged.
        for (AuthFactor factor : authFactors) {
            if ("AccountPwd".equals(factor.getCode())) {
                factor.setCode("pwd");
            }
            if ("FaceRecognition".equals(factor.getCode())) {
                factor.setCode("face");
            }
            if ("SmsCode".equals(factor.getCode())) {
                factor.setCode("smsCode");
            }
        }
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showNotice(final String protocol) {
        if (PatchProxy.isSupport(new Object[]{protocol}, this, changeQuickRedirect, 1103247)) {
            PatchProxy.accessDispatch(new Object[]{protocol}, this, changeQuickRedirect, 1103247);
            return;
        }
        hideProgress();
        CommonWebViewActivity.start(hostActivity, protocol);
    }

    @Override
    public void showMessage(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 10267130)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 10267130);
            return;
        }
        hideProgress();
        CommonWebViewActivity.start(hostActivity, url);
    }

    @Override
    public void onLoginSuccess(final LoginResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 8511509)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 8511509);
            return;
        }
        LogUtils.log(this, "yoda人脸登录成功");
        // A JTLoginActivity host handles the response itself.
        if (hostActivity instanceof JTLoginActivity) {
            ((JTLoginActivity) hostActivity).handleLoginResponse(response, "");
        } else {
            try {
                hideProgress();
                // Any other host gets the response data as a JSON string; a failure in conversion
                // or launch is logged and not rethrown.
                String sso_ticket_id = LoginUtils.toJson(response.getData());
                LoginUtils.startLoginActivity(hostActivity, sso_ticket_id);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @Override
    public void onSmsLoginSuccess(final LoginResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, 15698952)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, 15698952);
            return;
        }
        LogUtils.log("AuthFirstController", "设备认证登录成功");
        if (hostActivity instanceof JTLoginActivity) {
            ((JTLoginActivity) hostActivity).handleLoginResponse(response, "");
        } else {
            try {
                hideProgress();
                String sso_ticket_id = LoginUtils.toJson(response.getData());
                // Unlike onLoginSuccess, this opens DeviceTrustSuccessActivity with the JSON data.
                DeviceTrustSuccessActivity.start(hostActivity, sso_ticket_id);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @Override
    public void onError(final int code, final String message) {
        if (PatchProxy.isSupport(new Object[]{code, message}, this, changeQuickRedirect, 2806146)) {
            PatchProxy.accessDispatch(new Object[]{code, message}, this, changeQuickRedirect, 2806146);
            return;
        }
        hideProgress();
        // Only the message is shown; the code is not used.
        Toast toast = Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void needDegraded() {

    }

    @Override
    public void onVerifyRequired(String maskPhone) {
        if (PatchProxy.isSupport(new Object[]{maskPhone}, this, changeQuickRedirect, 3248387)) {
            PatchProxy.accessDispatch(new Object[]{maskPhone}, this, changeQuickRedirect, 3248387);
            return;
        }
        hideProgress();
        LogUtils.log("AuthFirstController", "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + maskPhone);
        // The maskPhone text itself is what the toast shows.
        Toast.makeText(hostActivity, maskPhone, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10504879)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10504879);
            return;
        }
        hideProgress();
        LogUtils.log("AuthFirstController", "检查手机号和mis是否匹配 需要图形验证码");
        // The captcha dialog is built for the stored account.
        final ImageCaptchaDialogFragment dialog = ImageCaptchaDialogFragment.newInstance(account);
        dialog.setListener(new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Confirming re-sends the same phone check as startAuth, using the stored fields.
                presenter.checkPhoneAndMis(authToken + "-" + misId, account, LogUtils.getDeviceInfo(hostActivity), null);
            }

            @Override
            public void onCancel() {
                //do nothing;
            }
        });
        // commitAllowingStateLoss lets the add go through after the activity has saved its state,
        // where commit would throw IllegalStateException; the dialog may then be lost on restore.
        hostActivity.getFragmentManager().beginTransaction().add(dialog, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void showDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7302073)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7302073);
            return;
        }
        hideProgress();
        LogUtils.log("AuthFirstController", "检查手机号和mis是否匹配成功");
        Intent intent = new Intent(hostActivity, SmsCaptchaCodeActivity.class);
        intent.putExtra(SmsCaptchaCodeActivity.phoneNumberKey, misId);
        intent.putExtra(SmsCaptchaCodeActivity.countryCodeKey, authToken);
        intent.putExtra(SmsCaptchaCodeActivity.accountKey, account);
        // fromKey 2 tells SmsCaptchaCodeActivity where it was opened from, matching the 2 that
        // startAuth passes to launchPwdAuth.
        intent.putExtra(SmsCaptchaCodeActivity.fromKey, 2);
        hostActivity.startActivity(intent);
    }

    @Override
    public void showAccountError(String captchaToken, final int yodaCode) {
        if (PatchProxy.isSupport(new Object[]{captchaToken, yodaCode}, this, changeQuickRedirect, 7379858)) {
            PatchProxy.accessDispatch(new Object[]{captchaToken, yodaCode}, this, changeQuickRedirect, 7379858);
            return;
        }
        hideProgress();
        try {
            // UI options for the Yoda face screen, including a help entry and jump links that
            // carry the account.
            JSONObject uiConfig = new JSONObject();
            try {
                uiConfig.put("faceFaqShowFaqEntry", true);
                uiConfig.put("faceFaqActionTitle", "人脸认证遇到问题");
                uiConfig.put("faceFaqActionTitleColor", "#FE8C00");
                uiConfig.put("cancelActionJumpURL", "ssologin://www.corp-portal.example/jiaotu/commonweb?openinapp=1&type=assist&account=" + account);
                uiConfig.put("errorActionJumpURL", "ssologin://www.corp-portal.example/jiaotu/commonweb?openinapp=1&type=assist&account=" + account);
                uiConfig.put("errorActionTitle", "无法识别");
                uiConfig.put("cancelActionTitle", "无法识别");
            } catch (Exception ex) {
                // A failed put is only logged, and Yoda still starts with the keys added so far.
                LogUtils.logException(ex);
            }

            // The captchaToken given to this method starts the Yoda confirmation.
            YodaConfirm.getInstance(hostActivity,
                    new YodaResponseListener() {
                        @Override
                        public void onYodaResponse(String s, final String s1) {
                            // The two strings returned by Yoda go to verifyFace for yodaCode 1 and
                            // to verifyDeviceFace for any other value.
                            if (yodaCode == 1) {
                                presenter.verifyFace(account, s, s1,
                                        LogUtils.getDeviceInfo(hostActivity));
                            } else {
                                presenter.verifyDeviceFace(account, s, s1,
                                        LogUtils.getDeviceInfo(hostActivity));
                            }
                            LogUtils.log("AuthFirstController", "onYodaResponse&type=" + yodaCode);
                        }

                        @Override
                        public void onCancel(final String s) {
                            // Cancel and error are only logged; the presenter is not called and no
                            // message is shown.
                            LogUtils.log("AuthFirstController", "onCancel:" + s);
                        }

                        @Override
                        public void onError(final String s, final com.meituan.android.yoda.retrofit.Error error) {
                            LogUtils.log("AuthFirstController", "onError:" + s + "---" + error.message);
                        }
                    }).registerBusinessUIConfig
                    (YodaConfigBuilder.newInstance().
                            setConfig(uiConfig).
                            setParam("登录认证")).
                    startConfirm(captchaToken);
        } catch (Exception e) {
            // Any exception while building or starting Yoda is logged and swallowed.
            LogUtils.logException(e);
        }
    }


}
