/*
 * Holds one message to show and decides how to show it. Builder checks the context and message,
 * fills in defaults and creates the instance. show() then uses either a CompatToast built from the
 * kl_component_toast_layout view or an a_2 snackbar. It applies the optional ToastConfig gravity,
 * offsets, colors, corner radius and text size, plus a Picasso-loaded image, to whichever is used.
 * A failure while building or showing the Toast falls back to the snackbar and is reported through
 * RaptorLogger.
 */
package com.rentenia.android.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.android.logger.RaptorLogger;
import com.sankuai.meituan.android.ui.widget.a_2;
import com.sankuai.vss.yxsupplier.R;
import com.squareup.picasso.Picasso;

public class ToastDisplay {
    public ShowType showType;

    public Context context;
    /**
     * SnackBar的anchorView
     */
    public View view;

    public CharSequence message;

    /**
     * After Builder this is 0 or 1, matching Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    public int duration;

    /**
     * Read once from the build area of PropertyRegistry when the class loads, defaulting to false;
     * when true, Builder throws instead of only logging.
     */
    public static boolean debugEnabled = com.meituan.android.mmpaas.PropertyRegistry.instance.getArea("build").get("debug", Boolean.FALSE).booleanValue();

    public ToastConfig config;

    public String imageUrl;

    public ToastDisplay(@NonNull Context context, View view, CharSequence message, String imageUrl,
                        ShowType showType, int duration, ToastConfig config) {
        this.context = context;
        this.view = view;
        this.message = message;
        this.imageUrl = imageUrl;
        this.showType = showType;
        this.duration = duration;
        this.config = config;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static class ToastConfig {
        /**
         * -1 means unset and is replaced by Gravity.CENTER when shown.
         */
        public int gravity = -1;
        public int offsetX;
        public int offsetY;
        /**
         * Color strings go through ToastUtils.parseColor, so any string that Color.parseColor
         * rejects falls back to a default.
         */
        public String backgroundColor;
        public String textColor;
        /**
         * cornerRadius and textSize take effect only when greater than zero.
         */
        public int cornerRadius;
        public int textSize;

        public static int getGravity(ToastConfig config) {
            return config.gravity;
        }

        public static int getOffsetX(ToastConfig config) {
            return config.offsetX;
        }

        public static int getOffsetY(ToastConfig config) {
            return config.offsetY;
        }

        public static String getBackgroundColor(ToastConfig config) {
            return config.backgroundColor;
        }

        public static int getCornerRadius(ToastConfig config) {
            return config.cornerRadius;
        }

        public static String getTextColor(ToastConfig config) {
            return config.textColor;
        }

        public static int getTextSize(ToastConfig config) {
            return config.textSize;
        }
    }

    public static class Builder {
        public ShowType showType;

        public Context context;
        /**
         * SnackBar的anchorView
         */
        public View view;

        public CharSequence message;

        /**
         * -1 marks a duration that setDuration never set; build turns it into 0.
         */
        public int duration = -1;

        public String imageUrl;

        public ToastConfig config;

        public Builder(@NonNull Context context, CharSequence message) {
            this.context = context;
            this.message = message;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;

            // Clamps into 0..1: for example -5 becomes 0 and 3 becomes 1, so the toast only ever
            // gets its short or long constant.
            if (duration < 0) {
                this.duration = 0;
            } else if (duration > 1) {
                this.duration = 1;
            }

            return this;
        }

        public ToastDisplay build() {
            String errorMsg;
            // With debug enabled, a missing context or an empty message throws; otherwise the
            // problem is logged and an instance is still built.
            if (context == null) {
                errorMsg = "KLToast没有设置context！";
                if (isDebugEnabled()) {
                    throw new IllegalStateException("KLToast没有设置context！");
                }
            } else {
                errorMsg = "";
            }
            if (TextUtils.isEmpty(message)) {
                // When both checks fail, this message overwrites the context one, so only the
                // empty-message error is logged.
                errorMsg = "KLToast消息不能为无效值！";
                if (isDebugEnabled()) {
                    throw new IllegalStateException("KLToast消息不能为无效值！");
                }
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                RaptorLogger.getInstance().logError(null, errorMsg);
            }

            // An unset show type defaults to SHOW_USE_TOAST and an unset duration to 0; a missing
            // config becomes an all-default ToastConfig, which is also stored back into the
            // Builder.
            ShowType finalShowType = showType == null ? ShowType.SHOW_USE_TOAST : showType;
            int finalDuration = duration == -1 ? 0 : duration;
            if (config == null) {
                config = new ToastConfig();
            }

            return new ToastDisplay(context, view, message, imageUrl, finalShowType, finalDuration, config);
        }
    }

    public static ToastDisplay makeToast(@NonNull Context context, CharSequence message, int duration) {
        // Always passes through setDuration, so the duration is clamped to 0 or 1.
        return new Builder(context, message).setDuration(duration).build();
    }

    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String[] prefixs = {"http://", "https://", "file://"};
        for (String tempPrefix : prefixs) {
            if (url.toLowerCase().startsWith(tempPrefix)) {
                return true;
            }
        }
        return false;
    }

