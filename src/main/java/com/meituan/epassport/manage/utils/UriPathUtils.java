package com.meituan.epassport.manage.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The file path behind an image Uri the gallery hands back (file:// or a media content Uri).
 */
public class UriPathUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4482963650193387541L);
    }

    // The token names the privacy scene of the read; it is not checked here.
    public static String getPath(Context context, Uri uri, String token) {
        if (context == null || uri == null) {
            return null;
        }
        // A file Uri carries the path itself.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Reads the DATA column. The try-with-resources closes the cursor on every path, and
            // any failure ends in null, the same as an empty cursor or another scheme.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
