/*
 * Shows a list of options under this label, built from each option's getText in the same order as
 * the data, so a clicked row's position indexes straight into data. Each showDropDown call builds
 * a new popup, and the label stays selected while that popup is open. release closes any open
 * popup and drops the listener; after that, clicks reach nobody.
 */
package com.meituan.epassport.base.widgets.dropdown;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.widget.ArrayAdapter;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * A text label that opens a list of options below itself; the picked option goes to the item
 * click listener.
 */
public class EPassportDropDown extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1787721719460510473L);
    }

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    public List<? extends DropdownOption> data = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public ListPopupWindow popupWindow;

    public EPassportDropDown(Context context) {
        super(context);
    }

    public void setData(List<? extends DropdownOption> data) {
        // A null list is replaced with an empty one, so showDropDown then returns without opening
        // anything.
        this.data = data == null ? new ArrayList<DropdownOption>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    // The page goes away: close the list and drop the listener.
    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        itemClickListener = null;
    }

    public void showDropDown() {
        if (data.isEmpty()) {
            return;
        }
        List<String> texts = new ArrayList<>();
        for (DropdownOption option : data) {
            texts.add(option.getText());
        }
        popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        // A modal popup takes focus while it is open.
        popupWindow.setModal(true);
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
        popupWindow.setOnItemClickListener((parent, view, position, id) -> onOptionClicked(position));
        // Clears the selected state however the popup closes: by a pick, by an outside touch or
        // through release.
        popupWindow.setOnDismissListener(() -> setSelected(false));
        setSelected(true);
        popupWindow.show();
    }

    public void onOptionClicked(int position) {
        // The popup closes before the listener runs. The listener gets the DropdownOption itself,
        // typed as Object, for example a CountryCodeItem.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(data.get(position));
        }
    }
}
