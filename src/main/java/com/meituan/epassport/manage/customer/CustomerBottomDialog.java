/*
 * Builds a dialog anchored to the bottom of the screen whose content is a vertical list of text
 * rows, one per entry of a map of id to title. setItems rebuilds the rows on each call. Each row's
 * click hands its CustomerBottomInfo to whichever listener is set when the row is tapped.
 */
package com.meituan.epassport.manage.customer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.model.CustomerBottomInfo;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * A bottom sheet of choices (id -> title); tapping one hands it to the listener.
 */
public class CustomerBottomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5330187712419468263L);
    }

    public interface ItemSelectListener {
        void onItemSelected(CustomerBottomInfo info);
    }

    public ItemSelectListener listener;
    public LinearLayout list;

    public CustomerBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The list is created and set as full-width content in the constructor, so setItems works
        // before or after show.
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The guard skips bottom placement when the dialog has no window.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(Map<String, String> items) {
        // Old rows are removed first, so a second call replaces the choices instead of appending
        // to them. Rows follow the map's iteration order, and a HashMap gives no fixed order.
        list.removeAllViews();
        for (Map.Entry<String, String> entry : items.entrySet()) {
            CustomerBottomInfo info = new CustomerBottomInfo(entry.getKey(), entry.getValue());
            TextView item = new TextView(getContext());
            item.setPadding(32, 32, 32, 32);
            item.setText(info.getTitle());
            item.setOnClickListener(v -> {
                // The field is read at tap time, not when the row is built, so a listener set
                // after setItems is still called.
                if (listener != null) {
                    listener.onItemSelected(info);
                }
            });
            list.addView(item);
        }
    }
}
