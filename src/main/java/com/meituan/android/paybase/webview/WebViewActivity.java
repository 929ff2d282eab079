/*
 * Hosts a web page in a fragment: launchWithUrl starts the activity with a "url" extra, onCreate
 * sets the layout and calls setupFragment, which builds the fragment's arguments from the intent
 * extras and the intent data URI's query. Activity results, permission results and back presses
 * are then passed on to that fragment, so these callbacks depend on setupFragment having run in
 * onCreate first. Each method first asks PatchProxy whether a redirect is registered for its
 * numeric id and, if so, hands the call to it and skips its own body.
 */
package com.meituan.android.paybase.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.net.URLDecoder;

public class WebViewActivity extends PayBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setupFragment; the forwarding callbacks below dereference it.
     */
    public PayBaseWebViewWithTitansFragment fragment;

    static {
        Paladin.record(3166994944026789023L);
    }

    public static void launchWithUrl(Context context, String str) {
        Object[] objArr = new Object[]{context, str};
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4215366)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4215366);
        } else if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", str);
            // Limits the intent to this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtras(bundle);
            // Starting an activity from a context that is not an Activity, such as an application
            // context, needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public PayBaseWebViewWithTitansFragment createFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2200272) ? (PayBaseWebViewWithTitansFragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2200272) : (PayBaseWebViewWithTitansFragment) Fragment.instantiate(this, PayBaseWebViewWithTitansFragment.class.getName(), buildArguments());
    }

    public Bundle buildArguments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3948929)) {
            return (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3948929);
        }
        // Extras are copied first, so any key parsed from the data URI below overwrites an extra
        // of the same name.
        Bundle bundle = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        Uri data = getIntent().getData();
        if (data != null) {
            try {
                // A "url=" parameter carrying its own query string takes the rest of the query;
                // the other parameters are copied into the bundle as plain strings.
                String encodedQuery = data.getEncodedQuery();
                if (!TextUtils.isEmpty(encodedQuery)) {
                    int indexOf = encodedQuery.indexOf("url=");
                    int indexOf2 = encodedQuery.indexOf("?");
                    if (indexOf == 0 && indexOf2 > indexOf) {
                        bundle.putString("url", URLDecoder.decode(encodedQuery.substring(4)));
                    } else {
                        if (indexOf > 0 && indexOf2 > indexOf) {
                            bundle.putString("url", URLDecoder.decode(encodedQuery.substring(indexOf + 4)));
                            encodedQuery = encodedQuery.substring(0, indexOf);
                        }
                        // Values here are not decoded; a pair with no "=" or an empty value is
                        // skipped, and "k=a=b" stores only "a".
                        for (String str : encodedQuery.split("&")) {
                            String[] split = str.split("=");
                            if (split.length > 1) {
                                bundle.putString(split[0], split[1]);
                            }
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        return bundle;
    }

    public void setupFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2130080)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2130080);
            return;
        }
        // The action bar is hidden when present, leaving the page to fill the screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.fragment = createFragment();
        // Replaces whatever is in the content container from the layout set in onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, this.fragment).commit();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12590869)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12590869);
            return;
        }
        // The super call and the forward to the fragment run between these two PrivacyAop calls.
        PrivacyAop.beforeActivityResult();
        super.onActivityResult(i, i2, intent);
        this.fragment.onActivityResult(i, i2, intent);
        PrivacyAop.afterActivityResult();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15368468)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15368468);
            return;
        }
        super.onCreate(bundle);
        setContentView(Paladin.trace(R.layout.paybase__layout_content));
        // Must follow setContentView, since the fragment goes into a container from that layout.
        setupFragment();
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        Object[] objArr = {new Integer(i), strArr, iArr};
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2843668)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2843668);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // The fragment also receives the result, since the request may have come from its page.
        this.fragment.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10741986)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10741986);
        } else {
            // super.onBackPressed is not called, so whether back leaves the activity is up to the
            // fragment.
            this.fragment.onBackPressed();
        }
    }
}
