/*
 * Provides an abstract EditText that draws an optional left icon, a right bitmap icon and a bottom
 * divider line itself, and turns taps on the right side into a clear callback or a
 * compound-drawable click. The constructor reads custom attributes and then, in a fixed order,
 * sets up the padding, the paints, the right compound drawable and the editor-action listener.
 * Each touch event first rebuilds a touch strip over the right edge. That strip is used to track a
 * press from DOWN to UP and to decide which callback fires. Drawing shares the same icon widths
 * and paddings, so the drawn icons and the touchable regions line up. Subclasses supply
 * onClearClicked.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ClearableEditText extends AppCompatEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Resource id of the right bitmap; defaults to the enabled clear icon when the attribute is
     * absent.
     */
    public int clearIconResId;
    public int leftMaxIconSize;
    public int rightMaxIconSize;
    public int leftIconPadding;
    public int rightIconPadding;
    public boolean hasBottomLine;
    public int bottomLineLeftPadding;
    public int bottomLineWidth;
    @ColorInt
    public int bottomLineColor;
    public boolean rightCompoundDrawableVisible;
    /**
     * Left padding applied once after the first draw: left icon width plus leftIconPadding plus
     * the XML left padding.
     */
    public int leftPaddingWithIcon;
    public boolean clearContentFirstTime;
    /**
     * Guards the one-time padding change in onDraw; compareAndSet lets only the first draw with a
     * left icon apply it.
     */
    public AtomicBoolean paddingApplied;

    public Bitmap leftBitmap;
    public Bitmap rightBitmap;
    public Paint bitmapPaint;
    public Paint linePaint;

    /**
     * The right compound drawable that can be shown or hidden; activeDrawable is this when visible
     * and null when hidden.
     */
    public Drawable toggleDrawable;
    public Drawable activeDrawable;

    /**
     * Rectangle of the right touch strip as left, top, right, bottom; null until the first touch
     * event calls updateBounds.
     */
    public float[] touchBounds;
    /**
     * pressed stays set for a whole gesture that began inside the strip, while rightIconPressed is
     * cleared as soon as a move leaves the strip.
     */
    public boolean pressed;
    public boolean rightIconPressed;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    /**
     * Every method here starts with a PatchProxy guard that, when it applies, hands the call off
     * and returns before the rest of the body runs. Here that would leave the fields below unset.
     */
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8222564)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 8222564);
            return;
        }
        // Must be true before initAttributes runs, because updateDrawables reads it to decide
        // whether the right compound drawable is shown.
        rightCompoundDrawableVisible = true;
        paddingApplied = new AtomicBoolean(false);
        initAttributes(context, attrs);
    }

    private int getRightIconWidth() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5113926)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5113926);
        }
        // Yields 0 when no right bitmap was decoded, so the bound calculations still work without
        // an icon.
        return (rightBitmap == null) ? 0 : rightBitmap.getWidth();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3076131)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3076131);
            return;
        }
        // Each getter below uses the position in this array, as marked by the index comments, so
        // reordering the array means updating every index.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.ep_bottom_line_color,//0
                R.attr.ep_bottom_line_left_padding,//1
                R.attr.ep_bottom_line_width,//2
                R.attr.ep_clear_content_first_time,//3
                R.attr.ep_has_bottom_line,//4
                R.attr.ep_input_left_max_icon_size,//5
                R.attr.ep_input_right_max_icon_size,//6
                R.attr.ep_left_icon_padding,//7
                R.attr.ep_left_icon_resource_id,//8
                R.attr.ep_right_icon_padding,//9
                R.attr.ep_right_icon_resource_id//10
        });
        // Defaults when attributes are absent: 24dp for both icon size limits and the left icon
        // padding, 12dp for the right icon padding and the line's left inset, and 0.5dp for the
        // line width.
        leftMaxIconSize = ta.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.dp_24));
        rightMaxIconSize = ta.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.dp_24));
        leftIconPadding = ta.getDimensionPixelSize(7, getResources().getDimensionPixelSize(R.dimen.dp_24));
        rightIconPadding = ta.getDimensionPixelSize(9, getResources().getDimensionPixelSize(R.dimen.dp_12));
        bottomLineLeftPadding = ta.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.dp_12));
        bottomLineWidth = ta.getDimensionPixelSize(2, DensityUtils.dp2px(getContext(), 0.5f));
        hasBottomLine = ta.getBoolean(4, true);
        bottomLineColor = ta.getColor(0, getResources().getColor(R.color.epassport_divider_color));
        // -1 marks that no left icon is set; onDraw and initPadding cope with a null leftBitmap.
        int leftIconResId = ta.getResourceId(8, -1);
        clearIconResId = ta.getResourceId(10, Paladin.trace(R.drawable.epassport_account_ic_clear_enabled));
        leftBitmap = ViewUtils.decodeBitmap(getContext(), leftMaxIconSize, leftIconResId);
        rightBitmap = ViewUtils.decodeBitmap(getContext(), rightMaxIconSize, clearIconResId);
        clearContentFirstTime = ta.getBoolean(3, false);

        ta.recycle();

        // Index 2 of getCompoundDrawables is the right drawable. It is captured from XML before
        // updateDrawables replaces the compound drawables.
        toggleDrawable = getCompoundDrawables()[2];

        // Order matters. initPadding needs leftBitmap and leftIconPadding from above, and
        // initPaints needs the line color and width. updateDrawables needs toggleDrawable.
        initPadding(context, attrs);
        initPaints();
        updateDrawables();
        initEditorActionListener();

        // Autofill is turned off for this field on Android 10 (API 29) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15921442)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15921442);
            return;
        }
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bottomLineColor);
        // Stroke width is at least 0.5dp in pixels, so a zero or smaller attribute still draws a
        // visible line. For example, if 0.5dp converts to 1px, a width of 0 becomes 1.
        int minPixel = bottomLineWidth > DensityUtils.dp2px(getContext(), 0.5f) ? bottomLineWidth : DensityUtils.dp2px(getContext(), 0.5f);
        linePaint.setStrokeWidth(minPixel);
    }

    /**
     * When the IME sends GO and a next-focus-forward view id is set, clicks that view from the
     * root view and consumes the action. For any other action it returns false, so the default
     * handling runs.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, actionId, event}, this, changeQuickRedirect, 3098643)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, actionId, event}, this, changeQuickRedirect, 3098643);
        }
        if (actionId == EditorInfo.IME_ACTION_GO && getNextFocusForwardId() != NO_ID) {
            getRootView().findViewById(getNextFocusForwardId()).performClick();
            return true;
        }
        return false;
    }

    public final void updateBounds() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16311256)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16311256);
            return;
        }
        // A new array is built on every call, so the strip follows the current size and padding.
        // Example: width 300, rightIconPadding 36, compound right padding 40, icon width 72 give
        // left = 300 - 36 - 40 - 72 - 4 = 148, and the strip spans 148..300 over the full height.
        touchBounds = new float[4];
        float right = getWidth();
        float left = getWidth() - rightIconPadding - getCompoundPaddingRight() - getRightIconWidth() - 4;
        float bottom = getHeight();
        touchBounds[0] = left;
        touchBounds[1] = 0;
        touchBounds[2] = right;
        touchBounds[3] = bottom;
    }

    public void updateDrawables() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8662726)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8662726);
            return;
        }
        // Hiding sets rightIconPadding to 0. That moves the drawn right bitmap and the touch strip
        // toward the right edge, and the field keeps that value afterwards.
        activeDrawable = rightCompoundDrawableVisible ? toggleDrawable : null;
        rightIconPadding = rightCompoundDrawableVisible ? rightIconPadding : 0;
        setCompoundDrawablesWithIntrinsicBounds(null, null, activeDrawable, null);
    }

    public final void initPadding(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, 18294)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, 18294);
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom
        });
        // A general android:padding value becomes the default for each side, and a side-specific
        // attribute overrides it.
        int padding = typedArray.getDimensionPixelSize(0, 0);
        paddingLeft = typedArray.getDimensionPixelSize(1, padding);
        paddingTop = typedArray.getDimensionPixelSize(2, padding);
        paddingRight = typedArray.getDimensionPixelSize(3, padding);
        paddingBottom = typedArray.getDimensionPixelSize(4, padding);
        int leftIconWidth = leftBitmap != null ? leftBitmap.getWidth() : 0;
        // Example: a 72px left icon, 72px leftIconPadding and 0 left padding give 144.
        leftPaddingWithIcon = leftIconWidth + leftIconPadding + paddingLeft;
        typedArray.recycle();
    }

    /**
     * Relies on touchBounds having been set by updateBounds, which onTouchEvent calls first.
     */
    public boolean isTouchOnRightIcon(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 10275471)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 10275471);
        }
        final float x = event.getX();
        final float y = event.getY();

        float left = touchBounds[0];
        // When compound right padding differs from plain right padding, a right compound drawable
        // occupies the edge. In that case the region stops at left + icon width + half of
        // rightIconPadding, so it does not overlap the drawable. Otherwise it runs to the full
        // width.
        float right = getCompoundPaddingRight() != getPaddingRight()
                ? left + getRightIconWidth() + (float) rightIconPadding / 2
                : getWidth();
        float top = 0;
        float bottom = touchBounds[3];

        RectF rectF = new RectF(left, top, right, bottom);
        return rectF.contains(x, y);
    }

    public final boolean isTouchOnClearIcon(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 12051607)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 12051607);
        }
        if (activeDrawable == null) {
            return false;
        }

        // Covers the right compound drawable area plus half of rightIconPadding and 2px.
        // rightIconPadding / 2 is integer division, so 25 gives 12.
        float left = getWidth() - getCompoundPaddingRight() - rightIconPadding / 2 - 2;
        float right = touchBounds[2];
        float top = 0;
        float bottom = touchBounds[3];

        RectF rectF = new RectF(left, top, right, bottom);
        return rectF.contains(event.getX(), event.getY());
    }

    public final boolean isTouchInBounds(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 10723407)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 10723407);
        }
        // Returns false before the first touch event has created the bounds.
        if (touchBounds == null) {
            return false;
        }
        return new RectF(touchBounds[0], touchBounds[1], touchBounds[2], touchBounds[3]).contains(event.getX(), event.getY());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 6009761)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 6009761);
            return;
        }
        // Adding the scroll offset keeps the icons and the line fixed in the view while the text
        // scrolls horizontally.
        int scrollX = getScrollX();
        if (leftBitmap != null) {
            canvas.drawBitmap(leftBitmap, paddingLeft + scrollX, getBitmapTop(leftBitmap), bitmapPaint);
        }
        // The right bitmap is drawn only while the field has focus and contains text. It is placed
        // just left of the right compound padding and rightIconPadding.
        if (rightBitmap != null && !TextUtils.isEmpty(getText()) && hasFocus()) {
            int left = getWidth() - rightIconPadding - rightBitmap.getWidth() - getCompoundPaddingRight();
            canvas.drawBitmap(rightBitmap, left + scrollX, getBitmapTop(rightBitmap), bitmapPaint);
        }
        if (hasBottomLine) {
            float startX = bottomLineLeftPadding;
            // The line sits bottomLineWidth pixels above the bottom edge, and its x range starts
            // at bottomLineLeftPadding.
            float lineY = getHeight() - bottomLineWidth;
            float endX = getRight();
            canvas.drawLine(startX + scrollX, lineY, endX + scrollX, lineY, linePaint);
        }
        // Runs after the custom drawing, so text is painted on top of the icons and the line.
        super.onDraw(canvas);
        // 首次绘制后为左侧图标留出内边距
        if (leftBitmap != null && paddingApplied.compareAndSet(false, true)) {
            // setPadding shifts the text right so it clears the left icon. paddingApplied keeps
            // this from repeating on later draws.
            setPadding(leftPaddingWithIcon, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Called on ACTION_UP when a press that began in the right strip ends over the right icon
     * region while the field has focus.
     */
    public abstract void onClearClicked();

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 4741234)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 4741234);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 709776)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 709776);
        }
        // Bounds are recomputed before any check so they match the view's current width and
        // padding.
        updateBounds();

        // Downs and moves outside the view's height, or past its right edge, skip the icon tracking
        // and go straight to the offset check below. UP and CANCEL are always tracked.
        boolean moveInBounds = isEnabled() && ((event.getY() > 0 && event.getY() < getHeight() && event.getX() < getWidth())
                || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL);
        if (moveInBounds) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A DOWN inside the right strip is consumed, so the text view does not react
                    // to it, and both press flags are set.
                    if (isTouchInBounds(event)) {
                        rightIconPressed = true;
                        pressed = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the strip cancels the icon click, but pressed keeps the rest of the
                    // gesture consumed until UP.
                    if (rightIconPressed && !isTouchInBounds(event)) {
                        rightIconPressed = false;
                    }
                    if (pressed) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    rightIconPressed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (rightIconPressed) {
                        // Both callbacks can fire on one UP when the touch lies in both regions.
                        // The right-icon one needs focus, and the compound-drawable one needs a
                        // visible drawable and a listener.
                        if (hasFocus() && isTouchOnRightIcon(event)) {
                            onClearClicked();
                        }
                        if (isTouchOnClearIcon(event) && rightCompoundDrawableListener != null) {
                            rightCompoundDrawableListener.onClick(this);
                        }
                        rightIconPressed = false;
                    }
                    if (pressed) {
                        pressed = false;
                        // An UP that ends a consumed gesture is swallowed too, so the text view
                        // never sees a half-handled gesture.
                        return true;
                    }
                    pressed = false;
                    break;
                default:
                    break;
            }
        }
        // getOffsetForPosition returns a negative value when no text offset can be found, for
        // example before layout. In that case the event is left unhandled instead of being passed
        // to the text view.
        int index = getOffsetForPosition(event.getX(), event.getY());
        if (index < 0) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置右侧切换图标的显隐
     */
    public void setRightCompoundDrawableVisibility(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13008655)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13008655);
            return;
        }
        rightCompoundDrawableVisible = visible;
        // Re-applies the drawables so the change shows at once; hiding also zeroes
        // rightIconPadding.
        updateDrawables();
    }

    /**
     * 设置右侧切换图标的drawable
     */
    public void setToggleDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 8356757)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 8356757);
            return;
        }
        // Replaces the drawable; it appears only if rightCompoundDrawableVisible is true.
        toggleDrawable = drawable;
        updateDrawables();
    }

    public final int getBitmapTop(Bitmap bm) {
        if (PatchProxy.isSupport(new Object[]{bm}, this, changeQuickRedirect, 2113915)) {
            return (int) PatchProxy.accessDispatch(new Object[]{bm}, this, changeQuickRedirect, 2113915);
        }
        // Vertically centres a bitmap. Example: height 120 and bitmap height 72 give 24.
        return (getHeight() - bm.getHeight()) / 2;
    }

    public final void initEditorActionListener() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15176962)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15176962);
            return;
        }
        setOnEditorActionListener(this::handleEditorAction);
    }

    public boolean isRightCompoundDrawableVisible() {
        return rightCompoundDrawableVisible;
    }

    /**
     * Optional listener for taps on the right compound drawable; null means such taps trigger no
     * callback.
     */
    public OnRightCompoundDrawableClickListener rightCompoundDrawableListener;

    public void setOnRightCompoundDrawableListen(OnRightCompoundDrawableClickListener onRightCompoundDrawableListener) {
        this.rightCompoundDrawableListener = onRightCompoundDrawableListener;
    }

    public interface OnRightCompoundDrawableClickListener {

        void onClick(View v);
    }
}
