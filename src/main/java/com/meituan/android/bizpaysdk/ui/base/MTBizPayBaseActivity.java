/*
 * Shared base class for the SDK's screens, such as the Recce cashier, giving them
 * AppCompatActivity features like getSupportActionBar.
 */
package com.meituan.android.bizpaysdk.ui.base;

import android.support.v7.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Base of the pay SDK's screens.
 */
public abstract class MTBizPayBaseActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-6385317050207744281L);
    }
}
