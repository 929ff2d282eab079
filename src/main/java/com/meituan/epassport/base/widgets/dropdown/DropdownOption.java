/*
 * Minimal contract for a dropdown entry: it supplies only its label text.
 */
package com.meituan.epassport.base.widgets.dropdown;

public interface DropdownOption {
    String getText();
}
