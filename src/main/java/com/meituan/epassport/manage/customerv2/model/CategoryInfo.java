package com.meituan.epassport.manage.customerv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The ways an account's owner can be verified (e.g. "COMPANY_LEGAL_PERSON_MOBILE"), for a person
 * and for a company, and the legal person shown with them.
 */
@Keep
public class CategoryInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4517301908131580613L);
    }

    public String legalPersonName;
    /**
     * True when the legal person's details are not to be shown with the ways.
     */
    public boolean hideLegalPersonInfo;
    /**
     * No defaults are set here, so an array the response leaves out stays null.
     */
    public String[] company;
    public String[] person;

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public boolean isHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }

    public String[] getCompany() {
        return company;
    }

    public String[] getPerson() {
        return person;
    }
}
