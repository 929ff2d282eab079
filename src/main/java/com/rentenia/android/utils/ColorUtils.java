package com.rentenia.android.utils;

import android.graphics.Color;

import com.rentenia.android.toast.ToastUtils;

/**
 * Colour strings of the KL widget configs ("#RRGGBB" or "#AARRGGBB"); an empty or bad one is black.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(String color) {
        // An empty or bad string also logs a stack trace inside ToastUtils.parseColor.
        return ToastUtils.parseColor(color, Color.BLACK);
    }
}
