package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.android.recce.views.base.rn.pkg.ReccePackage;

/**
 * The offline plugin's package, registered with Recce's internal packages; it adds no views or
 * bridge APIs of its own.
 */
public class RecceOfflinePackage extends ReccePackage {

    public final Context context;

    public RecceOfflinePackage(Context context) {
        this.context = context;
    }

    public static ReccePackage create(Context context) {
        // Passes the application context, so the package does not hold an Activity. The
        // constructor keeps whatever context it is given.
        return new RecceOfflinePackage(context.getApplicationContext());
    }
}
