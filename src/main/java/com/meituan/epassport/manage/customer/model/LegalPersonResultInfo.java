package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The answer to a correct legal person: the code the recovery is submitted with.
 */
@Keep
public class LegalPersonResultInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2874470716350195713L);
    }

    /**
     * Sent with the recovery once the legal person was confirmed.
     */
    public String responseCode;

    public String getResponseCode() {
        return responseCode;
    }
}
