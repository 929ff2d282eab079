/*
 * Defines the contract for a screen that sets up its views and data and exposes its hosting
 * FragmentActivity.
 */
package com.meituan.epassport.base.ui;

import android.support.v4.app.FragmentActivity;

public interface ActivityView {

    void initView();

    void initData();

    FragmentActivity getHostActivity();
}
