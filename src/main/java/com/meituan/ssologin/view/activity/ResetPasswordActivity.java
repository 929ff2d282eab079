/*
 * Lets the user set a new password for the account passed in the intent. onCreate wires the views,
 * and submit checks the two entries locally before sending one reset request with the account, the
 * password and the device id. The request's Disposable is kept in request so that onDestroy can
 * cancel it. A 200 answer closes the screen with a toast, and any other outcome fills the error
 * line.
 */
package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.biz.api.PasswordApi;
import com.meituan.ssologin.biz.impl.ResetPasswordImpl;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.retrofit.IBaseView;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.OnViewClickListener;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.sankuai.vss.yxsupplier.R;

import io.reactivex.disposables.Disposable;

/**
 * New password of an account after its IAM SMS code was verified on this device
 * (pass/actions/reset).
 */
public class ResetPasswordActivity extends ThemedActivity implements IBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * submit rejects a shorter password before any network call; exactly 8 characters, for example
     * "abc12345", passes.
     */
    public static final int MIN_PASSWORD_LENGTH = 8;
    /**
     * Read once from the intent extra "intent_key_account". It is shown on screen and sent
     * unchanged in the reset request, so a missing extra leaves it null.
     */
    public String account;
    public EditText passwordEdit;
    public EditText confirmEdit;
    public TextView errorText;
    public TextView submitButton;
    public PasswordApi passwordApi;
    /**
     * Set in onStart of the current request, so only the latest one is kept. onDestroy disposes it
     * so that no callback reaches the finished activity.
     */
    public Disposable request;

    static {
        com.meituan.android.paladin.Paladin.record(7386521208962170437L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        account = getIntent().getStringExtra("intent_key_account");
        passwordApi = new ResetPasswordImpl();
        ((TextView) findViewById(R.id.mAccountText)).setText(account);
        passwordEdit = findViewById(R.id.mPasswordEdit);
        confirmEdit = findViewById(R.id.mConfirmEdit);
        errorText = findViewById(R.id.mErrorText);
        submitButton = findViewById(R.id.mConfirmBtn);
        findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                submit();
            }
        });
    }

    public void submit() {
        String password = passwordEdit.getText().toString();
        // Length is checked before equality, so a short password reports too-short even when the
        // confirmation differs.
        if (password.length() < MIN_PASSWORD_LENGTH) {
            showError(getString(R.string.sso_password_too_short));
            return;
        }
        if (!password.equals(confirmEdit.getText().toString())) {
            showError(getString(R.string.sso_password_not_same));
            return;
        }
        // Uptime-clock time taken just before the call; it does not jump with wall-clock changes,
        // and each report gets it along with the outcome.
        final long startTime = SystemClock.uptimeMillis();
        passwordApi.resetPassword(new ResetPasswordRequest(account, password, AppInfo.getInstance().getDeviceId()))
                .compose(RxHelper.<IamBaseResponse>singleModeThread(this))
                .subscribe(new KNetObserver<IamBaseResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        request = d;
                    }

                    @Override
                    public void onResult(IamBaseResponse response) {
                        // Every server answer is reported before its status is checked, success or
                        // not; onFailure reports the fixed code 3 instead of a status.
                        SsoCatReporter.report("sso_reset_password", response.getStatus(), startTime);
                        if (response.getStatus() == 200) {
                            Toast.makeText(ResetPasswordActivity.this, R.string.sso_password_reset_done, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // A non-200 answer without an error object passes an empty message,
                            // which showError turns into a hidden error line.
                            showError(response.getError() == null ? "" : response.getError().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        SsoCatReporter.report("sso_reset_password", 3, startTime);
                        showError(errorMsg);
                    }
                });
    }

    public void showError(String msg) {
        errorText.setText(msg);
        // A null or empty message hides the line instead of leaving a blank gap, so showError("")
        // also clears an earlier error.
        errorText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showProgress() {
        // Disabling the button while a request is in progress keeps repeated taps from sending
        // further resets.
        submitButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        submitButton.setEnabled(true);
    }

    @Override
    public void needDegraded() {
        JTLoginActivity.launchDegraded(this);
    }

    @Override
    public void onDestroy() {
        // request stays null when submit never reached the subscription, for example when the
        // password checks failed.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
