/*
 * Holds the dialog's visual settings, loaded through ConfigLoader and then shared by every dialog
 * DialogWrapper builds. Most sizes are dp values that DialogWrapper converts to pixels; font sizes
 * go straight to setTextSize, and colors are strings parsed there.
 */
package com.rentenia.android.ui.kldialog;

import android.content.Context;

import com.google.gson.Gson;
import com.rentenia.android.ui.kldialog.utils.KLWidgetName;
import com.rentenia.android.ui.kldialog.utils.ConfigLoader;

@KLWidgetName(name = "dialog")
class KLDialogBean {

    private static KLDialogBean instance;

    public float borderRadius;
    public float width;
    public float padding;

    public float titleSize;
    public String titleColor;
    public float titleLineHeight;

    public float textSize;
    public String textColor;
    public float maxTextHeight;

    public float buttonBorderWidth;
    public String buttonBorderColor;
    public float buttonHeight;
    public float buttonFontSize;
    public String positiveButtonColor;
    public String negativeButtonColor;
    public float buttonContentSpace;

    public String backgroundColor;

    private KLDialogBean() {

    }

    /**
     * Synchronized so that concurrent first calls load the settings only once. Later context
     * arguments are ignored, and a null load is retried on the next call.
     */
    public static synchronized KLDialogBean getInstance(Context context) {
        if (instance == null) {
            instance = ConfigLoader.getInstance(context).loadConfig(KLDialogBean.class, "");
        }
        return instance;
    }

    @Override
    public String toString() {
        return "KLDialogBean: " + new Gson().toJson(this);
    }
}
