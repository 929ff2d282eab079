/*
 * A dialog built in code: three centred rows stacked in a white column, pinned to the window's
 * bottom edge at full width. Each row carries an option code: 1 for primary, 2 for secondary and 0
 * for cancel. onRowClicked maps that code to the listener and decides whether to dismiss.
 */
package com.meituan.epassport.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * Sheet at the bottom of the screen with two options and a cancel row; an option that the listener
 * handles (returns true) closes the sheet.
 */
public class BottomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3239715180297751598L);
    }

    public interface BottomDialogListener {
        boolean onPrimaryOption();

        boolean onSecondaryOption();
    }

    public BottomDialogListener listener;

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(BottomDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createRow(R.string.epassport_bottom_primary, 1));
        content.addView(createRow(R.string.epassport_bottom_secondary, 2));
        content.addView(createRow(R.string.epassport_cancel, 0));
        setContentView(content);
        // The window is sized after the content is set, at full screen width and only as tall as
        // its three rows.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The option code is captured by the click lambda and passed to onRowClicked on every tap of
     * this row.
     */
    public TextView createRow(int textRes, int option) {
        TextView row = new TextView(getContext());
        row.setText(textRes);
        row.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(getContext(), 14);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> onRowClicked(option));
        return row;
    }

    public void onRowClicked(int option) {
        // Cancel counts as handled from the start and always dismisses. With no listener, the
        // primary and secondary rows stay unhandled and the sheet stays open. A listener that
        // returns false also keeps it open.
        boolean handled = option == 0;
        if (option == 1 && listener != null) {
            handled = listener.onPrimaryOption();
        } else if (option == 2 && listener != null) {
            handled = listener.onSecondaryOption();
        }
        if (handled) {
            dismiss();
        }
    }
}
