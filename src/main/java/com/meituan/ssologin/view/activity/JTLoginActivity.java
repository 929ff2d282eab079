/*
 * A login screen that takes an account and a password and sends them, with the client info, to one
 * of two APIs chosen by the type extra. The reply decides what happens next: a pass ends with the
 * login result, and other replies open the second-factor list, the account picker, an error line,
 * the degraded web login or a to-do check page. Each request is added to disposables when it
 * starts and cleared in onDestroy. Other screens return to this one through launchLoginResult and
 * launchDegraded, which reuse the running instance.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.biz.impl.AccountLoginImpl;
import com.meituan.ssologin.biz.impl.PasswordAuthApiImpl;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.OnViewClickListener;
import com.meituan.ssologin.utils.business.ForgetPasswordHelper;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.meituan.ssologin.view.api.AccountLoginView;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The account and password login screen (login type 1). Type TYPE_LOGIN signs in with
 * native/mfa/login/pwd; TYPE_PWD_AUTH checks the password as the second factor of a fixed account
 * (native/login/auth/pwd). The result goes back to the caller as "login_result".
 */
public class JTLoginActivity extends BaseLoginActivity implements AccountLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values of the KEY_TYPE extra; a missing extra is read as TYPE_LOGIN.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_PWD_AUTH = 2;
    public static final String KEY_TYPE = "key_login_type";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_DESC = "key_desc";
    public static final String KEY_ACCOUNT = "key_account";
    public static final String KEY_PHONE = "key_phone";
    /**
     * A boolean extra; when true, the screen asks for the degraded login on creation or when it is
     * brought back.
     */
    public static final String KEY_DEGRADED = "key_degraded";

    static {
        com.meituan.android.paladin.Paladin.record(2291860412207330553L);
    }

    public int type;
    public EditText accountEdit;
    public EditText passwordEdit;
    public TextView errorText;
    public TextView loginButton;
    public DialogHelper dialogHelper;
    /**
     * Holds every running request, so onDestroy can dispose them and no reply reaches a finished
     * screen.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The account last submitted, or the fixed account for the password check. It is the fallback
     * when an auth reply names no account.
     */
    public String account;

    /**
     * Opens the login screen for a result (SsoClient.startLoginActivity).
     */
    public static void g4(Activity activity, int type, String title, String desc, int requestCode) {
        // The outcome reaches the caller's onActivityResult under requestCode. A null title falls
        // back to the config title in onCreate.
        Intent intent = new Intent(activity, JTLoginActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DESC, desc);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Password as second factor of account.
     */
    public static void launchPwdAuth(Activity activity, int type, String account, String phone) {
        // Started without a result request; in this type, onLoginSuccess passes the outcome on to
        // the login screen below.
        Intent intent = new Intent(activity, JTLoginActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivity(intent);
    }

    /**
     * Hands a finished login to the running login screen.
     */
    public static void launchLoginResult(Activity activity, String loginInfo) {
        // deliverTo's CLEAR_TOP plus SINGLE_TOP closes the screens above a running JTLoginActivity
        // and hands it the result in onNewIntent, which finishes it with that result.
        deliverTo(activity, JTLoginActivity.class, loginInfo);
    }

    /**
     * Back to the login screen, which then asks the server for the degraded (web) login.
     */
    public static void launchDegraded(Activity activity) {
        Intent intent = new Intent(activity, JTLoginActivity.class);
        // The same flag pair as deliverTo: the screens above are closed, and the running instance
        // receives onNewIntent instead of a new copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_DEGRADED, true);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jt_login);
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_LOGIN);
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        dialogHelper = new DialogHelper(this);
        accountEdit = findViewById(R.id.mAccountEdit);
        passwordEdit = findViewById(R.id.mPasswordEdit);
        errorText = findViewById(R.id.mErrorText);
        loginButton = findViewById(R.id.mLoginBtn);
        TextView titleText = findViewById(R.id.mTitleText);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else if (SsoClient.getInstance().getConfig() != null && !TextUtils.isEmpty(SsoClient.getInstance().getConfig().getTitle())) {
            titleText.setText(SsoClient.getInstance().getConfig().getTitle());
        }
        // In the password check the account is fixed, so it is shown but cannot be edited.
        if (type == TYPE_PWD_AUTH) {
            accountEdit.setText(account);
            accountEdit.setEnabled(false);
        }
        View backButton = findViewById(R.id.mBackBtn);
        // The back button is hidden only when a config exists and asks for that; without a config
        // it stays visible.
        if (SsoClient.getInstance().getConfig() != null && !SsoClient.getInstance().getConfig().isShowBackButton()) {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Debounced, so a double tap within 500 ms sends one login request.
        loginButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                submit();
            }
        });
        findViewById(R.id.mForgetBtn).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Opens the forget-password flow with the trimmed typed account filled in.
                ForgetPasswordHelper.startForgetPassword(JTLoginActivity.this, accountEdit.getText().toString().trim(), 0, null);
            }
        });
        // Handles the degraded extra on first creation; onNewIntent handles it when the screen is
        // reused.
        if (getIntent().getBooleanExtra(KEY_DEGRADED, false)) {
            queryDegraded();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // super runs first, so a login_result extra in the same intent finishes the screen through
        // BaseLoginActivity before the degraded flag is checked.
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(KEY_DEGRADED, false)) {
            queryDegraded();
        }
    }

    public void submit() {
        String name = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The account is trimmed but the password is not, so spaces in a password are sent as
        // typed. A blank account or an empty password shows the prompt and sends nothing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showError(0, getString(R.string.sso_input_account_password));
            return;
        }
        errorText.setVisibility(View.GONE);
        // Stored here so an auth reply without an account of its own can fall back to it.
        account = name;
        final long startTime = SystemClock.uptimeMillis();
        // The metric key depends on the type. It is reported with the server code, or 3 on a
        // transport failure, plus the time since startTime.
        final String metric = type == TYPE_PWD_AUTH ? "sso_auth_pwd" : "sso_login_pwd";
        (type == TYPE_PWD_AUTH
                ? new PasswordAuthApiImpl().pwdLogin(name, password, LogUtils.getClientInfo(this))
                : new AccountLoginImpl().pwdLogin2(name, password, "", LogUtils.getClientInfo(this)))
                .compose(RxHelper.<LoginResponse>singleModeThread(this))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        // Registered so onDestroy can cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    public void onResult(LoginResponse response) {
                        // The metric records the server code before the reply is routed, so errors
                        // and second-factor replies are counted too.
                        SsoCatReporter.report(metric, response.getCode(), startTime);
                        handleLoginResponse(response, name);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Code 3 marks a transport failure in SsoCatReporter's codes; the failure
                        // message appears in the error line.
                        SsoCatReporter.report(metric, 3, startTime);
                        JTLoginActivity.this.onError(-1, errorMsg);
                    }
                });
    }

    /**
     * One login reply: pass signs in, auth asks for a second factor, moreAccount lets the person
     * choose one of the accounts of the mobile number.
     */
    public void handleLoginResponse(LoginResponse response, String name) {
        // Only code 200 reads data, and data's type picks the route. A 200 reply with any other
        // type changes nothing on screen.
        if (response.getCode() == 200) {
            LoginResponse.Data data = response.getData();
            if ("pass".equals(data.getType())) {
                onLoginSuccess(response);
            } else if ("auth".equals(data.getType())) {
                // Uses the submitted account when the reply names none. The factor list is copied
                // into a new ArrayList, which is empty when the reply has no list.
                AuthListActivity.start(this, TextUtils.isEmpty(data.getAccount()) ? account : data.getAccount(),
                        data.getFactorList() == null ? new ArrayList<AuthFactor>() : new ArrayList<>(data.getFactorList()),
                        data.getMobile(), data.getInterCode());
            } else if ("moreAccount".equals(data.getType()) && data.getNativeMoreAccount() != null) {
                // moreAccount also needs nativeMoreAccount; without it the reply matches no branch
                // and nothing happens.
                SelectAccountActivity.start(this, data.getNativeMoreAccount().getMobile(),
                        data.getNativeMoreAccount().getInterCode(), data.getNativeMoreAccount().getMoreAccountTicket());
            } else if ("lock".equals(data.getType())) {
                showError(response.getCode(), response.getMsg());
            }
        } else if (response.getCode() == 20034) {
            // Code 20034 switches to the degraded login: needDegraded shows a toast, then queries
            // the web login URL.
            needDegraded();
        } else if (response.getCode() == 200242) {
            // Code 200242 opens the to-do check page. Missing data or an empty URL opens nothing,
            // because showMessage ignores empty text.
            showMessage(response.getData() == null ? "" : response.getData().getTodoCheckUrl());
        } else {
            showError(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onLoginSuccess(LoginResponse response) {
        // The success is recorded before the result leaves this screen, in both the login and
        // password-check types.
        LogUtils.recordLoginSuccess(this);
        String loginInfo = LoginUtils.toJson(response.getData());
        if (type == TYPE_PWD_AUTH) {
            // The password was a second factor: the login screen below gets the result. This one
            // finishes first, so the result is not brought back to it.
            finish();
            LoginUtils.startLoginActivity(this, loginInfo);
        } else {
            // In a plain login, BaseLoginActivity saves the tgc, sets the cookie, notifies
            // listeners and returns RESULT_OK with loginInfo.
            finishWithLoginResult(loginInfo);
        }
    }

    public void queryDegraded() {
        new AccountLoginImpl().getDegraded()
                .compose(RxHelper.<DegradedResponse>singleModeThread(this))
                .subscribe(new KNetObserver<DegradedResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onResult(DegradedResponse response) {
                        // Opens the web login only for code 200 with a non-empty URL; any other
                        // reply is ignored with no message.
                        if (response.getCode() == 200 && response.getData() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
                            CommonWebViewActivity.start(JTLoginActivity.this, response.getData().getUrl());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failed degraded query is shown in the error line, like a failed login.
                        JTLoginActivity.this.onError(-1, errorMsg);
                    }
                });
    }

    @Override
    public void showNotice(String notice) {
        // The notice text is opened as a URL; empty text opens nothing.
        CommonWebViewActivity.start(this, notice);
    }

    @Override
    public void showError(int code, String err) {
        // The message is shown as given; the code is not used here.
        errorText.setText(err);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int action, String message) {
        showError(action, message);
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CommonWebViewActivity.start(this, msg);
        }
    }

    @Override
    public void showProgress() {
        // Disabling the button while a request runs stops another submit even after the 500 ms
        // debounce has passed.
        loginButton.setEnabled(false);
        dialogHelper.showLoading(getString(R.string.pls_wait));
    }

    @Override
    public void hideProgress() {
        loginButton.setEnabled(true);
        dialogHelper.hideLoading();
    }

    @Override
    public void needDegraded() {
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        queryDegraded();
    }

    @Override
    public void onDestroy() {
        // Disposes every running request and dismisses the loading dialog, so neither outlives the
        // screen.
        disposables.clear();
        dialogHelper.dismiss();
        super.onDestroy();
    }
}
