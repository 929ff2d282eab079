/*
 * Builds a toolbar from its own inflated layout with left, title and right text views and a
 * divider line, styled from custom XML attributes. The constructor inflates the layout, looks up
 * the child views and only then applies attributes, because styling writes to those views. The
 * title overrides read and write the inner title TextView instead of the Toolbar's built-in title.
 * The setters return the toolbar, so calls can be chained.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class EpassportToolbar extends Toolbar {

    static {
        Paladin.record(-1571700412804250796L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView leftText;

    public TextView titleText;

    public View dividerLine;

    public TextView rightText;

    /**
     * Read from the ep_bar_right_visible attribute, default false; only setRightTextColor reads
     * it, and it does not change the right text view's visibility.
     */
    public boolean rightTextVisible;

    public EpassportToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7508496);
            return;
        }
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3324997);
            return;
        }
        // With this toolbar passed as root, inflate attaches the layout's children to it and
        // returns the toolbar. That is why the lookups below find the child views.
        ViewGroup view = (Toolbar) inflate(getContext(), Paladin.trace(R.layout.epassport_toolbar), this);
        leftText = (TextView) view.findViewById(R.id.toolbar_left);
        titleText = (TextView) view.findViewById(R.id.toolbar_title);
        rightText = (TextView) view.findViewById(R.id.toolbar_right);
        dividerLine = view.findViewById(R.id.toolbar_divider_line);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7115848);
            return;
        }
        // Without attributes the layout's own text and styling stay unchanged and rightTextVisible
        // stays false.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.ep_bar_divider_line_visible,//0
                R.attr.ep_bar_right_size,//1
                R.attr.ep_bar_right_text,//2
                R.attr.ep_bar_right_visible,//3
                R.attr.ep_bar_title_size,//4
                R.attr.ep_bar_title_text//5
        });

        // The getters use the positions marked in the array above. Title and right text sizes
        // default to 15, and the divider is shown unless turned off.
        String title = typedArray.getString(5);
        String rightText = typedArray.getString(2);
        float titleSize = typedArray.getFloat(4, 15);
        float rightTextSize = typedArray.getFloat(1, 15);
        rightTextVisible = typedArray.getBoolean(3, false);
        boolean shouldShowDividerLine = typedArray.getBoolean(0, true);
        leftText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        titleText.setText(title);
        // setTextSize(float) uses sp, so both text sizes are in sp, the same unit the right text
        // states explicitly.
        titleText.setTextSize(titleSize);
        titleText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        // this. is required because the local rightText string shadows the field of the same name.
        this.rightText.setText(rightText);
        this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
        this.rightText.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.epassport_login_tab_normal));
        dividerLine.setVisibility(shouldShowDividerLine ? VISIBLE : GONE);
        typedArray.recycle();
    }

    public Toolbar setLeftClickListener(@Nullable View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, changeQuickRedirect, 158264)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{clickListener}, this, changeQuickRedirect, 158264);
        }
        // A null listener clears the click handler on the left text view.
        if (leftText != null) {
            leftText.setOnClickListener(clickListener);
        }
        return this;
    }

    public Toolbar setRightTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 12674501)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 12674501);
        }
        // When the right text was not marked visible in XML the color is left unchanged, and the
        // toolbar is still returned for chaining.
        if (!rightTextVisible) {
            return this;
        }
        rightText.setTextColor(color);
        return this;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, 13444348)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, 13444348);
            return;
        }
        // Writes to the inner title view, so getTitle returns the same text.
        titleText.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, 2923222)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, 2923222);
            return;
        }
        titleText.setText(title);
    }

    public Toolbar setToolbarColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 9593919)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 9593919);
        }
        setBackgroundColor(color);
        return this;
    }

    public Toolbar setLeftIcon(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 5325675)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 5325675);
        }
        // Places the drawable on the left side of the left text view at its intrinsic size; null
        // removes it.
        leftText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public Toolbar setTitleColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, 11642918)) {
            return (Toolbar) PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, 11642918);
        }
        titleText.setTextColor(color);
        return this;
    }

    @Override
    public CharSequence getTitle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3560182)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3560182);
        }
        // Reads from the inner title view, matching both setTitle overrides.
        return titleText.getText();
    }
}
