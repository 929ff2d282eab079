package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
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
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.NativeMoreAccount;
import com.meituan.ssologin.presenter.LoginPresenter;
import com.meituan.ssologin.utils.AnalyticsUtils;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.PreferenceUtils;
import com.meituan.ssologin.utils.business.ForgetPasswordHelper;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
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

/**
 * 输入短信验证码或语音验证码界面
 */
public class SmsCaptchaCodeActivity2 extends ThemedActivity implements FullLoginView {

    static {
        Paladin.record(109796260510093567L);
    }

    public static long captchaIntervalSeconds = 60;
    public static String phoneNumberKey = "key_phone_number";
    public static String accountKey = "key_account";
    public static String fromKey = "key_from";
    public static String countryCodeKey = "intent_key_country_code";
    public static String sendTimeKey = "sp_key_send_captcha_time";

    public String phone;
    public String countryCode;
    public String account;
    public int from;
    public DialogHelper dialogHelper;
    public Disposable disposable;
    public LoginPresenter presenter;
    public TextView backButton;
    public TextView phoneText;
    public Button resendButton;
    public TextView helpText;
    public AuthCodeView authCodeView;
    public TextView authFailText;
    public AuthFirstView factorHelper;
    public long remainingSeconds = captchaIntervalSeconds;
    public boolean voiceCodeMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.activity_sms_captcha));
        phone = getIntent().getStringExtra(phoneNumberKey);
        countryCode = getIntent().getStringExtra(countryCodeKey);
        account = getIntent().getStringExtra(accountKey);
        from = getIntent().getIntExtra(fromKey, 0);

        dialogHelper = new DialogHelper(this);
        presenter = new LoginPresenter(this, from);
        factorHelper = new AuthFirstView(this);
        initViews();
        if (from == 4) {
            presenter.sendCaptchaByMobile(phone, countryCode, LogUtils.getRequestExtra(this));
        } else {
            long lastSentTime = PreferenceUtils.getInstance().getLong(sendTimeKey, 0L);
            long diff = (System.currentTimeMillis() - lastSentTime) / 1000;
            diff = Math.max(diff, 0);
            if (diff >= captchaIntervalSeconds) {
                if (SsoClient.getInstance().shouldUseSmsVerify()) {
                    presenter.sendCaptchaByMobile(phone, countryCode, LogUtils.getRequestExtra(this));
                } else {
                    presenter.sendSmsCode(this, countryCode + "-" + phone, account, LogUtils.getRequestExtra(this));
                }
            } else {
                remainingSeconds = captchaIntervalSeconds - diff;
                startCountdown();
            }
        }
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrivacyAop.enter();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            LogUtils.log(this, "同事辅助验证成功");
            presenter.loginAssisted(account, LogUtils.getRequestExtra(this));
        }
        PrivacyAop.exit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogHelper.dismiss();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void showHelpOptions() {
        if (presenter.isAssistEnabled()) {
            final List<SpannableStringBuilder> options = new ArrayList<>();
            final List<String> urls = new ArrayList<>();
            options.add(new SpannableStringBuilder("    " + getString(R.string.assist_help)));
            Map<String, String> temps = SsoClient.getInstance().getConfig().getHelpLinks();
            if (temps != null && temps.size() > 0) {
                for (Map.Entry<String, String> entry : temps.entrySet()) {
                    options.add(new SpannableStringBuilder("    " + entry.getKey()));
                    urls.add(entry.getValue());
                }
            }
            dialogHelper.showOptions(options, new DialogHelper.ChoiceCallback() {
                @Override
                public void onSelect(int index) {
                    dialogHelper.dismiss();
                    if (index == 0) {
                        presenter.checkAssisted(account, false);
                    } else {
                        LogUtils.openUrl(SmsCaptchaCodeActivity2.this, urls.get(index - 1));
                    }
                }
            });
        } else {
            LogUtils.showHelpDialog(this, dialogHelper);
        }
    }

    public final void startCountdown() {
        disableResendButton();
        //倒计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .A(Schedulers.a())
                .A(Schedulers.a())
                .q(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong != remainingSeconds) {
                            resendButton.setText((remainingSeconds - aLong) + "秒后重新获取");
                        } else {
                            resetResendButton();
                            remainingSeconds = captchaIntervalSeconds;
                            if (disposable != null) {
                                disposable.dispose();
                            }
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
                    public void accept(Disposable newDisposable) throws Exception {
                        disposable = newDisposable;
                    }
                });
    }

    public final void initViews() {
        authFailText = (TextView) findViewById(R.id.auth_fail);
        backButton = (TextView) findViewById(R.id.mBackBtn);
        phoneText = (TextView) findViewById(R.id.mPhoneText);
        resendButton = (Button) findViewById(R.id.mTimerText);
        helpText = (TextView) findViewById(R.id.mFeedbackBtn);
        authCodeView = (AuthCodeView) findViewById(R.id.mAuthCodeView);
        phoneText.setText("正在发送验证码至 +" + countryCode + "-" + phone);

        if (from == 2) {
            authFailText.setVisibility(View.VISIBLE);
            helpText.setVisibility(View.GONE);
            presenter.checkAssisted(account, true);
        } else {
            helpText.setVisibility(View.VISIBLE);
            if (SsoClient.getInstance().getConfig() == null
                    || SsoClient.getInstance().getConfig().isFeedbackEnabled()) {
                //do nothing
            } else {
                helpText.setVisibility(View.GONE);
            }
            authFailText.setVisibility(View.GONE);
        }
    }

    public final void initListeners() {
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpOptions();
            }
        });

        authFailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpOptions();
            }
        });

        //输入验证码完毕，进行验证码校验
        authCodeView.setOnCodeInputDown(new AuthCodeView.OnCodeInputListener() {
            @Override
            public void onCodeInput(String code) {
                submitCode(code);
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResendOptions();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void showResendOptions() {
        AnalyticsUtils.track(this, "", "", null);
        List<String> options = new ArrayList<>();
        options.add(getString(R.string.re_get_sms_code));
        options.add(getString(R.string.answer_voice_get_sms_code));
        dialogHelper.showOptionsWithTitle(getString(R.string.get_sms_code_way), options, new DialogHelper.ChoiceCallback() {
            @Override
            public void onSelect(int index) {
                dialogHelper.dismiss();
                if (index == 0) {
                    AnalyticsUtils.track(this, "", "", null);
                    authCodeView.clearCode();
                    presenter.sendCaptchaByMobile(phone, countryCode, LogUtils.getRequestExtra(SmsCaptchaCodeActivity2.this));
                } else if (index == 1) {
                    AnalyticsUtils.track(this, "", "", null);
                    showVoiceCodeDialog();
                }
            }
        });
    }

    public final void showVoiceCodeDialog() {
        android.support.v7.app.AlertDialog.Builder builder =
                new android.support.v7.app.AlertDialog.Builder(this, R.style.sso_common_alert_dialog_style);
        builder.n(R.string.voice_code);
        builder.g(R.string.get_sms_code_warning);

        builder.l(R.string.ok_answer_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.sendCaptchaByVoice(phone, countryCode, 0, null, LogUtils.getRequestExtra(SmsCaptchaCodeActivity2.this));
                authCodeView.clearCode();
            }
        });

        builder.i(R.string.cancel_answer_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.q();
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        SsoCatReporter.report("LoginSmsCode", 1.0F);
        AnalyticsUtils.track(this, "", "", AnalyticsUtils.loginParams());
        LogUtils.log(this, "");
        PreferenceUtils.getInstance().putLong(sendTimeKey, 0L);
        authCodeView.clearCode();
        LogUtils.hideKeyboard(this);
        try {
            String accountJson = LoginUtils.buildAccountJson(loginResponse.getData());
            if (from == 4) {
                DeviceTrustSuccessActivity.start(this, accountJson);
            } else {
                LoginUtils.startLoginActivity(this, accountJson);
                finish();
            }
        } catch (Exception ex) {
            LogUtils.logError(ex);
        }
    }

    @Override
    public void onFullFactorRequired(LoginResponse loginResponse) {
        LogUtils.log(this, "登录流程走完，但是需要二次认证");
        PreferenceUtils.getInstance().putLong(sendTimeKey, 0L);
        authCodeView.clearCode();
        List<String> authWays = loginResponse.getData().getAuthWay();
        List<AuthFactor> factorList = loginResponse.getData().getFactorList();
        account = loginResponse.getData().getAccount();
        //设置新account
        if (SsoClient.getInstance().getConfig() != null
                && SsoClient.getInstance().getConfig().isFactorAuthEnabled()
                && factorList != null && factorList.size() > 0) {
            showProgress();
            factorHelper.startAuth(countryCode, phone, account, factorList);
        } else {
            AuthActivity.start(this, account, (ArrayList<String>) authWays, phone, countryCode, (ArrayList<AuthFactor>) factorList);
        }
    }

    @Override
    public void onAccountFactors(List<String> factors, List<AuthFactor> factorList) {
        LogUtils.log(this, "登录流程走完，但是需要二次认证");
        PreferenceUtils.getInstance().putLong(sendTimeKey, 0L);
        authCodeView.clearCode();
        if (SsoClient.getInstance().getConfig() != null
                && SsoClient.getInstance().getConfig().isFactorAuthEnabled()
                && factorList != null && factorList.size() > 0) {
            showProgress();
            factorHelper.startAuth(countryCode, phone, account, factorList);
        } else {
            AuthActivity.start(this, account, (ArrayList<String>) factors, phone, countryCode, (ArrayList<AuthFactor>) factorList);
        }
    }

    @Override
    public void onFullRetry(LoginResponse loginResponse) {
        NativeMoreAccount moreAccount = loginResponse.getData().getNativeMoreAccount();
        if (moreAccount != null) {
            LogUtils.log(this, moreAccount.toString());
            SelectAccountActivity.start(this, moreAccount.getMobile(),
                    moreAccount.getInterCode(), moreAccount.getMoreAccountTicket());
        }
    }

    @Override
    public void showFullError(String message) {
        LogUtils.log(this, "" + message + "}");
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        authCodeView.clearCode();
    }

    /**
     * 提交验证码
     *
     * @param code 输入的验证码
     */
    public final void submitCode(String code) {
        switch (from) {
            case 0:
                if (SsoClient.getInstance().shouldUseSmsVerify()) {
                    presenter.smsSelectAccountLogin(countryCode, phone, code, voiceCodeMode, LogUtils.getRequestExtra(this));
                } else {
                    presenter.smsLogin(account, countryCode + "-" + phone, code, voiceCodeMode, LogUtils.getRequestExtra(this));
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                presenter.verifySmsCode(this, voiceCodeMode, account, countryCode + "-" + phone, code, LogUtils.getRequestExtra(this));
                break;
            default:
                break;
        }
    }

    /**
     * 重置按钮
     */
    public final void resetResendButton() {
        resendButton.setText(getString(R.string.re_get));
        resendButton.setEnabled(true);
    }

    /**
     * 禁用按钮
     */
    public final void disableResendButton() {
        resendButton.setEnabled(false);
    }

    @Override
    public void showMessage(String html) {
        CommonWebViewActivity.startWithHtml(this, html);
    }

    @Override
    public void showNotice(String content) {
        CommonWebViewActivity.startWithContent(this, content);
    }

    @Override
    public void showWarning(@NonNull String message) {
        LogUtils.log(this, "" + message);
        SpannableString spanableInfo = new SpannableString(message);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)),
                0, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(spanableInfo);
        builder.setPositiveButton(getString(R.string.sso_know), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                authCodeView.clearCode();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                authCodeView.clearCode();
            }
        });
        builder.show();
    }

    @Override
    public void showInfo(@NonNull String message) {
        LogUtils.log(this, "图形验证码页面  账号已被锁定 " + message);
        SpannableString spanableInfo = new SpannableString(message);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)),
                0, message.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(spanableInfo);
        builder.setPositiveButton(getString(R.string.call_6000), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                LogUtils.callHotline(SmsCaptchaCodeActivity2.this);
            }
        });

        builder.setNegativeButton(getString(R.string.sso_ignore), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                authCodeView.clearCode();
            }
        });
        builder.show();
    }

    @Override
    public void showFullWarning(String message) {
        LogUtils.log(this, "" + message + "}");
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        phoneText.setText("验证码发送失败");
        resetResendButton();
    }

    @Override
    public void setSubmitEnabled(boolean isVoiceCode) {
        this.voiceCodeMode = isVoiceCode;
        if (isVoiceCode) {
            LogUtils.log(this, "");
            phoneText.setText("" + countryCode + "-" + phone + "");
        } else {
            LogUtils.log(this, "发送短信验证码成功");
            phoneText.setText("验证码已发送至 +" + countryCode + "-" + phone);
        }
        //发送成功之后才更新发送时间
        if (from != 4) {
            PreferenceUtils.getInstance().putLong(sendTimeKey, System.currentTimeMillis());
        }
        startCountdown();
    }

    @Override
    public void showSelectError(String message) {
        SsoCatReporter.report("LoginSmsCode", 0.0F);
        LogUtils.log(this, "" + message);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        authCodeView.clearCode();
    }

    @Override
    public void needDegraded() {
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        JTLoginActivity.launchDegraded(this);
    }

    @Override
    public void clearFields() {
        LogUtils.log(this, "跳转到重置密码");
        authCodeView.clearCode();
        LogUtils.hideKeyboard(this);
        Intent i = new Intent(this, ResetPasswordActivity.class);
        i.putExtra("intent_key_account", account);
        startActivity(i);
    }

    @Override
    public void verifyCredentials(String sliderId, String errorToast) {
        LogUtils.log(this, "onNeedSliderCheck requestCode : " + sliderId);
        Toast.makeText(this, errorToast, Toast.LENGTH_SHORT).show();
        try {
            YodaConfirm.getInstance(this, new YodaResponseListener() {

                public void onCancel(String requestCode) {
                    LogUtils.log(SmsCaptchaCodeActivity2.this, "onNeedSliderCheck onCancel requestCode : " + requestCode);
                    resetResendButton();
                }

                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    LogUtils.log(SmsCaptchaCodeActivity2.this, "onNeedSliderCheck onError requestCode : " + requestCode);
                    resetResendButton();
                }

                public void onYodaResponse(String requestCode, String responseToken) {
                    LogUtils.log(SmsCaptchaCodeActivity2.this, "onNeedSliderCheck onYodaResponse requestCode : " + requestCode);
                    presenter.sendCaptchaByMobile(phone, countryCode, LogUtils.getRequestExtra(SmsCaptchaCodeActivity2.this));
                }
            }).startConfirm(sliderId);
        } catch (Exception e) {
            LogUtils.logError(e);
        }

    }

    @Override
    public void onFullFailure(int code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFullLoading() {
        ImageCaptchaDialogFragment imageCaptchaDialogFragment;
        if (from != 1 && from != 3) {
            imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(account);
        } else {
            imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(account, ImageCaptchaDialogFragment.FROM_OTHER);
        }
        imageCaptchaDialogFragment.setListener(new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.verifySmsCode(SmsCaptchaCodeActivity2.this, voiceCodeMode, account, countryCode + "-" + phone, authCodeView.getAuthCode(), LogUtils.getRequestExtra(SmsCaptchaCodeActivity2.this));
            }

            @Override
            public void onCancel() {

            }
        });
        getFragmentManager().beginTransaction().add(imageCaptchaDialogFragment, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void hideFullLoading() {
        LogUtils.log(this, "发送短信验证码需要校验图形验证码");
        resetResendButton();
        ImageCaptchaDialogFragment imageCaptchaDialogFragment;
        if (from != 1 && from != 3) {
            imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(account);
        } else {
            imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(account, ImageCaptchaDialogFragment.FROM_OTHER);
        }
        imageCaptchaDialogFragment.setListener(new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                presenter.sendCaptchaByMobile(phone, countryCode, LogUtils.getRequestExtra(SmsCaptchaCodeActivity2.this));
            }

            @Override
            public void onCancel() {

            }
        });
        getFragmentManager().beginTransaction().add(imageCaptchaDialogFragment, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    @Override
    public void showProgress() {
        dialogHelper.showProgress("");
    }

    @Override
    public void hideProgress() {
        dialogHelper.hideProgress();
        // 延迟 500ms 恢复验证码输入框
        authCodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    authCodeView.requestInputFocus();
                } catch (Exception ignore) {
                }
            }
        }, 500);
    }

    @Override
    public void showAccountWarning(String msg) {
        dialogHelper.showConfirmDialog(msg, new DialogHelper.ConfirmCallback() {
            @Override
            public void onConfirm() {
                ForgetPasswordHelper.startForgetPassword(SmsCaptchaCodeActivity2.this, account, 2, null);
            }

            @Override
            public void onCancel() {

            }
        }, "", "");
    }
}
