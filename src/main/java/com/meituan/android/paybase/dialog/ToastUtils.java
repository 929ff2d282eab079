/*
 * show and showToast make a plain short Toast. showTypedToast and showToastWithCode pass a
 * message, a type and, for the code variant, a detail to SnackbarHelper.ToastConfig on the
 * activity. highlightText builds coloured text and shows nothing. Each showing method returns
 * without effect on a null target or an empty message.
 */
package com.meituan.android.paybase.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.SnackbarHelper;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Short messages of the pay base: plain toasts, and typed toasts (success or error icon) shown
 * through SnackbarHelper on the activity.
 */
public final class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1490236911512542547L);
    }

    /**
     * COMMON is plain; SUCCESS and EXCEPTION select the icon of a typed toast.
     */
    public enum ToastType {
        TOAST_TYPE_COMMON, TOAST_TYPE_SUCCESS, TOAST_TYPE_EXCEPTION
    }

    private ToastUtils() {
    }

    /**
     * Another name for showToast.
     */
    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        // A null context, null message or empty message is dropped without effect.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showTypedToast(Activity activity, String message, ToastType type) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Only the message and type are set here; there is no detail line.
        new SnackbarHelper.ToastConfig().setMessage(message).setType(type).show(activity);
    }

    /** The message with the error code after it, the code in a lighter colour. */
    public static void showToastWithCode(Activity activity, String message, String errorCode) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The code is passed even when empty or null; this method uses the EXCEPTION type.
        new SnackbarHelper.ToastConfig().setMessage(message).setDetail(errorCode)
                .setType(ToastType.TOAST_TYPE_EXCEPTION).show(activity);
    }

    /** message followed by detail, with detail in the given colour. */
    public static CharSequence highlightText(String message, String detail, int color) {
        // A null message counts as "", so the result is never null.
        String text = message == null ? "" : message;
        if (TextUtils.isEmpty(detail)) {
            // Without a detail the plain string comes back, with no span and no trailing space.
            return text;
        }
        // A single space separates the message from the detail.
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(' ').append(detail);
        // Only the detail is coloured. For "Fail" with "E1", the text is "Fail E1" (length 7) and
        // the span covers 5 to 7. Exclusive ends keep text inserted at either edge uncoloured.
        builder.setSpan(new ForegroundColorSpan(color), builder.length() - detail.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
