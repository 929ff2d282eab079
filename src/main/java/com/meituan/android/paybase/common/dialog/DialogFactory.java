package com.meituan.android.paybase.common.dialog;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Entry point of the screens to the pay base's message dialog; its Builder is BasePayDialog's.
 */
public final class DialogFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8171542440924632290L);
    }

    private DialogFactory() {
    }

    /**
     * Adds nothing to BasePayDialog.Builder, so screens get the same dialog through either one.
     */
    public static class Builder extends BasePayDialog.Builder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
