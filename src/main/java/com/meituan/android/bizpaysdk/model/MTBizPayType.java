package com.meituan.android.bizpaysdk.model;

/**
 * How the cashier is brought up.
 */
public enum MTBizPayType {
    MT_BIZ_PAY_TYPE_UNKNOWN,
    MT_BIZ_PAY_TYPE_COMMON,
    MT_BIZ_PAY_TYPE_H5
}