    public final View createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 使用Picasso加载图片
        Picasso.with(context).load(imageUrl).into(imageView);
        return imageView;
    }

    public final GradientDrawable toGradientDrawable(Drawable background) {
        GradientDrawable gradientDrawableTemp = new GradientDrawable();
        // A GradientDrawable background is reused and changed in place, and a ColorDrawable is
        // copied into a new GradientDrawable of the same color. Any other or null background
        // becomes an empty GradientDrawable, which replaces the view's original background.
        if (background instanceof GradientDrawable) {
            gradientDrawableTemp = (GradientDrawable) background;
        } else if (background instanceof ColorDrawable) {
            gradientDrawableTemp.setColor(((ColorDrawable) background).getColor());
        }
        return gradientDrawableTemp;
    }

    public final void applyCornerRadius(View layout, float f) {
        if (layout != null) {
            GradientDrawable gradientDrawable = toGradientDrawable(layout.getBackground());
            if (gradientDrawable != null) {
                gradientDrawable.setCornerRadius(f <= 0 ? 0 : f);
                layout.setBackground(gradientDrawable);
            }
        }
    }

    public void show() {
        // Only an Activity context can lead to a snackbar here. It gets the toast when
        // SHOW_USE_TOAST is requested and notifications are enabled, and a snackbar otherwise. Any
        // other context always gets the toast.
        if (context instanceof Activity) {
            if (ShowType.SHOW_USE_TOAST == showType && ToastUtils.areNotificationsEnabled(context)) {
                showToast();
            } else {
                showSnackbar();
            }
        } else {
            showToast();
        }
    }

    public final void showSnackbar() {
        int snackbarDuration;
        // Toast长时长对应snackbar时长0，其余为-1
        if (duration == 1) {
            snackbarDuration = 0;
        } else {
            snackbarDuration = -1;
        }

        a_2 snackbar = null;
        // The anchor view is preferred; with neither a view nor an Activity context, no snackbar
        // is created and nothing is shown.
        if (view != null) {
            snackbar = a_2.e(view, message, snackbarDuration);
        } else if (context instanceof Activity) {
            snackbar = a_2.d((Activity) context, message, snackbarDuration);
        }

        if (snackbar != null) {
            if (config != null) {
                int gravityTemp = ToastConfig.getGravity(config) == -1 ? Gravity.CENTER : ToastConfig.getGravity(config);
                snackbar.o(gravityTemp);

                // Negative offsets are ignored; the two values go to snackbar.l as its first two
                // arguments, with zeros for the rest.
                if (ToastConfig.getOffsetX(config) > 0 || ToastConfig.getOffsetY(config) > 0) {
                    snackbar.l(ToastConfig.getOffsetX(config),
                            ToastConfig.getOffsetY(config), 0, 0);
                }

                if (!TextUtils.isEmpty(ToastConfig.getBackgroundColor(config))) {
                    // The default background comes from the kl_component_toast_default_bg_color
                    // resource, and the text color defaults to white.
                    int backgroundColorTemp = ToastUtils.parseColor(ToastConfig.getBackgroundColor(config),
                            context.getResources().getColor(R.color.kl_component_toast_default_bg_color));

                    snackbar.n(backgroundColorTemp);
                }

                if (ToastConfig.getCornerRadius(config) > 0) {
                    snackbar.r(ToastConfig.getCornerRadius(config));
                }

                if (!TextUtils.isEmpty(ToastConfig.getTextColor(config))) {
                    int textColorTemp = ToastUtils.parseColor(ToastConfig.getTextColor(config), Color.WHITE);
                    snackbar.m(textColorTemp);
                }

                if (ToastConfig.getTextSize(config) > 0) {
                    snackbar.p(ToastConfig.getTextSize(config));
                }
            }

            // The image is attached only when imageUrl starts with a recognised scheme.
            if (isUrl(imageUrl)) {
                snackbar.a(createImageView());
            }

            snackbar.s();
        }
    }

    public final void showToast() {
        try {
            // The layout id is passed through Paladin.trace before inflation. Any failure here,
            // such as a missing kl_toast_text view, lands in the catch below and switches to the
            // snackbar.
            View layout = LayoutInflater.from(context).inflate(
                    com.meituan.android.paladin.Paladin.trace(R.layout.kl_component_toast_layout), null, false);
            TextView msgTextView = (TextView) layout.findViewById(R.id.kl_toast_text);
            msgTextView.setText(message);

            CompatToast kl_toast = new CompatToast(context);
            kl_toast.setView(layout);

            int topOffsetTemp = 0;
            // 只有Toast时候才需要加入偏移
            if (context instanceof Activity) {
                // Half of the content area's top is added to the vertical offset: with a content
                // top of 72 px and offsetY 10, the toast gets a y offset of 46.
                topOffsetTemp = ToastUtils.getContentTop((Activity) context);
            }
            if (config != null) {
                int gravityTemp = ToastConfig.getGravity(config) == -1 ? Gravity.CENTER : ToastConfig.getGravity(config);
                int offsetXTemp = ToastConfig.getOffsetX(config);
                int offsetYTemp = ToastConfig.getOffsetY(config);
                // 加上顶部的高度偏移
                kl_toast.setGravity(gravityTemp, offsetXTemp, offsetYTemp + topOffsetTemp / 2);
            }

            if (config != null) {
                if (!TextUtils.isEmpty(ToastConfig.getBackgroundColor(config))) {
                    int backgroundColorTemp = ToastUtils.parseColor(ToastConfig.getBackgroundColor(config),
                            context.getResources().getColor(R.color.kl_component_toast_default_bg_color));
                    // The color must be set first, because applyCornerRadius turns the resulting
                    // ColorDrawable into a rounded GradientDrawable of the same color; in the
                    // other order the old background would be rounded.
                    layout.setBackgroundColor(backgroundColorTemp);
                    // 设置了背景色时，未指定圆角则默认圆角为6
                    int cornerRadiusTemp = 6;
                    if (ToastConfig.getCornerRadius(config) > 0) {
                        cornerRadiusTemp = ToastConfig.getCornerRadius(config);
                    }
                    applyCornerRadius(layout, com.sankuai.meituan.android.ui.widget.a_2.h(context, cornerRadiusTemp));
                } else if (ToastConfig.getCornerRadius(config) > 0) {
                    int cornerRadiusTemp = ToastConfig.getCornerRadius(config);
                    applyCornerRadius(layout, com.sankuai.meituan.android.ui.widget.a_2.h(context, cornerRadiusTemp));
                }

                if (!TextUtils.isEmpty(ToastConfig.getTextColor(config))) {
                    int textColorTemp = ToastUtils.parseColor(ToastConfig.getTextColor(config), Color.WHITE);
                    msgTextView.setTextColor(textColorTemp);
                }

                if (ToastConfig.getTextSize(config) > 0) {
                    // The one-argument setTextSize uses scaled pixels, so the configured size is
                    // in sp.
                    msgTextView.setTextSize(ToastConfig.getTextSize(config));
                }
            }

            if (isUrl(imageUrl)) {
                // The image is added only when the inflated root is a LinearLayout. It goes in at
                // index 0, before the text, which gets extra left padding and left, vertically
                // centred gravity.
                if (layout instanceof LinearLayout) {
                    msgTextView.setPadding(com.sankuai.meituan.android.ui.widget.a_2.h(context, 6.0F),
                            msgTextView.getPaddingTop(),
                            msgTextView.getPaddingRight(),
                            msgTextView.getPaddingBottom());
                    msgTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    View imageView = createImageView();
                    imageView.setLayoutParams(params);
                    ((ViewGroup) layout).addView(imageView, 0);
                }
            }

            kl_toast.setDuration(duration);
            kl_toast.show();
        } catch (Exception e) {
            showSnackbar();

            RaptorLogger.getInstance().logError(e, "{0} 原生Toast发生了崩溃，使用snackbar替换，详细报错：{1}",
                    "KLToast", e.getMessage());
        }
    }
}
