package com.meituan.epassport.base.extra;

import android.support.v4.app.Fragment;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Whether a fragment's callbacks may still update it (same rule as FragmentUtils).
 */
public class FragmentChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2364902215693419764L);
    }

    /**
     * A null fragment counts as not alive.
     */
    public static boolean isAlive(Fragment fragment) {
        return FragmentUtils.isAlive(fragment);
    }
}
