// Stand-in for the MSI bridge framework's action sheet: a bottom dialog listing the items and a
// cancel row. A tap on an item dismisses the sheet and reports the item's index; the cancel row
// reports index -1; back press or an outside touch cancels the dialog (its OnCancelListener).
package com.meituan.msi.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ActionSheetDialog extends Dialog {

    public interface OnItemClickListener {
        void onClick(int index, View v);
    }

    private final LinearLayout content;
    private OnItemClickListener onItemClickListener;

    public ActionSheetDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setItems(List<String> items, int textColor) {
        content.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            content.addView(row(items.get(i), textColor, i));
        }
        content.addView(row("取消", Color.GRAY, -1));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private TextView row(String text, int textColor, final int index) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(textColor);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 32, 0, 32);
        row.setOnClickListener(v -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onClick(index, v);
            }
        });
        return row;
    }
}
