/*
 * Shows a device-trust success screen, then after three seconds moves the stored login info on to
 * the next screen and closes. start puts the login info into the intent, and onCreate reads it
 * back, wires both buttons and posts finishRunnable on the handler built in the constructor. The
 * action button cancels that pending runnable before opening login itself, so only one onward
 * screen starts. onDestroy also removes the runnable, so it cannot fire after the activity is
 * gone.
 */
package com.meituan.ssologin.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.config.SsoConfig;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.sankuai.vss.yxsupplier.R;

public class DeviceTrustSuccessActivity extends ThemedActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String loginInfo;
    public Handler handler;
    public Runnable finishRunnable;

    static {
        com.meituan.android.paladin.Paladin.record(-2936616592549838198L);
    }

    public DeviceTrustSuccessActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceTrustSuccessActivity.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method id, the call goes to that
        // replacement and the body below is skipped; the same guard recurs throughout these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7410815)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7410815);
            return;
        }
        handler = new Handler();
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                // Picks the next screen: the renewal page when already logged in, otherwise by
                // SsoConfig value 1 or 2. For any other config value no screen starts and the
                // activity only finishes.
                if (LoginStateManager.instance.getLoggedIn()) {
                    //需要跳到续期页
                    RenewalSsoActivity.start(DeviceTrustSuccessActivity.this, loginInfo);
                } else if (1 == SsoConfig.getConfigValue()) {
                    JTLoginActivity.launchLoginResult(DeviceTrustSuccessActivity.this, loginInfo);
                } else if (2 == SsoConfig.getConfigValue()) {
                    VerifyAccountAndPhoneActivity.start(DeviceTrustSuccessActivity.this, loginInfo);
                }

                finish();
            }
        };
    }

    public static void start(Context context, String loginInfo) {
        Object[] objArr = {context, loginInfo};
        ChangeQuickRedirect changeQuickRedirect = DeviceTrustSuccessActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5681171)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5681171);
            return;
        }
        Intent intent = new Intent(context, DeviceTrustSuccessActivity.class);
        // This key must match the one onCreate reads, or loginInfo arrives as null.
        intent.putExtra("intent_key_login_info", loginInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = DeviceTrustSuccessActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1846429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1846429);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.Paladin.trace(R.layout.activity_device_trust_success));
        loginInfo = getIntent().getStringExtra("intent_key_login_info");
        findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceTrustSuccessActivity.this.finish();
            }
        });
        findViewById(R.id.mActionBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending runnable is removed first so it cannot also start a screen and call
                // finish after this click has done both.
                handler.removeCallbacks(finishRunnable);
                LoginUtils.startLoginActivity(DeviceTrustSuccessActivity.this, loginInfo);
                finish();
            }
        });
        // Starts the 3000 ms auto-advance. The back button finishes without removing this
        // callback, so onDestroy is what cancels it in that case.
        handler.postDelayed(finishRunnable, 3000);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16621410)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16621410);
            return;
        }
        super.onDestroy();
        handler.removeCallbacks(finishRunnable);
        // The runnable is removed before the reference is dropped; in the other order
        // removeCallbacks would get null and leave the posted runnable in the queue.
        finishRunnable = null;
    }
}
