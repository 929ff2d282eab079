/*
 * A serializable value object for one action sheet entry. It holds three strings, name, link and
 * specialAction, each with a plain getter and setter, and is marked with JsonBean. The no-argument
 * constructor leaves all three null. The three-argument constructor stores them as given, without
 * checks, so null is allowed.
 */
package com.meituan.android.paybase.widgets.actionsheetdialog;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class ActionItem implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Standard Java serialization compares this value when reading. Changing it makes bytes
     * written under the old value fail with InvalidClassException.
     */
    public static final long serialVersionUID = -2071819420580563743L;
    public String name;
    public String link;
    public String specialAction;

    static {
        Paladin.record(-4780797933791432160L);
    }

    public ActionItem() {
    }

    public ActionItem(String str, String str2, String str3) {
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch handler takes this call, the fields are not assigned here and remain null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11886105)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11886105);
            return;
        }
        this.name = str;
        this.link = str2;
        this.specialAction = str3;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public String getSpecialAction() {
        return this.specialAction;
    }

    public void setLink(String str) {
        this.link = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSpecialAction(String str) {
        this.specialAction = str;
    }
}
