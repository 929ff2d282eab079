/*
 * Sizes a texture view so the video keeps its aspect ratio within the space the parent offers. It
 * also passes surface, opacity and snapshot calls straight to TextureView. A new video size or
 * scaling mode requests a relayout only when it differs from the stored one. onMeasure then
 * changes one side of the offered size to match the video's ratio.
 */
package com.sankuai.meituan.mtplayer.streamlake.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The texture view a StreamLake player draws into. It sizes itself to the video's aspect ratio:
 * scaling mode 1 fits the video inside the space given, mode 2 fills it (cropping).
 */
public class StreamLakeVideoView extends TextureView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7417920393585436120L);
    }

    public int videoWidth;
    public int videoHeight;
    /**
     * In onMeasure, any value other than 1 behaves like 2.
     */
    public int scalingMode = 1;

    public StreamLakeVideoView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    public void setVideoScalingMode(int mode) {
        if (mode != scalingMode) {
            scalingMode = mode;
            requestLayout();
        }
    }

    public void attachSurfaceTexture(SurfaceTexture texture) {
        setSurfaceTexture(texture);
    }

    public void setDisplayOpaque(boolean opaque) {
        setOpaque(opaque);
    }

    public Bitmap getVideoBitmap() {
        return isAvailable() ? getBitmap() : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no video size yet, or a spec size of 0, the default TextureView measuring applies.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // compare the two aspect ratios without division
        boolean videoWider = (long) videoWidth * height > (long) width * videoHeight;
        // Fit keeps the side that binds and shrinks the other, while fill grows the other side
        // past the space. Example: 1920x1080 video in a 1000x500 view is not wider (960000 <
        // 1080000), so fit gives 888x500 and fill gives 1000x562.
        if (videoWider == (scalingMode == 1)) {
            height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            width = (int) ((long) height * videoWidth / videoHeight);
        }
        setMeasuredDimension(width, height);
    }
}
