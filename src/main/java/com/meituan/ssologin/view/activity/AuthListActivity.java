/*
 * Shows the authentication factors handed over by the caller as a two-column grid and turns a tap
 * on a factor into a presenter call. SMS factors check the phone number and account, while
 * trusted-device and face factors ask the presenter for a code. showAccountError runs the
 * YodaConfirm flow for a request code and sends its result to verifyFace or verifyDeviceFace. The
 * activity is the LoginView for AuthListPresenter, whose callbacks open the SMS code, captcha, web
 * or device-trust screens. The presenter is created in onCreate and detached in onDestroy, and the
 * intent extras written by start are read once in onCreate.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.android.yoda.YodaConfigBuilder;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.presenter.AuthListPresenter;
import com.meituan.ssologin.utils.AnalyticsUtils;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.view.adapter.FactorAdapter;
import com.meituan.ssologin.view.api.LoginView;
import com.meituan.ssologin.view.fragment.ImageCaptchaDialogFragment;
import com.meituan.ssologin.view.widget.ItemSpaceDecoration;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class AuthListActivity extends ThemedActivity implements LoginView {

    /**
     * Created in onCreate with this activity as its view, so every presenter result comes back
     * through the LoginView methods below.
     */
    public AuthListPresenter authPresenter;
    public RecyclerView recyclerView;
    public FactorAdapter factorAdapter;
    public DialogHelper loadingDialog;
    /**
     * Read from the intent in onCreate; it is null when the extra is missing, which
     * refreshFactorList tolerates.
     */
    public ArrayList<AuthFactor> factorList;
    /**
     * The account, phone number and international code come from the intent extras and are passed
     * unchanged to the presenter and to the screens opened from here.
     */
    public String uname;
    public String phone;
    public String interCode;

    static {
        Paladin.record(6184763455581764475L);
    }

    public AuthListActivity() {
    }

    /**
     * The extra keys written here must match the ones onCreate reads. The factor list travels as a
     * Serializable ArrayList.
     */
    public static void start(Activity activity, String uname, ArrayList<AuthFactor> factorList, String phone, String interCode) {
        Intent intent = new Intent(activity, AuthListActivity.class);
        intent.putExtra("intent_key_uname", uname);
        intent.putExtra("intent_key_factor_list", factorList);
        intent.putExtra("intent_key_phone", phone);
        intent.putExtra("intent_key_inter_code", interCode);
        activity.startActivity(intent);
    }

    /**
     * When assistance applies, index 0 of the choice list is colleague assistance and index i
     * opens urls[i - 1]. For example, two configured helper URLs give three items, and picking
     * item 2 opens the second URL. Otherwise a generic help dialog is shown.
     */
    public final void showHelpOptions() {
        if (this.authPresenter.isAssisted()) {
            List<String> items = new ArrayList<>();
            items.add(this.getString(R.string.assist_help));
            final List<String> urls = new ArrayList<>();
            Map<String, String> otherHelperUrls = SsoClient.getInstance().getConfig().getOtherHelperUrls();
            if (otherHelperUrls != null && otherHelperUrls.size() > 0) {
                Iterator iterator = otherHelperUrls.entrySet().iterator();

                // Labels and URLs are added in the same pass, so their positions stay aligned. The
                // menu order is the map's iteration order.
                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    items.add((String) entry.getKey());
                    urls.add((String) entry.getValue());
                }
            }

            // The first item is colleague assistance, the rest open the configured help URLs
            this.loadingDialog.showChoiceDialog(items, new DialogHelper.ChoiceCallback() {
                public void onChoice(int index) {
                    // The choice dialog is closed before acting, so it does not stay above the
                    // next screen or request.
                    AuthListActivity.this.loadingDialog.dismissChoiceDialog();
                    if (index == 0) {
                        // Passes false here, while onCreate passes true for the startup check.
                        AuthListActivity.this.authPresenter.checkAssisted(AuthListActivity.this.uname, false);
                    } else {
                        LogUtils.openUrl(AuthListActivity.this, (String) urls.get(index - 1));
                    }

                }
            });
        } else {
            LogUtils.showHelpDialog(this, this.loadingDialog);
        }

    }

    /**
     * Builds the face-verification UI options, then starts confirmation for requestCode. faceType
     * uses the same numbering as the fetchYodaCode calls in onCreate: 1 for face goes to
     * verifyFace, and any other value goes to verifyDeviceFace.
     */
    public void showAccountError(String requestCode, final int faceType) {
        LogUtils.log(this, "getRequesetCode code : " + requestCode + ", type : " + faceType);

        try {
            JSONObject c = new JSONObject();

            // If one put fails, the keys after it are skipped, but confirmation still starts with
            // the options set so far.
            try {
                c.put("faceFaqShowFaqEntry", true);
                c.put("faceFaqActionTitle", "人脸认证遇到问题");
                c.put("faceFaqActionTitleColor", "");
                // The cancel and error actions both jump to the same assist page, with the account
                // appended to the link.
                c.put("cancelActionJumpURL", "ssologin://www.login-portal.example/jiaotu/commonweb?openinapp=1&type=assist&account=" + this.uname);
                c.put("errorActionJumpURL", "ssologin://www.login-portal.example/jiaotu/commonweb?openinapp=1&type=assist&account=" + this.uname);
                c.put("errorActionTitle", "");
                c.put("cancelActionTitle", "");
            } catch (Exception exception) {
                LogUtils.printException(exception);
            }

            // The outer try catches failures while creating or starting the confirm flow. They are
            // only logged, and no feedback reaches the user.
            YodaConfirm.getInstance(this, new YodaResponseListener() {
                // This requestCode parameter shadows the method's argument, so the value returned
                // by the flow is what gets verified. The device ID is read fresh on each call.
                public void onYodaResponse(String requestCode, String data) {
                    LogUtils.log(this, "getRequesetCode requestCode : " + requestCode + ", responseCode : " + data);
                    if (faceType == 1) {
                        AuthListActivity.this.authPresenter.verifyFace(AuthListActivity.this.uname, requestCode, data, LogUtils.getDeviceId(AuthListActivity.this));
                    } else {
                        AuthListActivity.this.authPresenter.verifyDeviceFace(AuthListActivity.this.uname, requestCode, data, LogUtils.getDeviceId(AuthListActivity.this));
                    }

                }

                public void onCancel(String s) {
                    LogUtils.log("AuthFirstActivity", "onCancel:" + s);
                }

                // Records an analytics event tagged with the account before logging the error
                // message.
                public void onError(String s, com.meituan.android.yoda.retrofit.Error error) {
                    Map labs = AnalyticsUtils.createLabs();
                    labs.put("account", AuthListActivity.this.uname);
                    AnalyticsUtils.logEvent(AuthListActivity.this, "", "", labs);
                    LogUtils.log("AuthFirstActivity", "onError:" + s + "---" + error.message);
                }
            }).registerBusinessUIConfig(YodaConfigBuilder.newInstance().setConfig(c).setParam("")).startConfirm(requestCode);
        } catch (Exception exception) {
            LogUtils.printException(exception);
        }

    }

    /**
     * Leaves the adapter untouched when the list is null or empty, so no empty grid is pushed.
     */
    public final void refreshFactorList() {
        if (this.factorList != null && this.factorList.size() > 0 && this.factorAdapter != null) {
            this.factorAdapter.setFactors(this.factorList);
        }

    }

    /**
     * Order matters here. The adapter, presenter and dialog helper must exist, and the extras must
     * be read, before the click listener can fire and before refreshFactorList runs.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(-2147483648);
        this.getWindow().clearFlags(67108864);
        this.getWindow().setStatusBarColor(LogUtils.applyAlpha(this.getResources().getColor(R.color.white), 0));
        (new Handler()).postAtFrontOfQueue(new Runnable() {
            public void run() {
                LogUtils.setStatusBarMode(AuthListActivity.this, false);
            }
        });
        this.setContentView(Paladin.trace(R.layout.activity_auth_list));
        this.authPresenter = new AuthListPresenter(this);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.mRecyclerView);
        this.factorAdapter = new FactorAdapter(this);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.addItemDecoration(new ItemSpaceDecoration());
        this.recyclerView.setAdapter(this.factorAdapter);
        this.loadingDialog = new DialogHelper(this);
        this.uname = this.getIntent().getStringExtra("intent_key_uname");
        this.phone = this.getIntent().getStringExtra("intent_key_phone");
        this.interCode = this.getIntent().getStringExtra("intent_key_inter_code");
        // This is an unchecked cast of the Serializable extra, and it yields null when start was
        // not used.
        this.factorList = (ArrayList) this.getIntent().getSerializableExtra("intent_key_factor_list");
        this.factorAdapter.setOnFactorClickListener(new FactorAdapter.OnFactorClickListener() {
            public void onFactorClick(int position, AuthFactor authFactor) {
                if (authFactor != null) {
                    LogUtils.log(this, "authlist item=" + authFactor.getCode() + "&mUname=" + AuthListActivity.this.uname + "&phone" + AuthListActivity.this.phone);
                    // Codes are compared without regard to case, and any code that matches no
                    // branch is ignored. The phone is sent as interCode + "-" + phone, so "86" and
                    // "13800000000" become "86-13800000000".
                    if (authFactor.getCode().equalsIgnoreCase("smsCode")) {
                        AuthListActivity.this.authPresenter.checkPhoneAndMis(AuthListActivity.this.interCode + "-" + AuthListActivity.this.phone, AuthListActivity.this.uname, LogUtils.getDeviceId(AuthListActivity.this), (String) null);
                    } else if (authFactor.getCode().equalsIgnoreCase("")) {
                        JTLoginActivity.launchPwdAuth(AuthListActivity.this, 2, AuthListActivity.this.uname, AuthListActivity.this.phone);
                    } else if (authFactor.getCode().equalsIgnoreCase("TrustedDevice")) {
                        // Trusted device passes 2 and face passes 1, matching the faceType check
                        // in showAccountError.
                        AuthListActivity.this.authPresenter.fetchYodaCode(AuthListActivity.this.uname, LogUtils.getDeviceId(AuthListActivity.this), 2);
                    } else if (authFactor.getCode().equalsIgnoreCase("face")) {
                        AuthListActivity.this.authPresenter.fetchYodaCode(AuthListActivity.this.uname, LogUtils.getDeviceId(AuthListActivity.this), 1);
                    }
                }

            }
        });
        this.refreshFactorList();
        // Checks at startup whether assistance applies; showHelpOptions later relies on the
        // presenter's isAssisted answer.
        this.authPresenter.checkAssisted(this.uname, true);
        this.findViewById(R.id.mFeedBackBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AuthListActivity.this.showHelpOptions();
            }
        });
        // The button is hidden only when a config exists and disables feedback. A null config
        // leaves it visible.
        if (SsoClient.getInstance().getConfig() != null && !SsoClient.getInstance().getConfig().isFeedbackEnabled()) {
            this.findViewById(R.id.mFeedBackBtn).setVisibility(View.GONE);
        }

        this.findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AuthListActivity.this.finish();
            }
        });
    }

    /**
     * Detaches the presenter from this view when the activity is destroyed, before the superclass
     * tears it down.
     */
    public void onDestroy() {
        if (this.authPresenter != null) {
            this.authPresenter.detach();
        }

        super.onDestroy();
    }

    /**
     * Shows an image captcha dialog for the account. Confirming it repeats the same
     * phone-and-account check as tapping the SMS factor, and cancelling does nothing.
     */
    public void dismissDialog() {
        LogUtils.log(this, "");
        ImageCaptchaDialogFragment imageCaptchaDialogFragment = ImageCaptchaDialogFragment.newInstance(this.uname);
        imageCaptchaDialogFragment.setListener(new DialogHelper.ConfirmCallback() {
            public void onConfirm() {
                AuthListActivity.this.authPresenter.checkPhoneAndMis(AuthListActivity.this.interCode + "-" + AuthListActivity.this.phone, AuthListActivity.this.uname, LogUtils.getDeviceId(AuthListActivity.this), (String) null);
            }

            public void onCancel() {
            }
        });
        // commitAllowingStateLoss lets the fragment be added even after the activity state was
        // saved. In that case the dialog may not survive a restore.
        this.getFragmentManager().beginTransaction().add(imageCaptchaDialogFragment, "ImgAuthCodeFragment").commitAllowingStateLoss();
    }

    /**
     * Every presenter error is only shown as a short toast; errorCode is not used.
     */
    public void onError(int errorCode, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The loading dialog is skipped while the activity is finishing, so it is not attached to a
     * closing window.
     */
    public void showProgress() {
        if (!this.isFinishing()) {
            this.loadingDialog.showLoading(this.getString(R.string.pls_wait));
        }

    }

    /**
     * Opens the SMS code screen with this account's phone, country code and account, and marks the
     * origin as 2.
     */
    public void showDialog() {
        LogUtils.log(this, "");
        Intent intent = new Intent(this, SmsCaptchaCodeActivity.class);
        intent.putExtra(SmsCaptchaCodeActivity.phoneNumberKey, this.phone);
        intent.putExtra(SmsCaptchaCodeActivity.countryCodeKey, this.interCode);
        intent.putExtra(SmsCaptchaCodeActivity.accountKey, this.uname);
        intent.putExtra(SmsCaptchaCodeActivity.fromKey, 2);
        this.startActivity(intent);
    }

    public void onVerifyRequired(String msg) {
        LogUtils.log(this, "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the loading dialog, serialises the response data to JSON and hands it to the login
     * activity before finishing. If any step throws, the exception is logged and this screen stays
     * open.
     */
    public void onLoginSuccess(LoginResponse loginResponse) {
        AnalyticsUtils.logEvent(this, "", "", AnalyticsUtils.createLabs());
        LogUtils.log(this, "");

        try {
            this.hideProgress();
            LogUtils.log(this, "onLoginSuccess");
            String e = LoginUtils.toJson(loginResponse.getData());
            LoginUtils.startLoginActivity(this, e);
            LogUtils.log(this, "onLoginSuccess， getAuthorizating ： " + LoginStateManager.instance.getLoggedIn());
            this.finish();
        } catch (Exception exception) {
            LogUtils.printException(exception);
        }

    }

    /**
     * Unlike onLoginSuccess, this opens the device-trust success screen but does not finish this
     * activity.
     */
    public void onSmsLoginSuccess(LoginResponse loginResponse) {
        LogUtils.log(this, "设备认证登录成功");

        try {
            DeviceTrustSuccessActivity.start(this, LoginUtils.toJson(loginResponse.getData()));
        } catch (Exception exception) {
            LogUtils.printException(exception);
        }

    }

    /**
     * Both showNotice and showMessage open the web view screen with the given message.
     */
    public void showNotice(String msg) {
        CommonWebViewActivity.start(this, msg);
    }

    public void hideProgress() {
        this.loadingDialog.hideLoading();
    }

    public void showMessage(String msg) {
        CommonWebViewActivity.start(this, msg);
    }

    /**
     * No degraded mode is handled on this screen.
     */
    public void needDegraded() {
    }

    /**
     * The handling sits between PrivacyAop.enter and exit, so both calls bracket the whole result
     * handling.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrivacyAop.enter();
        super.onActivityResult(requestCode, resultCode, data);
        // 101: colleague-assisted verification finished
        if (requestCode == 101 && resultCode == -1) {
            LogUtils.log(this, "同事辅助验证成功");
            this.authPresenter.loginAssisted(this.uname, LogUtils.getDeviceId(this));
        }
        PrivacyAop.exit();
    }

}
