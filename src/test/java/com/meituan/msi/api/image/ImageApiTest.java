/*
 * Drives chooseImage through a host that loads its APIs from the service loader. Without a fixed
 * source, an action sheet is shown first. Picking the album row starts a content picker, whose
 * clip-data result becomes the tempFilePaths answer. A camera-only request goes straight to image
 * capture. A cancelled capture and a dismissed sheet each answer with their own errno.
 */
package com.meituan.msi.api.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.meituan.msi.MsiHost;
import com.meituan.msi.Responses;
import com.meituan.msi.view.ActionSheetDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageApiTest {
    private Activity activity;
    private MsiHost host;
    private final Responses responses = new Responses();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiHost(activity, activity);
        // The container loads ImageApi through the service loader, as for any built-in API.
        host.loadApis();
    }

    /**
     * Idles the main looper so the sheet is shown, asserts that it is a showing ActionSheetDialog,
     * and returns its content view, whose first child holds the rows.
     */
    private ViewGroup sheetRows() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActionSheetDialog);
        assertTrue(dialog.isShowing());
        return (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Test
    public void albumChosenFromTheSheetGivesTheChosenFiles() throws Exception {
        File a = new File(activity.getFilesDir(), "a.jpg");
        File b = new File(activity.getFilesDir(), "b.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{4, 5});

        // No sourceType is given, so the sheet appears and the album must be picked by hand.
        host.request("{\"name\":\"chooseImage\",\"args\":{\"count\":2}}", responses);
        ViewGroup rows = (ViewGroup) sheetRows().getChildAt(0);
        rows.getChildAt(1).performClick(); // 相册

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent result = new Intent();
        // Both files go into one ClipData, as a multi-select picker would return them.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);

        JSONObject answer = responses.next();
        assertEquals(200, answer.getInt("statusCode"));
        JSONArray paths = answer.getJSONObject("data").getJSONArray("tempFilePaths");
        assertEquals(2, paths.length());
        // Index 1 reads back b's bytes, so the paths keep the order of the clip items.
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(paths.getString(1)).toPath()));
    }

    @Test
    public void cancelledCameraAndDismissedSheetAreCancels() throws Exception {
        // With camera as the only source, no sheet is shown and the capture intent starts at once.
        host.request("{\"name\":\"chooseImage\",\"args\":{\"sourceType\":[\"camera\"]}}", responses);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled capture answers with errno 10001.
        assertEquals(10001, responses.next().getInt("errno"));

        host.request("{\"name\":\"chooseImage\",\"args\":{}}", responses);
        // Called only to let the sheet show and to check it before cancelling it.
        sheetRows();
        ShadowDialog.getLatestDialog().cancel();
        // Dismissing the sheet answers with a different errno (10003) than a cancelled capture.
        assertEquals(10003, responses.next().getInt("errno"));
    }
}
