package com.sankuai.youxuan.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's delivery address state, bound to the application context.
 */
public class AddressController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the controller's whole life, so pass the application context and not an activity.
     */
    public final Context context;

    static {
        com.meituan.android.paladin.Paladin.record(7713290544380265172L);
    }

    public AddressController(Context context) {
        this.context = context;
    }
}
