/*
 * Chooses between a native Toast and a snackbar; each constant holds a negative code.
 */
package com.rentenia.android.toast;

public enum ShowType {
    // 使用Toast展示
    SHOW_USE_TOAST(-1),
    // 使用SnackBar展示
    SHOW_USE_SNACKBAR(-2);

    public int showType;

    ShowType(int showType) {
        this.showType = showType;
    }
}
