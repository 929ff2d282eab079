package com.meituan.epassport.manage.forgot;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Analytics ids of the find-password steps, per launch type (1 by account, 2 by phone) and step.
 */
public class ForgotPasswordPageInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3090419925633618871L);
    }

    /**
     * For example, launch type 2 at step 1 gives "c_merchant_forgot_2_1", and getPageBid gives
     * "b_merchant_forgot_2_1_mv".
     */
    public static String getPageCid(int launchType, int step) {
        return "c_merchant_forgot_" + launchType + "_" + step;
    }

    public static String getPageBid(int launchType, int step) {
        return "b_merchant_forgot_" + launchType + "_" + step + "_mv";
    }
}
