/*
 * Makes one media-store query and walks the cursor once, putting each path under its parent
 * directory in an insertion-ordered map. Rows arrive newest first, so the first photo met in a
 * folder becomes its thumbnail, and folders come out ordered by their newest photo. A failure
 * during the query or the walk is logged, and the folders collected up to that point are returned.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's JPEG and PNG photos from the media store, newest first, grouped by the folder
 * that holds them. Entries whose file is gone are skipped.
 */
public final class PhotoScanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8120318009960436637L);
    }

    private PhotoScanner() {
    }

    public static List<PhotoFolder> scan(Context context) {
        Map<String, PhotoFolder> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            // query may return null; the loop body then never runs and the result is an empty
            // list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                File parent = file.getParentFile();
                if (!file.exists() || parent == null) {
                    continue;
                }
                // Folders are keyed by the full parent path, not by name, so two directories with
                // the same name in different places stay separate entries.
                PhotoFolder folder = folders.get(parent.getPath());
                if (folder == null) {
                    folder = new PhotoFolder();
                    folder.setName(parent.getName());
                    folder.setThumbnail(path);
                    folders.put(parent.getPath(), folder);
                }
                folder.getPhotoList().add(path);
                // The count is set from the list size after each add, so on return it equals the
                // number of paths gathered.
                folder.setCount(folder.getPhotoList().size());
            }
        } catch (Exception e) {
            Analytics.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(folders.values());
    }
}
