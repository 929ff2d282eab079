/*
 * Holds what the server read from an uploaded business licence: enterprise name, legal person and
 * licence number, each with a getter.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * What the server read from an uploaded business licence.
 */
@Keep
public class RecognizeLicenseInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3305716268870135147L);
    }

    /**
     * No code here sets these fields, so each stays null unless the server's answer fills it, and
     * a caller should expect gaps.
     */
    public String name;
    public String legalPerson;
    public String number;

    public String getName() {
        return name;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getNumber() {
        return number;
    }
}
