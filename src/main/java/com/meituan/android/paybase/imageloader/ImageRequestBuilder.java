/*
 * The builder methods only record fields and return this; nothing happens until into. into decodes
 * on the calling thread in order: a bounds-only pass, a power-of-two sample size from the target,
 * the real decode, an optional exact resize, then setImageBitmap. Fields are kept after into, so a
 * reused builder repeats its earlier settings unless they are overwritten.
 */
package com.meituan.android.paybase.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One image request: a source (file path or drawable resource), an optional target size, scale
 * type and bitmap config, decoded into an ImageView. The decode is sampled down to the target
 * size so a large photo costs only the memory the view needs.
 */
public class ImageRequestBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6049918224473093121L);
    }

    public String path;
    public int resId;
    public int targetWidth;
    public int targetHeight;
    public ImageView.ScaleType scaleType;
    public Bitmap.Config bitmapConfig;

    public ImageRequestBuilder load(String path) {
        this.path = path;
        // Loading a path clears any resource id, and loading a resource clears the path, so the
        // last load call decides the source.
        this.resId = 0;
        return this;
    }

    public ImageRequestBuilder load(int resId) {
        this.resId = resId;
        this.path = null;
        return this;
    }

    public ImageRequestBuilder resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        return this;
    }

    public ImageRequestBuilder centerCrop() {
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public ImageRequestBuilder centerInside() {
        this.scaleType = ImageView.ScaleType.CENTER_INSIDE;
        return this;
    }

    /** The image is set at once, so there is no fade to turn off. */
    public ImageRequestBuilder noFade() {
        return this;
    }

    public ImageRequestBuilder config(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    public void into(ImageView imageView) {
        // With no view or no source there is nothing to do; a resource id of 0 counts as no
        // source.
        if (imageView == null || (path == null && resId == 0)) {
            return;
        }
        Resources resources = imageView.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(resources, options);
        // When the bounds pass cannot read the image, outWidth and outHeight are -1, and
        // sampleSize then returns 1.
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        if (bitmapConfig != null) {
            options.inPreferredConfig = bitmapConfig;
        }
        try {
            Bitmap bitmap = decode(resources, options);
            if (bitmap == null) {
                return;
            }
            // The exact resize happens only when no scale type was chosen; with a scale type, the
            // ImageView fits the bitmap itself.
            if (targetWidth > 0 && targetHeight > 0
                    && (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight)
                    && scaleType == null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            }
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            imageView.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            Analytics.logException(new RuntimeException(e));
        }
    }

    private Bitmap decode(Resources resources, BitmapFactory.Options options) {
        return path != null ? BitmapFactory.decodeFile(path, options)
                : BitmapFactory.decodeResource(resources, resId, options);
    }

    private int sampleSize(int width, int height) {
        int sample = 1;
        if (targetWidth <= 0 || targetHeight <= 0) {
            return sample;
        }
        // Both halved sides must still reach the target. For example, 4000x3000 into 300x300 gives
        // a sample of 8, because 4000/16 = 250 falls short, so the bitmap is 500x375.
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }
}
