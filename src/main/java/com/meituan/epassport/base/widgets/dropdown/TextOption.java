/*
 * Dropdown entry that is only a label; getText returns the string given to the constructor, null
 * included.
 */
package com.meituan.epassport.base.widgets.dropdown;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextOption implements DropdownOption {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(7332910669091618602L);
    }

    public String text;

    public TextOption(String text) {
        Object[] params = new Object[]{text};
        ChangeQuickRedirect changeQuickRedirect = TextOption.changeQuickRedirect;
        // A redirect reported by PatchProxy replaces the constructor body through accessDispatch,
        // so text is left unassigned in that case.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15046114)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15046114);
            return;
        }
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
