/*
 * Phone-number login by SMS. The send button asks the LoginPresenter for a code, and the login
 * button submits the number, dialling code and code, both only when the number field is non-empty.
 * The presenter answers through the FullLoginView callbacks. Success finishes with the login data
 * as JSON, a retry with a multiple-account block opens SelectAccountActivity, and factor requests
 * open AuthListActivity. Most messages land in the single error line through showSelectError,
 * while showMessage and showNotice open a web view. onDestroy detaches the presenter and dismisses
 * the dialog helper.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.presenter.LoginPresenter;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.OnViewClickListener;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.view.api.FullLoginView;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Login type 2 with select-account login on: mobile number and SMS code
 * (native/mobile/sendSmsCode, native/mobile/smscode/login); several accounts of the number lead to
 * SelectAccountActivity.
 */
public class VerifySMSAndPhoneActivity extends BaseLoginActivity implements FullLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_ACCOUNT = "key_account";
    /**
     * Pre-filled into the dialling-code field; interCode() returns whatever the field holds,
     * trimmed.
     */
    public static final String DEFAULT_INTER_CODE = "86";

    static {
        com.meituan.android.paladin.Paladin.record(-6807447705335812041L);
    }

    public EditText interCodeEdit;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView sendButton;
    public TextView loginButton;
    public TextView errorText;
    public DialogHelper dialogHelper;
    public LoginPresenter presenter;

    /**
     * Starts this screen for a result under requestCode, with the account stored under
     * KEY_ACCOUNT.
     */
    public static void d4(Activity activity, String account, int requestCode) {
        Intent intent = new Intent(activity, VerifySMSAndPhoneActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, String loginInfo) {
        deliverTo(activity, VerifySMSAndPhoneActivity.class, loginInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_sms_phone);
        interCodeEdit = findViewById(R.id.mInterCodeEdit);
        phoneEdit = findViewById(R.id.mPhoneEdit);
        codeEdit = findViewById(R.id.mCodeEdit);
        sendButton = findViewById(R.id.mSendBtn);
        loginButton = findViewById(R.id.mLoginBtn);
        errorText = findViewById(R.id.mErrorText);
        interCodeEdit.setText(DEFAULT_INTER_CODE);
        dialogHelper = new DialogHelper(this);
        presenter = new LoginPresenter(this, 0);
        findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (checkPhone()) {
                    // The client info from LogUtils goes with each request. An empty number shows
                    // a prompt through checkPhone and sends nothing.
                    presenter.sendCaptchaByMobile(phone(), interCode(), LogUtils.getClientInfo(VerifySMSAndPhoneActivity.this));
                }
            }
        });
        loginButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                String code = codeEdit.getText().toString().trim();
                // An empty code is ignored without any message, unlike an empty number, which
                // shows the phone prompt.
                if (checkPhone() && !TextUtils.isEmpty(code)) {
                    presenter.smsSelectAccountLogin(phone(), interCode(), code, false, LogUtils.getClientInfo(VerifySMSAndPhoneActivity.this));
                }
            }
        });
    }

    /**
     * Read from the field at each call, so the factor and retry callbacks use what the field holds
     * at that moment, not necessarily what was sent.
     */
    public String phone() {
        return phoneEdit.getText().toString().trim();
    }

    public String interCode() {
        return interCodeEdit.getText().toString().trim();
    }

    /**
     * Only the trimmed number's emptiness is checked here; its format and length are not.
     */
    public boolean checkPhone() {
        if (TextUtils.isEmpty(phone())) {
            showSelectError(getString(R.string.sso_input_phone));
            return false;
        }
        return true;
    }

    @Override
    public void showFullLoading() {
        dialogHelper.showLoading(getString(R.string.pls_wait));
    }

    @Override
    public void hideFullLoading() {
        dialogHelper.hideLoading();
    }

    @Override
    public void onFullFactorRequired(LoginResponse loginResponse) {
        // getData() is used without a null check, so this callback needs a response that carries
        // data. A null factor list becomes an empty list, and a non-null one is copied into a new
        // ArrayList.
        LoginResponse.Data data = loginResponse.getData();
        AuthListActivity.start(this, data.getAccount(),
                data.getFactorList() == null ? new ArrayList<AuthFactor>() : new ArrayList<>(data.getFactorList()),
                phone(), interCode());
    }

    @Override
    public void onAccountFactors(List<String> mobileList, List<AuthFactor> authMethods) {
        // An empty account is passed. The factor list is copied, or replaced by an empty one, as
        // in onFullFactorRequired.
        AuthListActivity.start(this, "", authMethods == null ? new ArrayList<AuthFactor>() : new ArrayList<>(authMethods), phone(), interCode());
    }

    @Override
    public void showFullFailure(int code, String error) {
        showSelectError(error);
    }

    @Override
    public void showFullWarning(String msg) {
        // An empty warning is dropped so the current error line stays as it is; passing it on
        // would hide the line.
        if (!TextUtils.isEmpty(msg)) {
            showSelectError(msg);
        }
    }

    @Override
    public void showMessage(String msg) {
        // The message is handed to CommonWebViewActivity.start instead of being shown inline;
        // showNotice does the same.
        CommonWebViewActivity.start(this, msg);
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        LogUtils.recordLoginSuccess(this);
        // The success is recorded first. Then LoginUtils serializes the response data to JSON,
        // which becomes the result passed to finishWithLoginResult.
        finishWithLoginResult(LoginUtils.toJson(loginResponse.getData()));
    }

    @Override
    public void onFullRetry(LoginResponse loginResponse) {
        LoginResponse.Data data = loginResponse.getData();
        // Only a retry carrying the multiple-account block leads anywhere: SelectAccountActivity
        // gets its number, dialling code and ticket. Without the block, this screen does nothing.
        if (data.getNativeMoreAccount() != null) {
            SelectAccountActivity.start(this, data.getNativeMoreAccount().getMobile(),
                    data.getNativeMoreAccount().getInterCode(), data.getNativeMoreAccount().getMoreAccountTicket());
        }
    }

    @Override
    public void verifyCredentials(String requestCode, String message) {
        showSelectError(message);
    }

    @Override
    public void showNotice(String msg) {
        CommonWebViewActivity.start(this, msg);
    }

    @Override
    public void showFullError(String msg) {
        showSelectError(msg);
    }

    @Override
    public void clearFields() {
        // Only the code is cleared; the number and dialling code stay for another attempt.
        codeEdit.setText("");
    }

    @Override
    public void setSubmitEnabled(boolean enable) {
        // A code was sent: the login button is ready.
        loginButton.setEnabled(true);
        Toast.makeText(this, R.string.sso_code_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSelectError(String msg) {
        errorText.setText(msg);
        // A null or empty message hides the line, so any path through here can also clear a shown
        // error.
        errorText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAccountWarning(String msg) {
        showSelectError(msg);
    }

    @Override
    public void showWarning(@NonNull String msg) {
        showSelectError(msg);
    }

    @Override
    public void showInfo(@NonNull String msg) {
        showSelectError(msg);
    }

    @Override
    public void showProgress() {
        // Uses the same loading dialog as showFullLoading; both pairs of hooks share the single
        // DialogHelper.
        dialogHelper.showLoading(getString(R.string.pls_wait));
    }

    @Override
    public void hideProgress() {
        dialogHelper.hideLoading();
    }

    @Override
    public void needDegraded() {
        // The toast is shown before the hand-off to JTLoginActivity's degraded launch.
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        JTLoginActivity.launchDegraded(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and the loading dialog dismissed before super.onDestroy, so
        // neither is left tied to the destroyed activity.
        presenter.detach();
        dialogHelper.dismiss();
        super.onDestroy();
    }
}
