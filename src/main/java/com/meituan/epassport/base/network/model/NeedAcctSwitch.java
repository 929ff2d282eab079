/*
 * A Serializable description of one account bound to a phone. Its ticket is what ticketLogin needs
 * to sign in as that account, and the other fields describe the account in the list.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * One of the accounts bound to a phone, as offered on the choose-account page.
 */
@Keep
public class NeedAcctSwitch implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4221328175342698317L);
    }

    public String ticket;
    public String login;
    public String name;
    /**
     * This list, like exData, is null when the server omits it.
     */
    public List<String> bizLines;
    /**
     * The last login time is kept as the server's string and is not parsed here.
     */
    public String lasLoginTime;
    public List<AccountExData> exData;

    public String getTicket() {
        return ticket;
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    public List<String> getBizLines() {
        return bizLines;
    }

    public String getLasLoginTime() {
        return lasLoginTime;
    }

    public List<AccountExData> getExData() {
        return exData;
    }
}
