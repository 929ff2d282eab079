/*
 * Holds the server's list of merchant accounts found for a login or phone, one AccountInfo per
 * account, as plain serializable fields. @Keep stops both classes and their members from being
 * removed or renamed when the app is shrunk.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant accounts found for a login or phone when recovering an account or password.
 */
@Keep
public class CustomerAccountInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2288116430437120113L);
    }

    /**
     * Nothing here sets the list, so it stays null when the answer has none.
     */
    public List<AccountInfo> customerAcctInfos;

    public List<AccountInfo> getCustomerAcctInfos() {
        return customerAcctInfos;
    }

    @Keep
    public static class AccountInfo implements Serializable {
        /**
         * Each field stays null unless the answer fills it. AccountAdapter shows login and adds
         * customerName only when it is not null.
         */
        public String acctId;
        public String login;
        public String phone;
        public String customerId;
        public String customerName;
        // "1" a company, "2" a person
        public String customerType;

        public String getAcctId() {
            return acctId;
        }

        public String getLogin() {
            return login;
        }

        public String getPhone() {
            return phone;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerType() {
            return customerType;
        }
    }
}
