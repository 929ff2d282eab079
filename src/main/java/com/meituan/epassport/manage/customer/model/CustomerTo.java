/*
 * Carries the three enterprise fields of a qualification submission, set once in the constructor.
 * It is Serializable, so it can be put into an Intent or Bundle.
 */
package com.meituan.epassport.manage.customer.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The enterprise fields of a qualification submission: name, legal person, licence number.
 */
public class CustomerTo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8815140217302651129L);
    }

    public String enterpriseName;
    public String legalPersonName;
    public String licenseNum;

    /**
     * No value is checked; null or empty strings are stored as given.
     */
    public CustomerTo(String enterpriseName, String legalPersonName, String licenseNum) {
        this.enterpriseName = enterpriseName;
        this.legalPersonName = legalPersonName;
        this.licenseNum = licenseNum;
    }
}
