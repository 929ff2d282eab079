/*
 * Creates EPassportDropDown views in code with a fixed look: 16sp text, a 12dp arrow on the right,
 * 5dp padding and the parent's full height. The caller's item list and item listener go straight
 * into the view, and buildItems turns plain strings into items for it.
 */
package com.meituan.epassport.base.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.widgets.dropdown.DropdownItem;
import com.meituan.epassport.base.widgets.dropdown.DropdownOption;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drop-downs attached to form inputs (dialing codes, accounts used before).
 */
public class DropDownFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2966797612938002800L);
    }

    /**
     * Null without an activity. A null text shows only the arrow; a tap opens the list, a second
     * tap while it is open closes it.
     */
    public static EPassportDropDown createDropDown(Activity activity, List<? extends DropdownOption> items, String text,
                                                   EPassportDropDown.OnItemClickListener listener) {
        if (activity == null) {
            return null;
        }
        EPassportDropDown dropDown = new EPassportDropDown(activity);
        dropDown.setData(items);
        if (text != null) {
            dropDown.setText(text);
        }
        dropDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dropDown.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to a 12dp
        // square first. A missing arrow drawable just leaves the text without one.
        Drawable arrow = ContextCompat.getDrawable(activity, Paladin.trace(R.drawable.epassport_dropdown_arrow));
        if (arrow != null) {
            int size = DensityUtils.dp2px(activity, 12);
            arrow.setBounds(0, 0, size, size);
            dropDown.setCompoundDrawables(null, null, arrow, null);
        }
        int padding = DensityUtils.dp2px(activity, 5);
        dropDown.setPadding(padding, padding, padding, padding);
        // The view's selected state is read as "open"; this listener only clears it and never sets
        // it itself.
        dropDown.setOnClickListener(v -> {
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                dropDown.showDropDown();
            }
        });
        dropDown.setOnItemClickListener(listener);
        return dropDown;
    }

    // Each text becomes an item whose value is the text itself.
    public static List<DropdownItem> buildItems(List<String> texts) {
        List<DropdownItem> items = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            // The index becomes the item's third value, so ["a", "b"] gives ("a", "a", 0) and
            // ("b", "b", 1). An empty list gives an empty result, and a null list throws a
            // NullPointerException.
            items.add(new DropdownItem(texts.get(i), texts.get(i), i));
        }
        return items;
    }
}
