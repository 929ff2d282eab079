/*
 * Runs an SSO login from a dialog fragment. onCreate builds an SsoClient from the app's required
 * params and the current environment, then starts the login activity with request code 10000.
 * onActivityResult reads the JSON in the login_result extra and passes its ssoid to the callback
 * given through setCallback. The fragment then dismisses itself after any result.
 */
package com.meituan.epassport.base.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.network.EPassportEnv;
import com.meituan.ssologin.HostType;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.config.SsoConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理SSO登录的Fragment
 */
public class SSOFragment extends SimpleDialogFragment {
    public SsoClient ssoLogin;
    public SSOCallback callback2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrivacyAop.enter();
        // Another request code or a non-OK result reaches neither callback method, but the
        // fragment is still dismissed below.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("login_result");
            try {
                // A missing extra becomes an empty string, which fails to parse and lands in the
                // catch, so the callback gets onSsoCancelled; JSON without ssoid ends the same
                // way.
                JSONObject ret = new JSONObject(result != null ? result : "");
                String ssoid = ret.getString("ssoid");
                    /* SSOID获取成功 */
                if (callback2 != null) {
                    callback2.onSsoIdReceived(ssoid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                     /* 无法从Data获取SSOID */
                if (callback2 != null) {
                    callback2.onSsoCancelled();
                }
            }
        }

        // Allows the dismiss even if the host activity has already saved its state.
        dismissAllowingStateLoss();
        PrivacyAop.exit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client has to exist before startSsoLogin uses it; ssoLogin is null until
        // initSsoLogin runs.
        initSsoLogin();
        startSsoLogin();
    }

    public final void initSsoLogin() {
        SsoConfig.setConfigValue(1);

        RequiredParams requiredParams = ParamsManager.INSTANCE.getRequiredParams();
        // Only env type 4 selects the production host; any other value uses the test host.
        ssoLogin = new SsoClient.ClientBuilder()
                .setShowBackButton(false)
                .setTitle(requiredParams.getAppKey())//登录标题
                .setClientId("fe.epassport")
                .setHostAppId2(requiredParams.getAppId())
                .setHostType(EPassportEnv.INSTANCE.getEnvType() != 4 ? HostType.TEST :
                        HostType.PROD)
                .build(getContext());
    }

    @Override
    public void onResult(Object result) {

    }

    public final void startSsoLogin() {
        // This request code must match the 10000 that onActivityResult checks.
        ssoLogin.startLoginActivity(getActivity(), null, null, 10000);
    }

    public void setCallback(SSOCallback callback) {
        this.callback2 = callback;
    }
}
