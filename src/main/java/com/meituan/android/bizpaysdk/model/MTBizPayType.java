/*
 * Lists the ways a cashier can be launched: an unknown value, a common one and an H5 one.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * How the cashier is brought up.
 */
public enum MTBizPayType {
    MT_BIZ_PAY_TYPE_UNKNOWN,
    MT_BIZ_PAY_TYPE_COMMON,
    MT_BIZ_PAY_TYPE_H5;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-3025774015931176402L);
    }
}
