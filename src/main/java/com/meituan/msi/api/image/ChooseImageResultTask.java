package com.meituan.msi.api.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meituan.msi.annotations.MsiSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the chosen files into the "chooseImage" response: at most count files (one unless
 * multiple), each re-encoded as a smaller JPEG in the temp folder when only "compressed" was asked
 * for, else kept as chosen.
 */
public class ChooseImageResultTask implements Runnable {
    /**
     * JPEG quality on the 0 to 100 scale.
     */
    public static final int COMPRESS_QUALITY = 80;

    public final ChooseImageResultCallback callback;
    public final ArrayList<String> urls;
    public final int mediaType;

    @MsiSupport
    public static class TempFile {
        public String path;
        public long size;
    }

    @MsiSupport
    public static class Response {
        public List<String> tempFilePaths = new ArrayList<>();
        public List<TempFile> tempFiles = new ArrayList<>();
    }

    public ChooseImageResultTask(ChooseImageResultCallback callback, ArrayList<String> urls, int mediaType) {
        this.callback = callback;
        this.urls = urls;
        this.mediaType = mediaType;
    }

    @Override
    public void run() {
        ChooseImageParam param = callback.param;
        // Example: multiple with count 0 gives 9, and multiple with count 3 gives 3. Without
        // multiple the limit is 1, whatever count says.
        int max = callback.multiple ? (param.count > 0 ? param.count : ImageApi.DEFAULT_COUNT) : 1;
        List<String> sizeType = param.sizeType;
        // Listing both sizes, neither, or no list at all keeps the files as chosen.
        boolean compress = sizeType != null && sizeType.contains("compressed") && !sizeType.contains("original");
        Response response = new Response();
        for (String url : urls) {
            // Chosen files beyond max are dropped without notice.
            if (response.tempFilePaths.size() >= max) {
                break;
            }
            String path = compress ? compress(url) : url;
            TempFile file = new TempFile();
            file.path = path;
            // This is the length of the path returned, so it is the compressed size after
            // compression. A missing file gives 0.
            file.size = new File(path).length();
            response.tempFilePaths.add(path);
            response.tempFiles.add(file);
        }
        // Success is always reported, even when urls was empty and the lists stay empty.
        callback.context.onSuccess(response);
    }

    /** A file that is no decodable image, or cannot be written, is kept as chosen. */
    private String compress(String url) {
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap == null) {
            return url;
        }
        // The name keeps the source name after "compressed_", e.g. a.png becomes compressed_a.png,
        // even though it now holds JPEG data.
        File out = new File(callback.context.getFileProvider().getTempDir(), "compressed_" + new File(url).getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return url;
        }
    }
}
