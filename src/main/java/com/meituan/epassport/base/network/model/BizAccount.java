/*
 * A Serializable account record carried in sign-in results. Login, name and contact can be changed
 * through setters, while the id and masked mobile can only be read here.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The merchant account a token belongs to.
 */
@Keep
public class BizAccount implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2977714750252335635L);
    }

    public long id;
    public String login;
    public String name;
    public String maskMobile;

    public long getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getMaskMobile() {
        return maskMobile;
    }

    /**
     * Declared after the getters but part of the same serialized state. It is null until the body
     * or setContact supplies it.
     */
    public String contact;

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getBizAcctId() {
        // The cast keeps only the low 32 bits. For example, id 4294967297 (2^32 + 1) gives 1, and
        // ids above 2147483647 can come out negative.
        return (int) id;
    }
}
