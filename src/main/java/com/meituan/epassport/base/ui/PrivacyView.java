/*
 * Shows a privacy-consent row made of a check box, a line of clickable policy links and an error
 * message that is visible while the box is unchecked. The links come from a map of link text to
 * click listener, which the theme supplies. The view reports ENABLED or DISABLED to one subscribed
 * StateObserver and sends it again on every check change, so a caller can gate an action on
 * consent. When the map is null or empty the view hides itself, and while hidden it reports
 * ENABLED. The pageType value from the layout attribute chooses between the custom and the default
 * theme links, separator and link colour: 1 selects the custom ones.
 */
package com.meituan.epassport.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.staterx.State;
import com.meituan.epassport.base.staterx.StateObserver;
import com.meituan.epassport.base.staterx.StateObservable;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.sankuai.vss.yxsupplier.R;

import java.util.Map;

public class PrivacyView extends LinearLayout implements StateObservable {

    static {
        Paladin.record(-7433164763215929389L);
    }

    public CheckBox checkBox;
    public TextView privacyText;
    public TextView errorMsg;
    public Map<String, View.OnClickListener> dynamicPrivacyTexts;
    public StateObserver stateListener;
    /**
     * Stays -1 when no attributes are given, and becomes 0 when attributes exist but ep_pageName
     * is unset; only the value 1 changes behaviour.
     */
    public int pageType = -1;

    public PrivacyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, new int[]{R.attr.ep_pageName});
            pageType = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
        LayoutInflater.from(context).inflate(Paladin.trace(R.layout.epassport_privacy_view), this);
        checkBox = findViewById(R.id.cb_privacy_check);
        privacyText = findViewById(R.id.tv_privacy_check_text);
        errorMsg = findViewById(R.id.tv_privacy_error_msg);
        checkBox.setBackgroundResource((ThemeConfig.colors.getPrivacyCheckBoxBackground()));
        checkBox.setOnCheckedChangeListener(this::onPrivacyCheckChanged);
        // Set after privacyText is found, because buildPrivacyText writes into it on the next
        // line.
        dynamicPrivacyTexts =
                pageType == 1
                        ? ThemeConfig.colors.getCustomPrivacyLinks()
                        : ThemeConfig.colors.getPrivacyLinks();
        buildPrivacyText();
    }

    private void onPrivacyCheckChanged(CompoundButton compoundButton, boolean b) {
        errorMsg.setVisibility(b ? GONE : VISIBLE);
        if (stateListener != null) {
            stateListener.onStateChanged(getState());
        }
    }

    @Override
    public void subscribe(StateObserver stateListener) {
        this.stateListener = stateListener;
        // Pushes the current state at once, so the subscriber does not have to wait for the first
        // check change; only one subscriber is kept, and a later call replaces it.
        stateListener.onStateChanged(getState());
    }

    @Override
    public State getState() {
        // A hidden privacy row must not block the caller, so it counts as consented.
        if (getVisibility() == View.GONE) {
            return State.ENABLED;
        }
        return checkBox.isChecked() ? State.ENABLED : State.DISABLED;
    }

    /**
     * Replacing the map rebuilds the text at once; a null or empty map hides the whole view.
     */
    public void setDynamicPrivacyText(Map<String, View.OnClickListener> textMap) {
        this.dynamicPrivacyTexts = textMap;
        buildPrivacyText();
    }

    public final void buildPrivacyText() {
        if (dynamicPrivacyTexts == null || dynamicPrivacyTexts.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int indexes = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Links appear in the map's iteration order; entries with empty text or no listener add
        // nothing.
        for (Map.Entry<String, View.OnClickListener> entry : dynamicPrivacyTexts.entrySet()) {
            indexes++;
            String text = entry.getKey();
            View.OnClickListener listener = entry.getValue();
            if (TextUtils.isEmpty(text) || listener == null) {
                continue;
            }
            if (indexes == 1) {
                builder.append("我已阅读并同意 ");
            }
            final int start = builder.length();
            builder.append(text);
            if (indexes != dynamicPrivacyTexts.size()) {
                //非最后一个，增加分隔符
                builder.append(pageType == 1 ? ThemeConfig.colors.getCustomPrivacySeparator()
                        : ThemeConfig.colors.getPrivacySeparator());
            }
            // For every link except the last, the span stops one character short of the builder's
            // end, so the final separator character is not clickable. Example: with the
            // 8-character prefix, a first link "Terms" and a one-character separator, start is 8,
            // the length becomes 14 and end is 13, which covers exactly "Terms".
            final int end = indexes != dynamicPrivacyTexts.size() ? builder.length() - 1
                    : builder.length();
            ClickableSpan spanHelper = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped once ActivityUtils reports the hosting activity as
                    // invalid, so the listener does not run against it.
                    if (ActivityUtils.isInvalid((Activity) getContext())) {
                        return;
                    }
                    listener.onClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Link colour follows the same pageType switch as the links and the separator.
                    ds.setColor(pageType == 1 ? ThemeConfig.colors.getCustomPrivacyLinkColor()
                            : ThemeConfig.colors.getPrivacyLinkColor());
                }
            };
            builder.setSpan(spanHelper, start, end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (dynamicPrivacyTexts.toString().length() > 0) {
            privacyText.setVisibility(VISIBLE);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setText(builder);
        }
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
