/*
 * Builds and shows a styled alert dialog whose look comes from the shared KLDialogBean settings.
 * Builder collects text, listeners and flags. create() makes a SafeDialog and fills it either with
 * a caller-supplied view or with a layout inflated and styled by buildContentView. It also
 * converts the configured width from dp to pixels. The resulting DialogWrapper pairs that dialog
 * with the pixel width, and showSafely() shows it and then forces the window to that width with
 * wrap-content height. SafeDialog logs exceptions from show and dismiss instead of letting them
 * reach the caller.
 */
package com.rentenia.android.ui.kldialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import com.rentenia.android.logger.RaptorLogger;
import com.rentenia.android.ui.kldialog.widget.button.KLButton;
import com.rentenia.android.utils.ColorUtils;
import com.rentenia.android.utils.DisplayUtils;
import com.meituan.android.paladin.Paladin;
import com.sankuai.vss.yxsupplier.R;

/**
 * Pairs a dialog with the pixel width its window is given each time showSafely makes it visible.
 */
public class DialogWrapper {

    public SafeDialog dialog; //对话框
    /**
     * Window width in pixels, already converted from the configured dp value in Builder.create.
     */
    public int width;

    public DialogWrapper(SafeDialog dialog, int width) {
        this.dialog = dialog;
        this.width = width;
    }

