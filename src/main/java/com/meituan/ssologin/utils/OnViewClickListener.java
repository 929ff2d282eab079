package com.meituan.ssologin.utils;

import android.os.SystemClock;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A click listener that drops a second click within 500 ms, so one tap starts one request.
 */
public abstract class OnViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long MIN_INTERVAL_MS = 500;
    public long lastClickTime;

    static {
        com.meituan.android.paladin.Paladin.record(4197716658320542447L);
    }

    public abstract void onViewClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }
}
