package com.meituan.ssologin.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.presenter.LoginPresenter;
import com.meituan.ssologin.utils.AnalyticsUtils;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.PreferenceUtils;
import com.meituan.ssologin.utils.business.ForgetPasswordHelper;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.view.api.FullLoginView;
import com.meituan.ssologin.view.fragment.ImageCaptchaDialogFragment;
import com.meituan.ssologin.view.widget.AuthCodeView;
import com.sankuai.vss.yxsupplier.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SmsCaptchaCodeActivity extends ThemedActivity implements FullLoginView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long remainingSeconds;
    public DialogHelper dialogHelper;
    public String phoneNumber;
    public String countryCode;
    public AuthCodeView authCodeView;
    public LoginPresenter presenter;
    public String account;
    public int sourceType;

    public TextView phoneText;
    public Button resendButton;
    public TextView backButton, feedbackButton;
    public Disposable timerDisposable;
    public boolean captchaSent;
    public static long resendIntervalSeconds = 60; //验证码发送时间间隔至少60s
    public TextView authFailText;
    public static String phoneNumberKey = "key_phone_number";
    public static String accountKey = "key_account";
    public static String fromKey = "key_from";
    public static String countryCodeKey = "intent_key_country_code";
    public static String sendCaptchaTimeKey = "sp_key_send_captcha_time";
    public AuthFirstView twoFactorHandler;

    static {
        Paladin.record(-8579911359491524736L);
    }

    public SmsCaptchaCodeActivity() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9373957)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9373957);
        } else {
            remainingSeconds = resendIntervalSeconds;
        }
    }

    public final void initViews() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11000790)) {
            this.authFailText = (TextView) findViewById(R.id.auth_fail);
            this.backButton = (TextView) findViewById(R.id.mBackBtn);
            this.phoneText = (TextView) findViewById(R.id.mPhoneText);
            this.resendButton = (Button) findViewById(R.id.mTimerText);
            this.feedbackButton = (TextView) findViewById(R.id.mFeedbackBtn);
            this.authCodeView = (AuthCodeView) findViewById(R.id.mAuthCodeView);
            this.phoneText.setText("正在发送验证码至 +" + this.countryCode + "-" + this.phoneNumber);
            if (this.sourceType == 2) {
                this.authFailText.setVisibility(View.VISIBLE);
                this.feedbackButton.setVisibility(View.GONE);
                this.presenter.checkAssisted(this.account, true);
            } else {
                this.feedbackButton.setVisibility(View.VISIBLE);
                if (!(SsoClient.getInstance().getConfig() == null || SsoClient.getInstance().getConfig().isFeedbackEnabled())) {
                    this.feedbackButton.setVisibility(View.GONE);
                }
                this.authFailText.setVisibility(View.GONE);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11000790);
        }
    }

    public final void bindListeners() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8880046)) {
            this.feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmsCaptchaCodeActivity.this.showAssistHelp();
                }
            });
            this.authFailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmsCaptchaCodeActivity.this.showAssistHelp();
                }
            });
            this.authCodeView.setOnCodeInputDown(new AuthCodeView.OnCodeInputListener() {
                @Override
                public void onInputComplete(String str) {
                    SmsCaptchaCodeActivity.this.verifyCode(str);
                }
            });
            this.resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmsCaptchaCodeActivity.this.showSendWayDialog();
                    SmsCaptchaCodeActivity.this.authCodeView.clearCode();
                }
            });
            this.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmsCaptchaCodeActivity.this.finish();
                }
            });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8880046);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 10814120)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 10814120);
            return;
        }
        super.onCreate(bundle);
        setContentView(Paladin.trace(R.layout.activity_sms_captcha));
        this.phoneNumber = getIntent().getStringExtra(phoneNumberKey);
        this.countryCode = getIntent().getStringExtra(countryCodeKey);
        this.account = getIntent().getStringExtra(accountKey);
        this.sourceType = getIntent().getIntExtra(fromKey, 0);
        this.dialogHelper = new DialogHelper(this);
        this.presenter = new LoginPresenter(this, this.sourceType);
        this.twoFactorHandler = new AuthFirstView(this);
        initViews();
        if (this.sourceType == 4) {
            this.presenter.sendSmsCode(this, this.countryCode + "-" + this.phoneNumber, this.account, LogUtils.getClientInfo(this));
        } else {
            // seconds since the last code was sent; only resend once the interval has passed
            long max = Math.max(0, (System.currentTimeMillis() - PreferenceUtils.getInstance().getLong(sendCaptchaTimeKey, 0)) / 1000);
            if (max >= resendIntervalSeconds) {
                this.presenter.sendSmsCode(this, this.countryCode + "-" + this.phoneNumber, this.account, LogUtils.getClientInfo(this));
            } else {
                this.remainingSeconds = resendIntervalSeconds - max;
                startCountdown();
            }
        }
        bindListeners();
    }

    public final void startCountdown() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1239329)) {
            disableResendButton();
            // ticks once per second until remainingSeconds is reached, then re-enables the resend button
            Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long elapsed) throws Exception {
                            if (elapsed.longValue() != SmsCaptchaCodeActivity.this.remainingSeconds) {
                                SmsCaptchaCodeActivity.this.resendButton.setText(SmsCaptchaCodeActivity.this.remainingSeconds - elapsed.longValue() + "秒后重新获取");
                                return;
                            }
                            SmsCaptchaCodeActivity.this.resetResendButton();
                            SmsCaptchaCodeActivity.this.remainingSeconds = SmsCaptchaCodeActivity.resendIntervalSeconds;
                            if (SmsCaptchaCodeActivity.this.timerDisposable != null) {
                                SmsCaptchaCodeActivity.this.timerDisposable.dispose();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.logError(throwable);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    }, new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            SmsCaptchaCodeActivity.this.timerDisposable = disposable;
                        }
                    });
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1239329);
        }
    }

    public final void disableResendButton() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8006439)) {
            this.resendButton.setEnabled(false);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8006439);
        }
    }

    public final void verifyCode(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 13058729)) {
            switch (this.sourceType) {
                case 0:
                    this.presenter.smsLogin(this.account, this.countryCode + "-" + this.phoneNumber, str, this.captchaSent, LogUtils.getClientInfo(this));
                    return;
                case 1:
                case 2:
                case 3:
                case 4:
                    this.presenter.verifySmsCode(this, this.captchaSent, this.account, this.countryCode + "-" + this.phoneNumber, str, LogUtils.getClientInfo(this));
                    return;
                default:
                    return;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 13058729);
        }
    }

    public final void showVoiceCodeDialog() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16503764)) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.sso_common_alert_dialog_style);
            builder.setTitle(R.string.voice_code);
            builder.setMessage(R.string.get_sms_code_warning);
            builder.setPositiveButton(R.string.ok_answer_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SmsCaptchaCodeActivity.this.presenter.sendCaptchaByVoice(SmsCaptchaCodeActivity.this.phoneNumber, SmsCaptchaCodeActivity.this.countryCode, 0, null, LogUtils.getClientInfo(SmsCaptchaCodeActivity.this));
                    SmsCaptchaCodeActivity.this.authCodeView.clearCode();
                }
            });
            builder.setNegativeButton(R.string.cancel_answer_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16503764);
    }

    public final void showSendWayDialog() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6724873)) {
            AnalyticsUtils.logEvent(this, "", "", null);
            List<String> arrayList = new ArrayList<>();
            arrayList.add(getString(R.string.re_get_sms_code));
            arrayList.add(getString(R.string.answer_voice_get_sms_code));
            this.dialogHelper.showChoiceDialog(getString(R.string.get_sms_code_way), arrayList, new DialogHelper.ChoiceCallback() {
                @Override
                public void onChoice(int i) {
                    SmsCaptchaCodeActivity.this.dialogHelper.dismiss();
                    if (i == 0) {
                        AnalyticsUtils.logEvent(SmsCaptchaCodeActivity.this, "", "", null);
                        SmsCaptchaCodeActivity.this.authCodeView.clearCode();
                        SmsCaptchaCodeActivity.this.presenter.sendSmsCode(SmsCaptchaCodeActivity.this, SmsCaptchaCodeActivity.this.countryCode + "-" + SmsCaptchaCodeActivity.this.phoneNumber, SmsCaptchaCodeActivity.this.account, LogUtils.getClientInfo(SmsCaptchaCodeActivity.this));
                    } else if (i == 1) {
                        AnalyticsUtils.logEvent(SmsCaptchaCodeActivity.this, "", "", null);
                        SmsCaptchaCodeActivity.this.showVoiceCodeDialog();
                    }
                }
            });
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6724873);
    }

    public final void showAssistHelp() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5864541)) {
            if (this.presenter.isAssistedAuthorized()) {
                List arrayList = new ArrayList();
                final List arrayList2 = new ArrayList();
                arrayList.add(new SpannableStringBuilder("    " + getString(R.string.assist_help)));
                arrayList2.add("");
                Map<String, String> helpLinks = SsoClient.getInstance().getConfig().getOtherHelperUrls();
                if (helpLinks != null && helpLinks.size() > 0) {
                    for (Map.Entry<String, String> entry : helpLinks.entrySet()) {
                        arrayList.add(new SpannableStringBuilder("    " + ((String) entry.getKey())));
                        arrayList2.add(entry.getValue());
                    }
                }
                this.dialogHelper.showListDialog(arrayList, new DialogHelper.ChoiceCallback() {
                    @Override
                    public void onChoice(int i) {
                        SmsCaptchaCodeActivity.this.dialogHelper.dismiss();
                        if (i == 0) {
                            SmsCaptchaCodeActivity.this.presenter.checkAssisted(SmsCaptchaCodeActivity.this.account, false);
                        } else {
                            LogUtils.openAssistLink(SmsCaptchaCodeActivity.this, (String) arrayList2.get(i));
                        }
                    }
                });
            } else {
                LogUtils.showAssistUnavailable(this, this.dialogHelper);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5864541);
        }
    }

    @Override
    public void showFullLoading() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12423261)) {
            ImageCaptchaDialogFragment imageCaptchaDialogFragment;
            if (this.sourceType == 1 || this.sourceType == 3) {
                imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(this.account, ImageCaptchaDialogFragment.FROM_OTHER);
            } else {
                imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(this.account);
            }
            imageCaptchaDialogFragment.setListener(new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    SmsCaptchaCodeActivity.this.presenter.verifySmsCode(SmsCaptchaCodeActivity.this, SmsCaptchaCodeActivity.this.captchaSent, SmsCaptchaCodeActivity.this.account, SmsCaptchaCodeActivity.this.countryCode + "-" + SmsCaptchaCodeActivity.this.phoneNumber, SmsCaptchaCodeActivity.this.authCodeView.getAuthCode(), LogUtils.getClientInfo(SmsCaptchaCodeActivity.this));
                }

                @Override
                public void onCancel() {

                }
            });
            getFragmentManager().beginTransaction().add(imageCaptchaDialogFragment, "ImgAuthCodeFragment").commitAllowingStateLoss();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12423261);
    }

    @Override
    public void hideFullLoading() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 322284)) {
            LogUtils.log(this, "发送短信验证码需要校验图形验证码");
            resetResendButton();
            ImageCaptchaDialogFragment imageCaptchaDialogFragment;
            if (this.sourceType == 1 || this.sourceType == 3) {
                imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(this.account, ImageCaptchaDialogFragment.FROM_OTHER);
            } else {
                imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(this.account);
            }
            imageCaptchaDialogFragment.setListener(new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    SmsCaptchaCodeActivity.this.presenter.sendSmsCode(SmsCaptchaCodeActivity.this, SmsCaptchaCodeActivity.this.countryCode + "-" + SmsCaptchaCodeActivity.this.phoneNumber, SmsCaptchaCodeActivity.this.account, LogUtils.getClientInfo(SmsCaptchaCodeActivity.this));
                }

                @Override
                public void onCancel() {

                }
            });
            getFragmentManager().beginTransaction().add(imageCaptchaDialogFragment, "ImgAuthCodeFragment").commitAllowingStateLoss();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 322284);
    }

    @Override
    public void hideProgress() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4149168)) {
            this.dialogHelper.hideLoading();
            this.authCodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmsCaptchaCodeActivity.this.authCodeView.showKeyboard();
                    } catch (Exception ignored) {
                    }
                }
            }, 500);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4149168);
    }

    @Override
    public void showFullError(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 6021662)) {
            LogUtils.log(this, str + "}");
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(this, str, 0).show();
            }
            this.authCodeView.clearCode();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 6021662);
    }

    @Override
    public void showFullFailure(int code, String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(code), str}, this, changeQuickRedirect, 1843111)) {
            Toast.makeText(this, str, 0).show();
        } else {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), str}, this, changeQuickRedirect, 1843111);
        }
    }

    @Override
    public void showMessage(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 15454697)) {
            CommonWebViewActivity.start(this, str);
        } else {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 15454697);
        }
    }

    @Override
    public void showSelectError(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 3373843)) {
            LogUtils.log(this, str + "");
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(this, str, 0).show();
            }
            this.authCodeView.clearCode();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 3373843);
    }

    @Override
    public void showProgress() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14732453)) {
            this.dialogHelper.showLoading("");
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14732453);
        }
    }

    public final void resetResendButton() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16092573)) {
            this.resendButton.setText(getString(R.string.re_get));
            this.resendButton.setEnabled(true);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16092573);
    }

    @Override
    public void verifyCredentials(String requestCode, String message) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{requestCode, message}, this, changeQuickRedirect, 1012543)) {
            LogUtils.log(this, "onNeedSliderCheck requestCode : " + requestCode);
            Toast.makeText(this, message, 0).show();
            try {
                YodaConfirm.getInstance(this, new YodaResponseListener() {
                    @Override
                    public void onYodaResponse(String code, String result) {
                        LogUtils.log(SmsCaptchaCodeActivity.this, "onNeedSliderCheck onYodaResponse requestCode : " + code);
                        SmsCaptchaCodeActivity.this.presenter.sendSmsCode(SmsCaptchaCodeActivity.this, SmsCaptchaCodeActivity.this.countryCode + "-" + SmsCaptchaCodeActivity.this.phoneNumber, SmsCaptchaCodeActivity.this.account, LogUtils.getClientInfo(SmsCaptchaCodeActivity.this));
                    }

                    @Override
                    public void onCancel(String code) {
                        LogUtils.log(SmsCaptchaCodeActivity.this, "onNeedSliderCheck onCancel requestCode : " + code);
                        SmsCaptchaCodeActivity.this.resetResendButton();
                    }

                    @Override
                    public void onError(String code, com.meituan.android.yoda.retrofit.Error error) {
                        LogUtils.log(SmsCaptchaCodeActivity.this, "onNeedSliderCheck onError requestCode : " + code);
                        SmsCaptchaCodeActivity.this.resetResendButton();
                    }
                }).startConfirm(requestCode);
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{requestCode, message}, this, changeQuickRedirect, 1012543);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, 2653430)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, 2653430);
            return;
        }
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 101 && resultCode == -1) {
            LogUtils.log(this, "同事辅助验证成功");
            this.presenter.loginAssisted(this.account, LogUtils.getClientInfo(this));
        }
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12177664)) {
            super.onDestroy();
            this.dialogHelper.dismiss();
            if (this.timerDisposable != null) {
                this.timerDisposable.dispose();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12177664);
        }
    }

    @Override
    public void setSubmitEnabled(boolean sent) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Byte.valueOf(sent ? (byte) 1 : 0)}, this, changeQuickRedirect, 6663620)) {
            this.captchaSent = sent;
            if (sent) {
                LogUtils.log(this, "");
                this.phoneText.setText("" + this.countryCode + "-" + this.phoneNumber + "");
            } else {
                LogUtils.log(this, "发送短信验证码成功");
                this.phoneText.setText("验证码已发送至 +" + this.countryCode + "-" + this.phoneNumber);
            }
            if (this.sourceType != 4) {
                PreferenceUtils.getInstance().putLong(sendCaptchaTimeKey, System.currentTimeMillis()); //记录短信发送时间
            }
            startCountdown();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{Byte.valueOf(sent ? (byte) 1 : 0)}, this, changeQuickRedirect, 6663620);
    }

    @Override
    public void needDegraded() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13234537)) {
            Toast.makeText(this, R.string.degraded_info, 0).show();
            JTLoginActivity.launchDegraded(this);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13234537);
    }

    @Override
    public void showNotice(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 8382636)) {
            CommonWebViewActivity.start(this, str);
        } else {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 8382636);
        }
    }

    @Override
    public void showFullWarning(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 5665336)) {
            LogUtils.log(this, str + "}");
            if (!TextUtils.isEmpty(str)) {
                Toast.makeText(this, str, 0).show();
            }
            this.phoneText.setText("验证码发送失败");
            resetResendButton();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 5665336);
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{loginResponse}, this, changeQuickRedirect, 4765832)) {
            LogUtils.log(this, "");
            PreferenceUtils.getInstance().putLong(sendCaptchaTimeKey, 0); //清空短信发送时间记录
            this.authCodeView.clearCode();
            LogUtils.hideSoftInput(this);
            try {
                String json = LoginUtils.toJson(loginResponse.getData());
                if (this.sourceType == 4) {
                    DeviceTrustSuccessActivity.start(this, json);
                    return;
                }
                LoginUtils.startLoginActivity(this, json);
                finish();
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{loginResponse}, this, changeQuickRedirect, 4765832);
        }
    }

    @Override
    public void onStart() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1037765)) {
            super.onStart();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1037765);
        }
    }

    @Override
    public void onStop() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12355868)) {
            super.onStop();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12355868);
        }
    }

    @Override
    public void onAccountFactors(List<String> list, List<AuthFactor> factors) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{list, factors}, this, changeQuickRedirect, 117868)) {
            LogUtils.log(this, "登录流程走完，但是需要二次认证");
            PreferenceUtils.getInstance().putLong(sendCaptchaTimeKey, 0); //清空短信发送时间记录
            this.authCodeView.clearCode();
            //同时开启 二次验证功能时，走二次验证流程
            if (!(SsoClient.getInstance().getConfig() == null || !SsoClient.getInstance().getConfig().isAuthFirstEnabled() || factors == null || factors.size() <= 0)) {
                showProgress();
                this.twoFactorHandler.startAuth(this.countryCode, this.phoneNumber, this.account, factors);
                return;
            }
            AuthListActivity.start(this, this.account, (ArrayList) factors, this.phoneNumber, this.countryCode);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{list, factors}, this, changeQuickRedirect, 117868);
    }

    @Override
    public void clearFields() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13194303)) {
            LogUtils.log(this, "跳转到重置密码");
            this.authCodeView.clearCode();
            LogUtils.hideSoftInput(this);
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            intent.putExtra("intent_key_account", this.account);
            startActivity(intent);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13194303);
    }

    @Override
    public void showInfo(@NonNull String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 11882828)) {
            LogUtils.log(this, "图形验证码页面  账号已被锁定 " + str);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, str.length(), 17);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(spannableString);
            builder.setPositiveButton(getString(R.string.call_6000), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    LogUtils.callHotline(SmsCaptchaCodeActivity.this);
                }
            });
            builder.setNegativeButton(getString(R.string.sso_ignore), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    SmsCaptchaCodeActivity.this.authCodeView.clearCode();
                }
            });
            builder.show();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 11882828);
    }

    @Override
    public void showWarning(@NonNull String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 317190)) {
            LogUtils.log(this, "" + str);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, str.length(), 17);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(spannableString);
            builder.setPositiveButton(getString(R.string.sso_know), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    SmsCaptchaCodeActivity.this.authCodeView.clearCode();
                }
            });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    SmsCaptchaCodeActivity.this.authCodeView.clearCode();
                }
            });
            builder.show();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 317190);
    }

    @Override
    public void showAccountWarning(String str) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 9060848)) {
            this.dialogHelper.showConfirmDialog(str, new DialogHelper.ConfirmCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    ForgetPasswordHelper.startForgetPassword(SmsCaptchaCodeActivity.this, SmsCaptchaCodeActivity.this.account, 2, null);
                }
            }, "", "");
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 9060848);
    }

    @Override
    public void onFullRetry(LoginResponse loginResponse) {
    }

    @Override
    public void onFullFactorRequired(LoginResponse loginResponse) {
    }
}
