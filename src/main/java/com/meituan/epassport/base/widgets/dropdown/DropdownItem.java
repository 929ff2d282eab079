/*
 * Dropdown entry that carries a display label, a separate value and an index, and gives the label
 * to DropdownOption through getText.
 */
package com.meituan.epassport.base.widgets.dropdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DropdownItem implements DropdownOption {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2311071196216606140L);
    }

    public String text;
    public String value;
    /**
     * This is whatever position the caller passes in; nothing here checks its range or whether
     * another item uses the same index.
     */
    public int index;

    public DropdownItem(String text, String value, int index) {
        Object[] params = new Object[]{text, value, index};
        ChangeQuickRedirect changeQuickRedirect = DropdownItem.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this constructor, the call runs through
        // accessDispatch instead, and none of the three fields below are assigned.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 10367944)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 10367944);
            return;
        }
        this.text = text;
        this.value = value;
        this.index = index;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
    public int getIndex() {
        return index;
    }
}
