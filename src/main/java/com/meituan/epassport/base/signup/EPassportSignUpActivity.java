/*
 * Shows the sign-up screen. It asks for a window without a title, inflates a shared layout that
 * has a container view, and on first creation puts in an EPassportSignUpFragment with a fixed
 * title, an empty subtitle and the login link shown.
 */
package com.meituan.epassport.base.signup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class EPassportSignUpActivity extends AppCompatActivity {
    static {
        Paladin.record(440514022988699089L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If PatchProxy reports a replacement for onCreate, the call goes to it and none of the
        // steps below run, not even super.onCreate.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14968902)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14968902);
            return;
        }

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because window features
        // cannot change once content is added and a later request throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        if (savedInstanceState == null) {
            EPassportSignUpFragment fragment = EPassportSignUpFragment.newInstance("商家注册", "", true);
            // The fragment is added only on first creation; on recreation the restored one is kept.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
