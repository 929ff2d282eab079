/*
 * Tests PhotoSelectorActivity against a fake media store. DevicePhotos is registered under
 * MediaStore.AUTHORITY and answers every query with the paths of JPEGs written in setUp. With
 * storage permission granted, the grid shows one cell per path, and tapping a cell opens
 * PhotoPreviewActivity. Its "use" button returns the picked path under PHOTO_SELECTED_PATHS, which
 * the selector passes on to its own caller. Without the grant, the selector asks for
 * READ_EXTERNAL_STORAGE, shows nothing, and explains a denial in a dialog fragment tagged
 * "dialog".
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sankuai.vss.yxsupplier.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.meituan.android.paybase.PayBaseTestSupport.jpegFrame;
import static com.meituan.android.paybase.PayBaseTestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {
    /** The device's media store: the photos the test put on "the device". */
    public static class DevicePhotos extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share one list.
         * setUp clears it before each test so paths never pile up.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // addRow needs as many values as the projection has columns, so this answers only a
            // one-column projection. The uri, selection, arguments and sort order are ignored, and
            // every stored path is returned in insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * These write and type operations are not exercised here and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // The photos are real JPEG files under the app's files dir, and the provider reports their
        // paths.
        File dcim = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
        DevicePhotos.PATHS.clear();
        DevicePhotos.PATHS.add(writeFile(new File(dcim, "p1.jpg"), jpegFrame(400, 300, Color.RED)).getPath());
        DevicePhotos.PATHS.add(writeFile(new File(dcim, "p2.jpg"), jpegFrame(400, 300, Color.BLUE)).getPath());
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering under MediaStore's authority routes the selector's media queries to
        // DevicePhotos.
        Robolectric.buildContentProvider(DevicePhotos.class).create(info);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PhotoSelectorActivity openSelector() {
        PhotoSelectorActivity.start(caller, 1, 2);
        return Robolectric.buildActivity(PhotoSelectorActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void pickedPhotoIsReturned() {
        // The permission is granted before opening, so the selector loads photos at once instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoSelectorActivity selector = openSelector();
        RecyclerView grid = selector.findViewById(R.id.rv_image);
        // Two cells, one per path the provider returned.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("所有照片", ((TextView) selector.findViewById(R.id.txt_title)).getText().toString());

        // One photo may be picked: a tap shows it in the preview, "use" picks it.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        Intent previewIntent = shadowOf(selector).getNextStartedActivity();
        ActivityController<PhotoPreviewActivity> previewController =
                Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup();
        PhotoPreviewActivity preview = previewController.get();
        preview.findViewById(R.id.txt_use).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        ArrayList<String> picked = shadowOf(preview).getResultIntent().getStringArrayListExtra("PHOTO_SELECTED_PATHS");
        assertEquals(1, picked.size());
        assertTrue(DevicePhotos.PATHS.contains(picked.get(0)));

        // The preview's result is delivered to the selector by hand, since Robolectric does not
        // route it. The selector then finishes and passes the same list on.
        shadowOf(selector).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(picked, shadowOf(selector).getResultIntent().getStringArrayListExtra("PHOTO_SELECTED_PATHS"));
    }

    @Test
    public void storagePermissionIsAskedAndDenialExplained() {
        // Without the grant, the selector requests only READ_EXTERNAL_STORAGE and shows no photos.
        PhotoSelectorActivity selector = openSelector();
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(selector).getLastRequestedPermission().requestedPermissions));
        assertEquals(0, ((RecyclerView) selector.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        // Replays a denial: grant result -1 is PackageManager.PERMISSION_DENIED, delivered for
        // request code 10.
        selector.onRequestPermissionsResult(10, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        // Idling the main looper lets the transaction that adds the explanation fragment run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(selector.getSupportFragmentManager().findFragmentByTag("dialog") != null);
    }
}
