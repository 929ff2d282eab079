/*
 * Builds its view in code. It is a vertical, centred stack of an optional icon over a white
 * message on a translucent dark backdrop.
 */
package com.meituan.android.paybase.dialog.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Progress dialog with an icon above a message.
 */
public class LoadingDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7380152212286744416L);
    }

    /**
     * Public so a caller can change the text while the dialog is showing.
     */
    public final TextView messageView;

    public LoadingDialog(Context context, int drawableId, String message) {
        super(context);
        // 20 dp in pixels, used on all four sides.
        int padding = DensityUtils.dp2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        // A colour string with the alpha channel first, parsed by Color.parseColor.
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        // An id of 0 means no icon, as when PayBaseActivity.showProgress() passes 0.
        if (drawableId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(drawableId);
            root.addView(icon);
        }
        messageView = new TextView(context);
        // The framework message id lets callers find the text view.
        messageView.setId(android.R.id.message);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(message);
        root.addView(messageView);
        setContentView(root);
    }
}
