/*
 * Shows a camera preview with a card-shaped guide: a semi-transparent mask over everything outside
 * a central frame, two tip lines below the frame, and a green outline around it. The constructor
 * binds the camera, registers the view as its own surface callback and fixes the buffer to the
 * camera's preview size. surfaceCreated attaches the camera to the surface, sizes the view from
 * the preview's aspect ratio, creates the paint and turns drawing on. After that, onDraw renders
 * the overlay on each redraw.
 */
package com.meituan.android.paybase.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

@SuppressLint("ViewConstructor")
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.record(-1797960386156818118L);
    }
    public Camera camera;
    /**
     * Computed in surfaceCreated and used as the view's layout height.
     */
    public int previewHeight;
    /**
     * Stays null until surfaceCreated, which is also where drawing is enabled.
     */
    public Paint paint = null;
    public Context context;
    /**
     * maskPath and the two rects are allocated once here and refilled on each onDraw.
     */
    public Path maskPath;
    public String tipOne;
    public String tipTwo;
    public RectF fullRect;
    public RectF frameRect;

    public CameraPreviewView(Context context, Camera camera, int height) {
        super(context);
        Object[] objArr = {context, camera, new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = CameraPreviewView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1313973)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1313973);
            return;
        }
        this.camera = camera;
        this.context = context;
        maskPath = new Path();
        tipOne = context.getString(R.string.paybase__camera_tip1);
        tipTwo = context.getString(R.string.paybase__camera_tip2);
        fullRect = new RectF();
        frameRect = new RectF();
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Fixes the surface buffer to the camera's current preview size in pixels.
        holder.setFixedSize(camera.getParameters().getPreviewSize().width, camera
                .getParameters().getPreviewSize().height);
    }

    @Override
    @MTPaySuppressFBWarnings("ICAST_IDIV_CAST_TO_DOUBLE")
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = CameraPreviewView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16121234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16121234);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The frame is inset by 5% of the width on each side, rounded to the nearest pixel; for
        // example, a width of 1080 gives left 54.
        int left = (int) (width * 0.05 + 0.5);
        // 按 8560:5398 的宽高比计算中央矩形的上边距
        int top = (height - (width - left * 2) * 5398 / 8560) / 2;
        // Continuing with width 1080 and height 1920: the inner width is 972, the frame height is
        // 972*5398/8560 = 612 after integer division, top is 654, right is 1025 and bottom is
        // 1265.
        int right = width - 1 - left;
        int bottom = height - 1 - top;
        canvas.save();

        maskPath.reset();
        fullRect.right = width;
        fullRect.bottom = height;
        frameRect.left = left;
        frameRect.top = top;
        frameRect.right = right;
        frameRect.bottom = bottom;
        // fullRect keeps left and top at 0. Clipping to it and then removing the frame path leaves
        // only the area around the frame for the mask fill.
        canvas.clipRect(fullRect);
        maskPath.addRoundRect(frameRect, 0.0f, 0.0f, Path.Direction.CW);
        canvas.clipPath(maskPath, Region.Op.DIFFERENCE);
        // 绘制半透明的背景
        paint.setColor(getResources().getColor(R.color.paybase__camera_half_transparent));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);
        // Restoring drops the clip, so the text and outline below can draw over the whole view.
        canvas.restore();
        //添加中央下方的指示Text
        paint.setColor(getResources().getColor(R.color.paybase__white));
        paint.setTextSize(
                getResources().getDimensionPixelSize(R.dimen.paybase__camera_preview_text_size));
        paint.setAntiAlias(true);
        int tipOneWidth = (int) paint.measureText(tipOne);
        int tipTwoWidth = (int) paint.measureText(tipTwo);
        // Each tip is centered horizontally from its measured width, with baselines 40dp and 60dp
        // below the frame's bottom edge.
        canvas.drawText(tipOne, 0, tipOne.length(), (width - tipOneWidth) / 2,
                bottom + DensityUtils.dp2px(context, 40.0f), paint);
        canvas.drawText(tipTwo, 0, tipTwo.length(), (width - tipTwoWidth) / 2,
                bottom + DensityUtils.dp2px(context, 60.0f), paint);
        // 绘制中央矩形
        paint.setColor(getResources().getColor(R.color.paybase__base_green));
        paint.setStrokeWidth(
                getResources().getDimensionPixelSize(R.dimen.paybase__camera_preview_guide_stoke));
        paint.setStyle(Paint.Style.STROKE);
        // Uses the same bounds as the hole cut out of the mask, so the stroke outlines the
        // unmasked area.
        canvas.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect = CameraPreviewView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11430406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11430406);
            return;
        }
        int width = getWidth(); // 宽度
        try {
            camera.setPreviewDisplay(holder);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            // Maps the preview's width-to-height ratio onto the view width with the axes swapped;
            // for example, a 1920x1080 preview and a view width of 1080 give previewHeight 1920.
            // If anything in this block throws, the exception is logged and previewHeight keeps
            // its earlier value.
            previewHeight = (previewSize.width * width) / previewSize.height;
        } catch (Exception e) {
            Analytics.logException(e);
        }
        setLayoutParams(
                new FrameLayout.LayoutParams(width, previewHeight, Gravity.CENTER));
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // SurfaceView does not call onDraw by default. Enabling it only now, after paint exists,
        // keeps onDraw from running with a null paint.
        setWillNotDraw(false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
