/*
 * Collects an account, an international dialling code and a mobile number, and hands them with a
 * single SMS-code factor to an AuthFirstView. d4 opens the screen for a result with the account
 * pre-filled, while start goes through deliverTo with login info. onCreate fills the fields and
 * wires the back and login buttons.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.utils.OnViewClickListener;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Login type 2: account and its mobile number; the number is checked against the account
 * (native/login/checkMobile) and the login finishes with an SMS code on SmsCaptchaCodeActivity.
 */
public class VerifyAccountAndPhoneActivity extends BaseLoginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_ACCOUNT = "key_account";
    /**
     * Pre-filled into the code field; the user may change it, and whatever the field holds,
     * trimmed, is what gets sent.
     */
    public static final String DEFAULT_INTER_CODE = "86";

    static {
        com.meituan.android.paladin.Paladin.record(4409542771853090663L);
    }

    public EditText accountEdit;
    public EditText interCodeEdit;
    public EditText phoneEdit;
    public TextView errorText;
    public AuthFirstView authHandler;

    /**
     * Starts this screen for a result under requestCode, with account pre-filled. A null account
     * leaves the field empty because setText treats null as empty text.
     */
    public static void d4(Activity activity, String account, int requestCode) {
        Intent intent = new Intent(activity, VerifyAccountAndPhoneActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, String loginInfo) {
        deliverTo(activity, VerifyAccountAndPhoneActivity.class, loginInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account_phone);
        accountEdit = findViewById(R.id.mAccountEdit);
        interCodeEdit = findViewById(R.id.mInterCodeEdit);
        phoneEdit = findViewById(R.id.mPhoneEdit);
        errorText = findViewById(R.id.mErrorText);
        accountEdit.setText(getIntent().getStringExtra(KEY_ACCOUNT));
        interCodeEdit.setText(DEFAULT_INTER_CODE);
        authHandler = new AuthFirstView(this);
        findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.mLoginBtn).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                String account = accountEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                // Both values are trimmed first, so whitespace-only input counts as empty and
                // shows the prompt. The dialling code is not checked and may be sent empty.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(phone)) {
                    errorText.setText(R.string.sso_input_account_phone);
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
                // Hides an error left over from an earlier failed tap before the auth starts.
                errorText.setVisibility(View.GONE);
                List<AuthFactor> factors = new ArrayList<>();
                // The factor list holds just one entry, the code "smsCode" with its localized
                // name.
                factors.add(new AuthFactor("smsCode", getString(R.string.sso_factor_sms)));
                authHandler.startAuth(interCodeEdit.getText().toString().trim(), phone, account, factors);
            }
        });
    }
}
