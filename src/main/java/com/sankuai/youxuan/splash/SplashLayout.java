/*
 * A frame view that inflates the activity_splash layout into itself and keeps references to four
 * of its child views. The one- and two-argument constructors chain into the three-argument one,
 * which alone calls initViews after the frame is built. Any PatchProxy dispatch in the shorter
 * constructors therefore runs only after that chain has already inflated the views.
 */
package com.sankuai.youxuan.splash;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class SplashLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean initialized;
    public ImageView imageView;
    public ViewGroup skipLayout;
    public TextView skipCountText;
    public Button startButton;
    public Context context;

    /**
     * Passes a null attribute set down the chain, so inflation happens in the three-argument
     * constructor.
     */
    public SplashLayout(@NonNull Context context) {
        this(context, null);
        ChangeQuickRedirect changeQuickRedirect = SplashLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5396938)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5396938);
        }
    }

    static {
        com.meituan.android.paladin.Paladin.record(8494305662297745135L);
        initialized = false;
    }

    /**
     * Inflating with this as root attaches the layout's children to this frame, which is why
     * findViewById on this view finds them. Each cast throws ClassCastException if its id resolves
     * to a different widget type. The view fields stay null until this method runs.
     */
    public final void initViews(Context context) {
        ChangeQuickRedirect changeQuickRedirect = SplashLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10023089)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10023089);
            return;
        }
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.activity_splash, this);
        this.imageView = (ImageView)findViewById(R.id.imageIv);
        this.skipLayout = (ViewGroup)findViewById(R.id.skip_rl);
        this.skipCountText = (TextView)findViewById(R.id.skip_count_tv);
        this.startButton = (Button)findViewById(R.id.start_ad_buttom_button);
    }

    public SplashLayout(@NonNull Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        ChangeQuickRedirect changeQuickRedirect = SplashLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 16174745)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 16174745);
        }
    }

    public SplashLayout(@NonNull Context context, @NonNull AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ChangeQuickRedirect changeQuickRedirect = SplashLayout.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, 8461317)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, 8461317);
        } else {
            // When a patch takes this call, initViews is skipped and every view field stays null.
            initViews(context);
        }
    }

}
