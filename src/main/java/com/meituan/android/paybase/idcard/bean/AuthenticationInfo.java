/*
 * A plain holder that Gson fills from the data part of the answer, with fields read back through
 * the getters. The nested card info stays null when the answer leaves it out.
 */
package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Answer of getAuthentication: whether the user is real-name authenticated (1) and the ID card
 * holder's name.
 */
@JsonBean
public class AuthenticationInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3311908427741021523L;

    static {
        Paladin.record(-4587920140311862431L);
    }

    /**
     * A field missing from the answer leaves 0, which is not the authenticated value.
     */
    public int isAuthenticated;
    public IdentityCardInfo identityCardInfo;

    public int getIsAuthenticated() {
        return isAuthenticated;
    }

    public IdentityCardInfo getIdentityCardInfo() {
        return identityCardInfo;
    }

    @JsonBean
    public static class IdentityCardInfo implements Serializable {
        private static final long serialVersionUID = -6404624318848787473L;
        public String userName;

        public String getUserName() {
            return userName;
        }
    }
}
