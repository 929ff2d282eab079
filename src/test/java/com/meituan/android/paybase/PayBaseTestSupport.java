package com.meituan.android.paybase;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the pay base tests (not a test itself). */
public final class PayBaseTestSupport {
    private PayBaseTestSupport() {
    }

    /** Runs the main looper until the condition holds (background work and HTTP included). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of wall-clock time, checking about every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles the main looper first so posted callbacks run before the condition is read.
            // The sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The device has room for photos in the app's cache (the capture checks free space). */
    public static void giveCacheSpace(android.content.Context context) {
        // Registered on the exact folder the capture writes to: 90000 of 100000 blocks free and
        // available.
        org.robolectric.shadows.ShadowStatFs.registerStats(new File(context.getCacheDir(), "meituan_idcard_ocr/pic"),
                100000, 90000, 90000);
    }

    /** A camera frame: a JPEG photo of the given size. */
    public static byte[] jpegFrame(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 of a bitmap filled with one colour.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static File writeFile(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }
}
