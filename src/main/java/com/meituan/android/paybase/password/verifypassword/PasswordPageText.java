/*
 * Holds the texts of a password screen, a title, a tip and a sub tip, all set at construction and
 * read through getters.
 */
package com.meituan.android.paybase.password.verifypassword;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Texts of a password screen, as the server sends them: title, tip and sub tip.
 */
@JsonBean
public class PasswordPageText implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed id, so the serialized form does not depend on an id computed from the class shape;
     * copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 6064402936400416436L;

    static {
        Paladin.record(-1684925402049331473L);
    }

    public String pageTitle;
    public String pageTip;
    public String subPageTip;

    public PasswordPageText(String pageTitle, String pageTip, String subPageTip) {
        this.pageTitle = pageTitle;
        this.pageTip = pageTip;
        this.subPageTip = subPageTip;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageTip() {
        return pageTip;
    }

    public String getSubPageTip() {
        return subPageTip;
    }
}
