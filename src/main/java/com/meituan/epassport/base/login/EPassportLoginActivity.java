/*
 * Hosts the login fragment in a title-less activity and forwards activity results to a fragment.
 * Registered login callbacks can intercept the back key, and the content slides up while the soft
 * keyboard is showing. onCreate picks the fragment factory depending on whether the launching
 * Intent has extras, then attaches a SoftKeyboardHelper that reports keyboard visibility to
 * onVisibilityChanged.
 */
package com.meituan.epassport.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.epassport.base.plugins.CallbackRegistry;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.epassport.base.utils.SoftKeyboardHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class EPassportLoginActivity extends AppCompatActivity implements SoftKeyboardHelper.VisibilityListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EPassportLoginFragment loginFragment;
    public View container;
    /**
     * Pixel size of the dp_70 dimension, read in onCreate and used as the upward shift while the
     * keyboard is open.
     */
    public int offset;

    static {
        Paladin.record(1813027483421047051L);
    }

    @Override
    public void onBackPressed() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14574751)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14574751);
        } else if (CallbackRegistry.getLoginCallbacks().onLoginCancel(this)) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4528508)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4528508);
            return;
        }
        PrivacyAop.enter();
        super.onActivityResult(requestCode, resultCode, data);
        // A fragment tagged "sso" takes precedence, so loginFragment does not receive the result
        // in that case. PrivacyAop.exit is called on both return paths to pair with enter.
        if (getSupportFragmentManager().findFragmentByTag("sso") != null) {
            getSupportFragmentManager().findFragmentByTag("sso").onActivityResult(requestCode, resultCode, data);
            PrivacyAop.exit();
            return;
        }
        if (this.loginFragment != null) {
            this.loginFragment.onActivityResult(requestCode, resultCode, data);
        }
        PrivacyAop.exit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16470392)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16470392);
            return;
        }
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Paladin.trace(R.layout.epassport_activity_common_layout));
        this.container = findViewById(R.id.container);
        this.offset = getResources().getDimensionPixelSize(R.dimen.dp_70);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "hide_close" key reads as false. The remember default comes from the theme
            // and the third-party flag from ThirdPartyConfig.
            boolean hideClose = bundle.getBoolean("hide_close");
            this.loginFragment = EPassportLoginFragment.newInstanceWithFlags(false, ThemeConfig.colors.isRememberPasswordDefault(), ThirdPartyConfig.isThirdPartyLoginEnabled(), hideClose);
        } else {
            this.loginFragment = EPassportLoginFragment.newDefaultInstance();
        }
        // Replace runs on every onCreate, so after recreation a new fragment takes the container's
        // place. Committing while allowing state loss avoids an exception if state was already
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, this.loginFragment).commitAllowingStateLoss();
        SoftKeyboardHelper keyboard = new SoftKeyboardHelper();
        keyboard.setVisibilityListener(this);
        keyboard.attachTo(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect2, 9291342)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect2, 9291342);
        } else {
            // Shown moves the container up by offset pixels, and hidden returns it to 0, each over
            // 100 ms.
            this.container.animate().translationY(visible ? -this.offset : 0.0f).setDuration(100L);
        }
    }
}
