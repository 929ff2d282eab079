/*
 * Runs the hand-held ID photo step end to end against IdCardVerifyServer. The server's base URL
 * from start() is handed to NetRequestManager through a system property. IdCardStrings is primed
 * as the ID card step would leave it, then PeopleOcrDemoActivity starts PeopleCaptureActivity. A
 * JPEG frame fed to OcrCaptureActivity.onPictureTaken opens a preview of type 2, and confirming it
 * uploads one image of kind KIND_HANDHELD before returning to IdCardOcrDemoActivity with result
 * "success". Robolectric only records started activities, so each screen is built by hand from the
 * intent its predecessor started.
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.TextView;

import com.meituan.android.paybase.idcard.utils.IdCardStrings;
import com.meituan.android.paybase.net.NetRequestManager;
import com.sankuai.vss.yxsupplier.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import standin.paybase.IdCardVerifyServer;

import static com.meituan.android.paybase.PayBaseTestSupport.giveCacheSpace;
import static com.meituan.android.paybase.PayBaseTestSupport.jpegFrame;
import static com.meituan.android.paybase.PayBaseTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandheldPhotoTest {
    private IdCardVerifyServer server;

    @Before
    public void setUp() throws Exception {
        server = new IdCardVerifyServer();
        // Points NetRequestManager's base-URL property at the server started here. tearDown clears
        // it so no later test inherits it.
        System.setProperty(NetRequestManager.BASE_URL_PROPERTY, server.start());
        Application app = RuntimeEnvironment.getApplication();
        // Before the capture screen opens, it needs camera permission, free space in the photo
        // cache directory, and a back-facing camera registered at index 0.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        giveCacheSpace(app);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetRequestManager.BASE_URL_PROPERTY);
        // ShadowCamera keeps its camera list statically, so it is cleared to avoid carrying camera
        // 0 into the next test.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void handheldPhotoIsUploaded() throws Exception {
        // Registers business H1 and its holder name, in the same form IdCardVerifyTest uses.
        // There, passing false makes the demo page fail at once.
        server.addBusiness("H1", "赵六", true);
        // The state the ID card step leaves for this step: business, hand-held photo wanted, holder.
        IdCardStrings.setName("H1");
        IdCardStrings.setNumber("1");
        // The hint is the holder name that the demo title below is built from.
        IdCardStrings.setHint("赵六");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PeopleOcrDemoActivity.startPeopleOcr(from);
        PeopleOcrDemoActivity demo = Robolectric.buildActivity(PeopleOcrDemoActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("拍摄 赵六 手持身份证照片", ((TextView) demo.findViewById(R.id.demo_title)).getText().toString());

        demo.findViewById(R.id.start_capture).performClick();
        final PeopleCaptureActivity capture = Robolectric.buildActivity(PeopleCaptureActivity.class,
                shadowOf(demo).getNextStartedActivity()).setup().get();
        // The frame is portrait 800x1200, unlike the landscape 1200x800 ID card frames.
        // onPictureTaken is invoked directly, as the camera's picture callback would be.
        OcrCaptureActivity.onPictureTaken(capture, jpegFrame(800, 1200, Color.GREEN), capture.camera);
        // The preview is started only after the capture screen finishes handling the frame, so the
        // test idles the looper and polls for it.
        waitUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent previewIntent = shadowOf(capture).getNextStartedActivity();
        // Type 2 selects the hand-held flow; the ID card flow in IdCardVerifyTest uses card types
        // 0 and 1.
        assertEquals(2, previewIntent.getIntExtra("type", -1));

        final OcrCapturePreviewActivity preview =
                Robolectric.buildActivity(OcrCapturePreviewActivity.class, previewIntent).setup().get();
        assertEquals("确认并提交", ((TextView) preview.findViewById(R.id.txt_confirm)).getText().toString());
        preview.findViewById(R.id.txt_confirm).performClick();
        // Confirming uploads over HTTP. The started activity is the signal that the upload has
        // finished.
        waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);

        assertEquals(1, server.imagesOf("H1").size());
        // Exactly one image is stored for H1, and it is tagged hand-held rather than front or
        // back.
        assertEquals(IdCardVerifyServer.KIND_HANDHELD, server.imagesOf("H1").get(0).kind);
        Intent done = shadowOf(preview).getNextStartedActivity();
        assertEquals(IdCardOcrDemoActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("success", done.getStringExtra("result"));
    }
}
