/*
 * compress calls start and then does the whole decode, scale and write on the caller's thread,
 * ending with onSuccess carrying the new path or onError carrying the exception. compressFile
 * reads only the bounds first, picks a power-of-two sample size, decodes, and scales the rest of
 * the way exactly. Only the application context is kept.
 */
package com.meituan.android.paybase.idcard.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a photo for upload: its longer side to at most MAX_SIDE pixels, saved as JPEG at
 * QUALITY into the cache folder meituan_idcard_ocr/compress. The listener hears the result before
 * compress returns.
 */
public final class ImageCompressor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MAX_SIDE = 1280;
    public static final int QUALITY = 80;

    static {
        Paladin.record(3795185010418416931L);
    }

    private final Context context;

    private ImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public void compress(String path, CompressListener listener) {
        listener.start(path);
        try {
            // An exception thrown inside onSuccess itself is caught here too and becomes an
            // onError for the same path.
            listener.onSuccess(path, compressFile(path));
        } catch (Exception e) {
            listener.onError(path, e);
        }
    }

    private String compressFile(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // The sample doubles while half the longer side would still be at least MAX_SIDE. For
        // example, 4000x3000 gives a sample of 2: 4000/2 = 2000 passes, and 4000/4 = 1000 is below
        // 1280, so the decode is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only gets within a factor of two of the limit, so scaling does the rest; in the
        // example 2000x1500 becomes 1280x960 (scale 0.64).
        if (longer > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), "meituan_idcard_ocr/compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The millisecond prefix gives different file names to compressions of the same source
        // made at different times.
        File out = new File(dir, "cps_" + System.currentTimeMillis() + "_" + new File(path).getName());
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The stream is closed and the bitmap recycled even when compress throws; the bitmap
            // cannot be used after this.
            stream.close();
            bitmap.recycle();
        }
        return out.getPath();
    }
}
