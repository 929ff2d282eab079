/*
 * Opens the pay password retrieval page in the pay base web view for a scene number passed in the
 * launch intent. buildArguments turns a base url from a system property and that scene into the
 * page's "url" argument.
 */
package com.meituan.android.paybase.password.retrievepassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.net.NetRequestManager;
import com.meituan.android.paybase.webview.WebViewActivity;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Retrieval of the pay password: the pay server's retrieve page for the scene the password screen
 * gives (101, 203 or 303), shown in the pay base's web view.
 */
public class RetrievePasswordActivity extends WebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EXTRA_SCENE = "scene";

    static {
        Paladin.record(-2330838700758617301L);
    }

    public static void launch(Activity activity, int scene) {
        // With no activity to start from, the launch is silently skipped.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        activity.startActivity(intent);
    }

    @Override
    public Bundle buildArguments() {
        Bundle bundle = super.buildArguments();
        String baseUrl = System.getProperty(NetRequestManager.BASE_URL_PROPERTY);
        if (baseUrl != null) {
            // Trailing slashes of the base are removed before the path is added, e.g. base "a/b//"
            // with scene 203 gives "a/b/password/retrieve?scene=203". Without a scene extra, 101
            // is used; without the property, the url argument is left as the parent set it.
            bundle.putString("url", baseUrl.replaceAll("/+$", "") + "/password/retrieve?scene="
                    + getIntent().getIntExtra(EXTRA_SCENE, 101));
        }
        return bundle;
    }
}
