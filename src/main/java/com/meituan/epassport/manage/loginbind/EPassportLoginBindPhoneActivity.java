package com.meituan.epassport.manage.loginbind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

/**
 * Hosts the phone-binding fragment and reports RESULT_OK to its caller on every exit path: back,
 * successful bind, or skip.
 */
public class EPassportLoginBindPhoneActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1110382103294437048L);
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4205951)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4205951);
            return;
        }
        // The result is set before super.onBackPressed(), which can already finish the activity
        // and hand the caller the result set so far; finish() is called again so the activity
        // closes on back in every case.
        setResult(RESULT_OK);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7208792)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7208792);
            return;
        }
        super.onCreate(bundle);
        EPassportLoginBindPhoneFragment newInstance = EPassportLoginBindPhoneFragment.newInstance();
        // Both callbacks return false, and the fragment then runs its own fallback: on success a
        // second toast and a second finish(); on skip a second finish(). Returning true would
        // leave only the activity's handling.
        newInstance.setListener(new LoginBindListener() {
            @Override
            public boolean onBindSuccess() {
                ToastUtils.show(EPassportLoginBindPhoneActivity.this, LocalizedStrings.get(
                        "ep_sdk_bind_success",
                        ResourceUtils.getString(R.string.epassport_phone_bind_success)));
                EPassportLoginBindPhoneActivity.this.setResult(RESULT_OK);
                EPassportLoginBindPhoneActivity.this.finish();
                return false;
            }

            @Override
            public boolean onBindSkipped() {
                EPassportLoginBindPhoneActivity.this.setResult(RESULT_OK);
                EPassportLoginBindPhoneActivity.this.finish();
                return false;
            }
        });
        // The no-title feature must be requested before setContentView
        // or the support library throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        // Replaces rather than adds the fragment, so the container holds only this fragment. A
        // recreated activity builds a new one here.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, newInstance).commitAllowingStateLoss();
    }

}
