/*
 * A FrameLayout with no behavior of its own that gives VOD players a typed container. The two
 * constructors serve creation in code and inflation from XML attributes.
 */
package com.sankuai.meituan.player.vodlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The container a VOD player puts its video view in.
 */
public class PlayerView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2540786530124520151L);
    }

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
