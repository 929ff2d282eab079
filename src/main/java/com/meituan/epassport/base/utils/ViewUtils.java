/*
 * View helpers for finding a view's activity, drawing a drawable resource into a bitmap, theming
 * buttons and reading trimmed text. Each returns null or empty text, or does nothing, when its
 * input is missing.
 */
package com.meituan.epassport.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.robust.ChangeQuickRedirect;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2242012145238928385L);
    }

    // Walks the context wrappers up to the hosting activity, or null.
    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // A view's context may wrap the activity, for example as a themed context. Base contexts
        // are followed until an Activity appears or the chain reaches a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Draws the drawable into a bitmap no larger than maxSize on either side; -1 or a missing
     * resource gives null.
     */
    public static Bitmap decodeBitmap(Context context, int maxSize, int resId) {
        // Zero is never a valid resource id, so it is rejected along with -1.
        if (resId == -1 || resId == 0) {
            return null;
        }
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            // An unknown id makes getDrawable throw, and that is mapped to null.
            return null;
        }
        if (drawable == null) {
            return null;
        }
        // A drawable with no intrinsic size, such as a plain colour, gets maxSize. Otherwise each
        // side is capped separately, so 200 by 80 with a maxSize of 120 gives 120 by 80.
        int width = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), maxSize) : maxSize;
        int height = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), maxSize) : maxSize;
        // createBitmap rejects zero or negative sizes, so each side is kept at least 1 even when
        // maxSize is 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void applyButtonStyle(Button button) {
        if (button == null) {
            return;
        }
        button.setBackgroundResource(ThemeConfig.colors.getButtonBackground());
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    // The trimmed text of a text view, never null.
    public static String getText(android.widget.TextView textView) {
        return textView == null || textView.getText() == null ? "" : textView.getText().toString().trim();
    }
}
