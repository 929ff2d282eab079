/*
 * Sets the SSO-configured theme on each activity that extends this one.
 */
package com.meituan.ssologin.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoClient;

/**
 * Applies the theme from the SSO configuration, if one is set, before the activity is created.
 */
public class ThemedActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(5253437333992513345L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6464816)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6464816);
            return;
        }
        // A null config or a theme id of -1 keeps the manifest theme; setTheme must come before
        // super.onCreate so the theme is in place when the activity's views are created.
        if (SsoClient.getInstance().getConfig() != null && SsoClient.getInstance().getConfig().getThemeId() != -1) {
            setTheme(SsoClient.getInstance().getConfig().getThemeId());
        }
        super.onCreate(savedInstanceState);
    }
}
