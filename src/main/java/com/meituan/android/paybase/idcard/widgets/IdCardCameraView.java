/*
 * The view never opens or releases the camera: it gets an open Camera and its preview size and
 * only attaches its surface, the frame callback and autofocus. Frames are throttled by a
 * timestamp, decoded to a small bitmap and handed to Palette, which generates its result
 * asynchronously; the result goes through PaletteHandler to the listener. handleClick forwards a
 * click to onClicked, and handleAutoFocus forwards a focus result to the listener. previewReady
 * allows focusing only between a successful surfaceCreated and surfaceDestroyed.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.support.v7.graphics.Palette;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayOutputStream;

/**
 * Camera preview of the capture screens. The preview starts when the surface is created; a tap
 * asks the camera to focus. About once a second a preview frame is reduced to its dominant colour
 * and the colour's HSL (lightness at index 2) goes to the listener, so the screen can offer the
 * flash in the dark.
 */
@SuppressLint("ViewConstructor")
public class IdCardCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The minimum number of milliseconds between two analysed frames; frames that arrive sooner
     * are ignored.
     */
    public static final long LIGHT_CHECK_MILLIS = 1000;

    static {
        Paladin.record(5517209218418218941L);
    }

    /** What the preview reports to its screen. */
    public interface PreviewListener {
        void onAutoFocus(boolean focused);

        void onLightLevel(float[] hsl);
    }

    public final Camera camera;
    public final Camera.Size previewSize;
    public final PreviewListener listener;
    public final PaletteHandler paletteHandler;
    /**
     * Set through setScreenSize; while either value is 0, onMeasure uses the normal measuring.
     */
    public int screenWidth;
    public int screenHeight;
    public boolean previewReady;
    /**
     * The time of the last analysed frame. It starts at 0, so the first non-empty frame is
     * analysed.
     */
    public long lastLightCheck;

    public IdCardCameraView(Context context, Camera camera, Camera.Size previewSize, PreviewListener listener) {
        super(context);
        this.camera = camera;
        this.previewSize = previewSize;
        this.listener = listener;
        this.paletteHandler = new PaletteHandler(this);
        getHolder().addCallback(this);
        setOnClickListener(ButtonClickListener.create(this));
    }

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        requestLayout();
    }

    public boolean isPreviewReady() {
        return previewReady;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screenWidth > 0 && screenHeight > 0) {
            setMeasuredDimension(screenWidth, screenHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            previewReady = true;
        } catch (Exception e) {
            // If any step fails, previewReady stays false and taps do not try to focus.
            previewReady = false;
            Analytics.logException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        previewReady = false;
        try {
            // Only the frame callback is detached, so no frame is analysed after the surface is
            // gone; the preview itself is not stopped here.
            camera.setPreviewCallback(null);
        } catch (Exception e) {
            Analytics.logException(e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = System.currentTimeMillis();
        // With LIGHT_CHECK_MILLIS at 1000, a frame 400 ms after the last check returns here, and
        // one 1000 ms or more after it is analysed.
        if (data == null || data.length == 0 || now - lastLightCheck < LIGHT_CHECK_MILLIS) {
            return;
        }
        lastLightCheck = now;
        Bitmap frame = decodeFrame(data);
        if (frame != null) {
            // generate with a listener runs off the calling thread and answers later, so the frame
            // callback is not held up; at most 8 colours are kept.
            Palette.from(frame).maximumColorCount(8).generate(PaletteListener.create(paletteHandler));
        }
    }

    /** A preview frame (NV21, or already JPEG) as a small bitmap. */
    public final Bitmap decodeFrame(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        // 0xFF 0xD8 are the first two bytes of every JPEG stream, so such data is decoded
        // directly.
        if (data.length > 1 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        // Without the preview size the NV21 bytes cannot be read, so this frame gets no light
        // check.
        if (previewSize == null) {
            return null;
        }
        YuvImage image = new YuvImage(data, ImageFormat.NV21, previewSize.width, previewSize.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // BitmapFactory cannot read NV21, so the frame is first encoded as JPEG at quality 60.
        // inSampleSize 8 then decodes it at one eighth per side; for example, 1280x720 becomes
        // 160x90.
        image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 60, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
    }

    public final void onClicked() {
        // Taps before the preview runs, or after the surface is gone, are ignored because
        // autoFocus needs an active preview.
        if (!previewReady) {
            return;
        }
        try {
            camera.autoFocus(AutoFocusListener.create(this));
        } catch (Exception e) {
            Analytics.logException(e);
        }
    }

    public static void handleClick(IdCardCameraView view, android.view.View clicked) {
        view.onClicked();
    }

    public static void handleAutoFocus(IdCardCameraView view, boolean success, Camera camera) {
        // The listener is optional; when it is null the focus result is dropped.
        if (view.listener != null) {
            view.listener.onAutoFocus(success);
        }
    }

    /** Turns a generated palette into the light level the listener hears. */
    public static class PaletteHandler {
        public final IdCardCameraView view;

        public PaletteHandler(IdCardCameraView view) {
            this.view = view;
        }

        public static void handlePalette(PaletteHandler owner, Palette palette) {
            if (palette == null || owner.view.listener == null) {
                return;
            }
            Palette.Swatch swatch = palette.getDominantSwatch();
            // getDominantSwatch is null when no colour could be extracted, and then no level is
            // reported for that frame.
            if (swatch != null) {
                owner.view.listener.onLightLevel(swatch.getHsl());
            }
        }
    }
}
