/*
 * Hosts the email-binding flow in an activity with no title bar. It shows the rebind fragment when
 * the launching intent marks the account as already bound, and the first-time bind fragment
 * otherwise.
 */
package com.meituan.epassport.manage.bindemail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class EPassportBindEmailActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(61648543176573921L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] params = new Object[]{savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = EPassportBindEmailActivity.changeQuickRedirect;

        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11414036)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11414036);
            return;
        }

        super.onCreate(savedInstanceState);
        BaseFragment fragment;

        // 是否已经绑定邮箱
        boolean isCurrentAccountAlreadyBind = getIntent().getBooleanExtra("current_account_already_binded", false);

        // The extra defaults to false, so an intent without it gets the first-time bind fragment.
        // A fragment is built on every creation, even though on recreation it is never used.
        if (isCurrentAccountAlreadyBind) {
            fragment = EPassportReBindEmailFragment.newInstance();
        } else {
            fragment = EPassportBindEmailFragment.newInstance();
        }

        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(com.meituan.android.paladin.Paladin.trace(R.layout.epassport_activity_common_layout));


        // The fragment is added on first creation only; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss avoids an IllegalStateException when state has already been
            // saved, but the replacement may then be lost if the activity is restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
