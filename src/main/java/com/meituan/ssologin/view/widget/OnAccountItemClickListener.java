package com.meituan.ssologin.view.widget;

import android.view.View;

import com.meituan.ssologin.entity.SelectAccountInfo;

/**
 * Click on one account of the select-account list.
 */
public interface OnAccountItemClickListener {
    void onItemClick(View view, SelectAccountInfo info, int position);
}
