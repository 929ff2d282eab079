/*
 * Holds one dialing code with its name and formats it two ways: as the list text for the drop-down
 * and as the short text shown once picked. For name "Name" and code 1, getText gives "Name +1" and
 * getDisplayText gives "+1".
 */
package com.meituan.epassport.base.widgets.dropdown;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * A dialing code choice: listed as "name +code", shown as "+code" once picked.
 */
public class CountryCodeItem implements DropdownOption {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-168788341664275538L);
    }

    public String name;
    public int code;

    public CountryCodeItem(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayText() {
        return "+" + code;
    }

    @Override
    public String getText() {
        return name + " " + getDisplayText();
    }
}
