/*
 * Draws a round loading indicator: a full background ring, plus a coloured arc that turns while
 * spinning is true. The constructor reads styled attributes into the width, length, speed, delay
 * and colour fields. onMeasure makes the content area square. onSizeChanged stores the size, then
 * builds both bounding rectangles and sets up both paints, which onDraw needs. Each onDraw that
 * draws the arc calls updateSpin, which moves the angle on and posts another redraw, so the
 * animation keeps itself going without a separate timer.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class CommonSpinLoadingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RectF bgBounds;
    public int bgColor;
    public int delayMillis;
    public int offsetBottom;
    public int offsetLeft;
    public int offsetRight;
    public int offsetTop;
    public Paint bgPaint;
    public float bgWidth;
    /**
     * Start angle of the arc in degrees, measured clockwise from the top of the ring. It stays in
     * the range 0 to 360 inclusive because updateSpin wraps it.
     */
    public float spinAngle;
    public float spinLength;
    /**
     * Starts false in the constructor. The arc is drawn and the animation advances only while this
     * is true; the background ring is drawn either way.
     */
    public boolean spinning;
    public Paint spinPaint;
    public int spinColor;
    public RectF spinBounds;
    public float spinSpeed;
    public float spinWidth;
    public int viewHeight;
    public int viewWidth;

    static {
        Paladin.record(-1539815954000136684L);
    }

    public CommonSpinLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a handler for this call, the call is dispatched to it and the
        // default body is skipped. Every method here opens with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15818350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15818350);
            return;
        }
        this.spinWidth = 2.0f;
        this.spinLength = 160.0f;
        this.bgWidth = 2.0f;
        this.spinSpeed = 10.0f;
        this.spinAngle = 0.0f;
        this.delayMillis = 20;
        this.spinning = false;
        this.spinPaint = new Paint();
        this.bgPaint = new Paint();
        // The order of this array sets the TypedArray indices that initAttributes reads: bgColor
        // 0, bgWidth 1, delayMillis 2, spinColor 3, spinLength 4, spinSpeed 5, spinWidth 6.
        // Reordering it without changing those indices mixes up the attributes.
        initAttributes(context.obtainStyledAttributes(attributeSet, new int[]{R.attr.bgColor,
                R.attr.bgWidth,
                R.attr.delayMillis,
                R.attr.spinColor,
                R.attr.spinLength,
                R.attr.spinSpeed,
                R.attr.spinWidth}));
    }

    public final void initAttributes(TypedArray typedArray) {
        Object[] objArr = {typedArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16058760)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16058760);
            return;
        }
        // Each getter falls back to the value the constructor already assigned when the attribute
        // is absent. Widths come back as dimensions in pixels; length and speed are plain degrees.
        this.spinWidth = typedArray.getDimension(6, this.spinWidth);
        this.bgWidth = typedArray.getDimension(1, this.bgWidth);
        this.spinLength = typedArray.getFloat(4, this.spinLength);
        this.spinSpeed = typedArray.getFloat(5, this.spinSpeed);
        int integer = typedArray.getInteger(2, this.delayMillis);
        this.delayMillis = integer;
        // A negative delay is replaced by 10, not by the constructor default of 20.
        if (integer < 0) {
            this.delayMillis = 10;
        }
        this.spinColor = typedArray.getColor(3, getResources().getColor(R.color.paybase__base_green));
        this.bgColor = typedArray.getColor(0, getResources().getColor(R.color.paybase__background_color));
        // The array is released after the last read and must not be used again.
        typedArray.recycle();
    }

    public final void updateSpin() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 14785299)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 14785299);
            return;
        }
        // Wrap example with speed 10: angle 350 becomes 360, which is not above 360, so it is
        // kept. The next step gives 370 and resets to 0, so any overshoot is dropped, not carried
        // over.
        float f = this.spinAngle + this.spinSpeed;
        this.spinAngle = f;
        if (f > 360.0f) {
            this.spinAngle = 0.0f;
        }
        // postInvalidate only schedules a redraw; the next onDraw draws the new angle and calls
        // this again.
        postInvalidate();
    }

    public final void updateBounds() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 378945)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 378945);
            return;
        }
        // Centres the largest square in the view. For 200 by 120 the square side is 120, so the
        // spare 80 is split 40 and 40 between left and right, on top of the padding.
        int min = Math.min(this.viewWidth, this.viewHeight);
        int i = this.viewWidth - min;
        int i2 = this.viewHeight - min;
        this.offsetTop = getPaddingTop() + (i2 / 2);
        this.offsetBottom = getPaddingBottom() + (i2 / 2);
        this.offsetLeft = getPaddingLeft() + (i / 2);
        this.offsetRight = getPaddingRight() + (i / 2);
        int width = getWidth();
        int height = getHeight();
        // Each edge is pulled in by the stroke width so the stroke stays inside the square. The
        // arc and the ring get separate rectangles because their widths can differ.
        this.spinBounds = new RectF(this.offsetLeft + this.spinWidth, this.offsetTop + this.spinWidth, (width - this.offsetRight) - this.spinWidth, (height - this.offsetBottom) - this.spinWidth);
        this.bgBounds = new RectF(this.offsetLeft + this.bgWidth, this.offsetTop + this.bgWidth, (width - this.offsetRight) - this.bgWidth, (height - this.offsetBottom) - this.bgWidth);
    }

    public final void initPaints() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 12607977)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 12607977);
            return;
        }
        this.spinPaint.setColor(this.spinColor);
        this.spinPaint.setAntiAlias(true);
        // Stroke style makes both arcs outlines, not filled wedges.
        this.spinPaint.setStyle(Paint.Style.STROKE);
        this.spinPaint.setStrokeWidth(this.spinWidth);
        this.bgPaint.setColor(this.bgColor);
        this.bgPaint.setAntiAlias(true);
        this.bgPaint.setStyle(Paint.Style.STROKE);
        this.bgPaint.setStrokeWidth(this.bgWidth);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect2, 7236209)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect2, 7236209);
            return;
        }
        super.onDraw(canvas);
        // Full 360 degree sweep on the background paint, drawn on every frame.
        canvas.drawArc(this.bgBounds, 0.0f, 360.0f, false, this.bgPaint);
        if (this.spinning) {
            // Canvas measures 0 degrees at three o'clock, so subtracting 90 makes angle 0 start at
            // the top. The arc then sweeps spinLength degrees clockwise, and useCenter false
            // leaves out the radii.
            canvas.drawArc(this.spinBounds, this.spinAngle - 90.0f, this.spinLength, false, this.spinPaint);
            updateSpin();
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7650401)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7650401);
            return;
        }
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Content size with the padding taken off.
        int paddingLeft = measuredWidth - (getPaddingLeft() + getPaddingRight());
        int paddingTop = measuredHeight - (getPaddingTop() + getPaddingBottom());
        int mode = View.MeasureSpec.getMode(i2);
        int mode2 = View.MeasureSpec.getMode(i);
        // Mode 0 is MeasureSpec.UNSPECIFIED. If either axis is unspecified, the larger content
        // side is used. Otherwise the smaller one is used, so an exactly or at-most 300 by 200
        // content area becomes 200 by 200.
        if (mode == 0 || mode2 == 0) {
            paddingLeft = Math.max(paddingTop, paddingLeft);
        } else if (paddingLeft > paddingTop) {
            paddingLeft = paddingTop;
        }
        // The same content side goes on both axes, and each axis gets its own padding back.
        setMeasuredDimension(paddingLeft + getPaddingLeft() + getPaddingRight(), paddingLeft + getPaddingTop() + getPaddingBottom());
    }

    @Override // android.view.View
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13188291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13188291);
            return;
        }
        super.onSizeChanged(i, i2, i3, i4);
        this.viewWidth = i;
        this.viewHeight = i2;
        // Bounds and paints are rebuilt on every size change, so colour and width fields changed
        // later only take effect after the next resize.
        updateBounds();
        initPaints();
    }
}