    /**
     * Called by showSafely right after show(), so the stored width and wrap-content height are
     * written onto the window as it is displayed rather than left to the dialog style.
     */
    public final void resizeWindow() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Does nothing when the dialog is null or already showing, so a second call neither re-shows
     * nor re-sizes it. SafeDialog.show swallows its own exceptions, so resizeWindow still runs
     * even if showing failed; this catch logs anything thrown by either step.
     */
    public void showSafely() {  //显示对话框
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                    resizeWindow();
                }
            }
        } catch (Exception e) {
            RaptorLogger.getInstance().logError(e, "SafeShowDialog#show2 ex:{0}", e.getMessage());
        }
    }


    /**
     * Mutable setup for one dialog. title, styledButtons, messageLeftAligned, customView and the
     * two cancel flags have no setters and are assigned through the public fields before create().
     */
    public static class Builder {
        public Activity activity;
        public CharSequence message;
        public boolean messageLeftAligned;
        public String negativeText;
        public String positiveText;
        public String title;
        public boolean styledButtons;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener positiveListener;

        public View customView;
        /**
         * The back key cancels by default, but a touch outside the dialog does not.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Used by the styled-button path; the listener receives the dialog and BUTTON_POSITIVE,
         * and nothing here dismisses the dialog, so closing it is left to the listener.
         */
        private void handlePositiveClick(Dialog dialog, View view) {
            if (dialog != null && positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        private void handleNegativeClick(Dialog dialog, View view) {
            if (dialog != null && negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        /**
         * Used by the plain-button path in buildContentView; it forwards exactly as
         * handlePositiveClick does for the styled path.
         */
        private void dispatchPositiveClick(Dialog dialog, View view) {
            if (dialog != null && positiveListener != null) {
                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        private void dispatchNegativeClick(Dialog dialog, View view) {
            if (dialog != null && negativeListener != null) {
                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        }

        /**
         * A null text means no negative button is shown, while an empty string still shows one,
         * because buildContentView checks only for null.
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Each call creates a new SafeDialog from the Builder's current field values.
         */
        public DialogWrapper create() {
            SafeDialog dialog = new SafeDialog(activity, R.style.KLDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//必须放在设置布局之前

            KLDialogBean bean = KLDialogBean.getInstance(activity.getApplicationContext());
            // A transparent window background lets the rounded panel drawn by buildContentView
            // show its corners instead of sitting in a rectangular frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // A custom view replaces the generated layout entirely, so the title, message and
            // button settings are ignored; the configured width still applies.
            if (customView != null) {
                dialog.setContentView(customView);
            } else {
                dialog.setContentView(buildContentView(dialog, bean));
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            //dialog宽度，由配置值换算为像素
            int width = DisplayUtils.dp2px(activity, bean.width);

            // The width was converted from dp; for example, 280 at a density of 2.0 gives 560 px,
            // which showSafely later applies to the window.
            return new DialogWrapper(dialog, width);
        }

        /**
         * Inflates the dialog layout without a parent and styles it from the bean. It draws a
         * rounded background, then sets up the title and message, then one of two button sets
         * chosen by styledButtons. Any part with no text is set to GONE. The dialog argument is
         * used only by the click handlers.
         */
        public final View buildContentView(final Dialog dialog, KLDialogBean bean) {
            Context context = activity.getApplicationContext();
            View contentView = LayoutInflater.from(context).inflate(Paladin.trace(R.layout.kl_ui_dialog_layout_dialog), null, false);

            // The same background color is reused for the plain buttons' backgrounds, so they
            // blend into the panel.
            int backgroundColor = ColorUtils.parseColor(bean.backgroundColor);
            GradientDrawable bd = new GradientDrawable();
            bd.setColor(backgroundColor);
            //圆角半径
            float cornerRadius = DisplayUtils.dp2px(context, bean.borderRadius);
            // cornerRadius, in pixels, is reused below for the plain buttons' corner radii.
            bd.setCornerRadius(cornerRadius);
            contentView.setBackground(bd);

            //内边距
            int padding = DisplayUtils.dp2px(context, bean.padding);
            //按钮内容区两端空间
            int bcSpace = DisplayUtils.dp2px(context, bean.buttonContentSpace);

            //Title
            TextView tvTitle = contentView.findViewById(R.id.kl_dialog_title);
            // A null or empty title hides the view, and none of the title styling is applied.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                //设置字体大小
                tvTitle.setTextSize(bean.titleSize);
                //设置字体颜色
                tvTitle.setTextColor(ColorUtils.parseColor(bean.titleColor));
                //行高
                int titleLineHeight = DisplayUtils.dp2px(context, bean.titleLineHeight);
                // titleLineHeight becomes a fixed pixel height for the view; setTextSize above
                // takes the configured size in sp.
                tvTitle.setHeight(titleLineHeight);
                //设置显示文本
                tvTitle.setText(title);
                //设置边距
                ViewGroup.MarginLayoutParams titleMarginParams = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
                // Left, top and right get the padding; the bottom margin stays 0.
                titleMarginParams.setMargins(padding, padding, padding, 0);
                tvTitle.setLayoutParams(titleMarginParams);
                tvTitle.setVisibility(View.VISIBLE);
            }

            //Message
            TextView tvMessage = contentView.findViewById(R.id.kl_dialog_message);
            if (TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                //设置对齐方式，默认居中
                if (messageLeftAligned) {
                    // Left alignment applies only when messageLeftAligned is set; otherwise the
                    // text is centered.
                    tvMessage.setGravity(Gravity.LEFT);
                } else {
                    tvMessage.setGravity(Gravity.CENTER);
                }
                //设置字体大小
                tvMessage.setTextSize(bean.textSize);
                //设置字体颜色
                tvMessage.setTextColor(ColorUtils.parseColor(bean.textColor));
                //设置显示文本
                tvMessage.setText(message);
                //设置最大高度
                tvMessage.setMaxHeight(DisplayUtils.dp2px(activity, bean.maxTextHeight));
                //设置垂直滑动
                tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
                //设置边距
                ViewGroup.MarginLayoutParams contentMarginParams = (ViewGroup.MarginLayoutParams) tvMessage.getLayoutParams();
                // With the max height and ScrollingMovementMethod set above, text taller than
                // maxTextHeight scrolls inside the view instead of growing the dialog. The top
                // margin is bcSpace rather than padding.
                contentMarginParams.setMargins(padding, bcSpace, padding, 0);
                tvMessage.setLayoutParams(contentMarginParams);
                tvMessage.setVisibility(View.VISIBLE);
            }

            //按钮
            if (styledButtons) {
                // In the styled path the KLButton row is shown, and a Space separates the buttons
                // instead of divider lines.
                View horizontalStyledButton = contentView.findViewById(R.id.kl_dialog_layout_button_style);
                Button negativeStyleButton = (KLButton) contentView.findViewById(R.id.kl_dialog_negative_button_style);
                Space bottomSpace = contentView.findViewById(R.id.kl_dialog_divider_horizontal_style);
                Button positiveStyleButton = (KLButton) contentView.findViewById(R.id.kl_dialog_positive_button_style);
                //显示style模式下的按钮区域
                horizontalStyledButton.setVisibility(View.VISIBLE);

                //设置NegativeButton
                if (negativeText != null) {
                    //设置边距
                    ViewGroup.MarginLayoutParams nMarginParams = (ViewGroup.MarginLayoutParams) negativeStyleButton.getLayoutParams();
                    // When both buttons exist, negative takes left and bottom padding and positive
                    // takes right and bottom, with the Space between them. A lone button takes
                    // padding on both sides instead.
                    if (positiveText != null) {
                        //同时存在Negative和Positive时，Negative按钮只设置左、下边距
                        nMarginParams.setMargins(padding, 0, 0, padding);
                        //中间分割空白进行显示
                        bottomSpace.setVisibility(View.VISIBLE);
                    } else {
                        //只存在Negative按钮时，只需考虑左右边距padding，无需占用中间空间
                        nMarginParams.setMargins(padding, 0, padding, padding);
                        //中间隐藏分割空白
                        bottomSpace.setVisibility(View.GONE);
                    }
                    negativeStyleButton.setLayoutParams(nMarginParams);
                    negativeStyleButton.setText(negativeText);
                    negativeStyleButton.setOnClickListener(v -> handleNegativeClick(dialog, v));
                } else {
                    // Without negative text the Space is hidden too, so a positive-only button
                    // does not get an extra gap.
                    negativeStyleButton.setVisibility(View.GONE);
                    bottomSpace.setVisibility(View.GONE);
                }

                //设置PositiveButton
                if (positiveText != null) {
                    //设置边距
                    ViewGroup.MarginLayoutParams pMarginParams = (ViewGroup.MarginLayoutParams) positiveStyleButton.getLayoutParams();
                    if (negativeText != null) {
                        //同时存在Negative和Positive时，Positive按钮只设置右、下边距
                        pMarginParams.setMargins(0, 0, padding, padding);
                    } else {
                        //只存在Positive按钮时，只需考虑左右边距padding，无需占用中间空间
                        pMarginParams.setMargins(padding, 0, padding, padding);
                    }
                    positiveStyleButton.setLayoutParams(pMarginParams);
                    positiveStyleButton.setText(positiveText);
                    positiveStyleButton.setOnClickListener(v -> handlePositiveClick(dialog, v));
                } else {
                    positiveStyleButton.setVisibility(View.GONE);
                }
            } else {
                //分割线
                TextView dividerVertical = contentView.findViewById(R.id.kl_dialog_divider_vertical);
                //Negative按钮和Positive按钮的布局
                View horizontalButton = contentView.findViewById(R.id.kl_dialog_layout_button);
                // In the plain path the buttons are separated by divider lines, and each button
                // gets its own rounded background.
                Button negativeButton = contentView.findViewById(R.id.kl_dialog_negative_button);
                TextView dividerHorizontal = contentView.findViewById(R.id.kl_dialog_divider_horizontal);
                Button positiveButton = contentView.findViewById(R.id.kl_dialog_positive_button);

                //显示分割线和按钮区域
                dividerVertical.setVisibility(View.VISIBLE);
                horizontalButton.setVisibility(View.VISIBLE);

                //按钮分割线宽度与颜色
                int buttonBorderWidth = DisplayUtils.dp2px(context, bean.buttonBorderWidth);
                // Both dividers get the same thickness and color converted from the bean;
                // dividerVertical also gets a top margin of bcSpace.
                int buttonBorderColor = ColorUtils.parseColor(bean.buttonBorderColor);
                //水平分割线
                dividerVertical.setHeight(buttonBorderWidth);
                dividerVertical.setBackgroundColor(buttonBorderColor);
                //垂直分割线
                dividerHorizontal.setHeight(buttonBorderWidth);
                dividerHorizontal.setBackgroundColor(buttonBorderColor);
                //顶部边距与按钮内容区空间保持一致
                ViewGroup.MarginLayoutParams dividerMarginParams = (ViewGroup.MarginLayoutParams) dividerVertical.getLayoutParams();
                dividerMarginParams.setMargins(0, bcSpace, 0, 0);
                dividerVertical.setLayoutParams(dividerMarginParams);

                //按钮高度
                int buttonHeight = DisplayUtils.dp2px(activity, bean.buttonHeight);

                //Negative按钮
                if (negativeText != null) {
                    // This styling runs only for a non-null text, and the button is made VISIBLE
                    // explicitly.
                    negativeButton.setHeight(buttonHeight);
                    negativeButton.setTextSize(bean.buttonFontSize);
                    negativeButton.setTextColor(ColorUtils.parseColor(bean.negativeButtonColor));
                    negativeButton.setText(negativeText);
                    //创建图形，用于给Button设置背景
                    GradientDrawable drawable = new GradientDrawable();
                    //矩形颜色
                    drawable.setColor(backgroundColor);
                    //8个圆角半径值
                    if (positiveText != null) {
                        //同时存在Negative和Positive时，Negative左下角设置圆角
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius});
                    } else {
                        //只存在Negative按钮时，设置左下角和右下角圆角
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                    }
                    // setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners. With r the corner radius, {0,0,0,0,0,0,r,r} rounds only
                    // the bottom-left corner, and the other array rounds both bottom corners,
                    // matching the panel's rounded bottom.
                    negativeButton.setBackground(drawable);
                    negativeButton.setVisibility(View.VISIBLE);
                    // Clicks go through the dispatch handlers, which call the stored listener
                    // without dismissing the dialog.
                    negativeButton.setOnClickListener(v -> dispatchNegativeClick(dialog, v));
                } else {
                    negativeButton.setVisibility(View.GONE);
                    // The between-button divider is hidden only here, when there is no negative
                    // button.
                    dividerHorizontal.setVisibility(View.GONE);  //隐藏按钮间分割线
                }

                //Positive按钮
                if (positiveText != null) {
                    positiveButton.setHeight(buttonHeight);
                    positiveButton.setTextSize(bean.buttonFontSize);
                    positiveButton.setTextColor(ColorUtils.parseColor(bean.positiveButtonColor));
                    positiveButton.setText(positiveText);
                    //创建图形，用于给Button设置背景
                    GradientDrawable drawable = new GradientDrawable();
                    //矩形颜色
                    drawable.setColor(backgroundColor);
                    //8个圆角半径值
                    if (negativeText != null) {
                        //同时存在Negative和Positive时，Positive右下角设置圆角
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, 0, 0});
                    } else {
                        //只存在Positive按钮时，设置左下角和右下角圆角
                        drawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                    }
                    // Here {0,0,0,0,r,r,0,0} rounds only the bottom-right corner, mirroring the
                    // negative button when both are shown.
                    positiveButton.setBackground(drawable);
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setOnClickListener(v -> dispatchPositiveClick(dialog, v));
                } else {
                    positiveButton.setVisibility(View.GONE);
                }
            }
            return contentView;
        }
    }

    /**
     * A Dialog whose show and dismiss catch any exception and log it, so a failure there does not
     * propagate to the caller.
     */
    public static class SafeDialog extends Dialog {
        public SafeDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void dismiss() {
            try {
                super.dismiss();
            } catch (Exception e) {
                RaptorLogger.getInstance().logError(e, "SafeShowDialog#dismiss ex:{0}", e.getMessage());
            }
        }

        @Override
        public void show() {
            try {
                super.show();
            } catch (Exception e) {
                RaptorLogger.getInstance().logError(e, "SafeShowDialog#show ex:{0}", e.getMessage());
            }
        }
    }
}
