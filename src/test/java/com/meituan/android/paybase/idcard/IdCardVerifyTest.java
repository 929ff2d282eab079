/*
 * Tests the ID card verification flow against IdCardVerifyServer, reached through
 * NetRequestManager's base-URL system property. The happy path walks the demo page,
 * IdCardCaptureActivity for the front and back frames, and a type-1 OcrCapturePreviewActivity that
 * uploads both and authenticates. It then returns "success" to the demo page, which answers its
 * caller. Other tests cover an unverified holder, back press with cache cleanup, an unknown
 * business and a network failure mid-upload. previewOfBothSides skips capture by writing two
 * photos and opening the preview directly.
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.meituan.android.paybase.idcard.utils.IdCardStrings;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.meituan.android.paybase.net.NetRequestManager;
import com.sankuai.vss.yxsupplier.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.paybase.IdCardVerifyServer;

import static com.meituan.android.paybase.PayBaseTestSupport.jpegFrame;
import static com.meituan.android.paybase.PayBaseTestSupport.waitUntil;
import static com.meituan.android.paybase.PayBaseTestSupport.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdCardVerifyTest {
    private IdCardVerifyServer server;
    /**
     * Plain activity that launches the demo page, so its shadow records the started intent.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        server = new IdCardVerifyServer();
        System.setProperty(NetRequestManager.BASE_URL_PROPERTY, server.start());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        com.meituan.android.paybase.PayBaseTestSupport.giveCacheSpace(app);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Besides permission, cache space and a back camera, each test gets a fresh caller
        // activity.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetRequestManager.BASE_URL_PROPERTY);
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Launches through the public launchIdCardVerify entry point and checks that the intent
     * resolves to IdCardOcrDemoActivity in the manifest. It then builds the activity from that
     * same intent.
     */
    private IdCardOcrDemoActivity openDemo(String bizId) {
        IdCardOcrDemoActivity.launchIdCardVerify(caller, bizId, "0");
        Intent launch = shadowOf(caller).getNextStartedActivity();
        ResolveInfo target = caller.getPackageManager().resolveActivity(launch, 0);
        assertEquals(IdCardOcrDemoActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(IdCardOcrDemoActivity.class, launch).setup().get();
    }

    /** The camera delivers a frame; returns the preview the capture screen opens. */
    private Intent capture(OcrCaptureActivity capture, byte[] frame) throws Exception {
        // Calls the picture callback by hand, then waits, because the preview is started only
        // after the frame has been handled.
        OcrCaptureActivity.onPictureTaken(capture, frame, capture.camera);
        waitUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
        return shadowOf(capture).getNextStartedActivity();
    }

    @Test
    public void frontAndBackAreUploadedAndAuthenticated() throws Exception {
        server.addBusiness("B1", "张三", true);
        final IdCardOcrDemoActivity demo = openDemo("B1");
        // The capture button stays disabled until the business lookup answers over HTTP, so the
        // test waits for it before clicking.
        waitUntil(() -> demo.findViewById(R.id.start_capture).isEnabled());
        assertEquals("拍摄 张三 的身份证原件", ((TextView) demo.findViewById(R.id.demo_title)).getText().toString());

        demo.findViewById(R.id.start_capture).performClick();
        Intent captureIntent = shadowOf(demo).getNextStartedActivity();
        ActivityController<IdCardCaptureActivity> captureController =
                Robolectric.buildActivity(IdCardCaptureActivity.class, captureIntent).setup();
        IdCardCaptureActivity capture = captureController.get();
        // The capture screen must have opened the back camera registered in setUp.
        assertNotNull(capture.camera);

        // Front side: the camera delivers a frame, the preview confirms it.
        String front = capture(capture, jpegFrame(1200, 800, Color.RED)).getStringExtra("showPath");
        // The preview receives the path of the photo file written for the front side as showPath.
        assertTrue(new java.io.File(front).exists());
        assertEquals(0, capture.cardType);
        // cardType moves from 0 to 1 only after the preview returns RESULT_OK. The next frame is
        // therefore handled as the back side.
        shadowOf(capture).receiveResult(new Intent(capture, OcrCapturePreviewActivity.class), Activity.RESULT_OK, new Intent());
        assertEquals(1, capture.cardType);

        // Back side: the preview of type 1 uploads both and authenticates.
        Intent previewIntent = capture(capture, jpegFrame(1200, 800, Color.BLUE));
        // Only the back-side preview is of type 1, the type that uploads both photos and
        // authenticates.
        assertEquals(1, previewIntent.getIntExtra("type", -1));
        final OcrCapturePreviewActivity preview =
                Robolectric.buildActivity(OcrCapturePreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.txt_confirm).performClick();
        waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);

        // Both photos reach the server, and B1 is authenticated, before the preview starts the
        // demo page again.
        assertEquals(2, server.imagesOf("B1").size());
        assertEquals("B1", server.authenticatedBizIds().get(0));
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(IdCardOcrDemoActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("success", back.getStringExtra("result"));

        // The demo page comes forward and answers its caller.
        demo.onNewIntent(back);
        assertTrue(demo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        assertEquals("success", shadowOf(demo).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void holderWithoutRealNameFails() throws Exception {
        server.addBusiness("B2", "李四", false);
        final IdCardOcrDemoActivity demo = openDemo("B2");
        // With the holder not verified, the page finishes by itself with RESULT_OK carrying "fail"
        // rather than RESULT_CANCELED. The capture button is never enabled.
        waitUntil(demo::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(demo).getResultCode());
        assertEquals("fail", shadowOf(demo).getResultIntent().getStringExtra("result"));
        assertTrue(!demo.findViewById(R.id.start_capture).isEnabled());
    }

    @Test
    public void backCancelsAndCleansTheCache() throws Exception {
        server.addBusiness("B5", "钱七", true);
        final IdCardOcrDemoActivity demo = openDemo("B5");
        waitUntil(() -> demo.findViewById(R.id.start_capture).isEnabled());
        // Back press after the lookup cancels the page and starts CleanOcrCacheService to clear
        // cached photos.
        demo.onBackPressed();
        assertTrue(demo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(demo).getResultCode());
        assertEquals(CleanOcrCacheService.class.getName(),
                shadowOf(demo).getNextStartedService().getComponent().getClassName());
    }

    /** The preview of type 1 for the business, with a front and a back photo taken. */
    private OcrCapturePreviewActivity previewOfBothSides(String bizId) throws Exception {
        // Writes the front and back photos to the cache dir. It sets the business id, and number
        // "0" for the ID card flow, in IdCardStrings, since the preview is opened without the
        // earlier screens.
        java.io.File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String a = writeFile(new java.io.File(dir, "a.jpg"), jpegFrame(600, 400, Color.GRAY)).getPath();
        String b = writeFile(new java.io.File(dir, "b.jpg"), jpegFrame(600, 400, Color.DKGRAY)).getPath();
        IdCardStrings.setName(bizId);
        IdCardStrings.setNumber("0");
        // paths holds front then back, and showPath is the back photo shown on screen.
        Intent intent = new Intent(caller, OcrCapturePreviewActivity.class)
                .putExtra("paths", new String[]{a, b}).putExtra("type", 1).putExtra("showPath", b);
        return Robolectric.buildActivity(OcrCapturePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void uploadForUnknownBusinessOffersRetry() throws Exception {
        // B404 is never registered, so the server refuses the upload and stores no image.
        OcrCapturePreviewActivity preview = previewOfBothSides("B404");
        preview.findViewById(R.id.txt_confirm).performClick();
        // The refusal arrives over HTTP, so the test polls until a BasePayDialog is the latest
        // dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BasePayDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("业务不存在", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("重试", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        assertTrue(server.imagesOf("B404").isEmpty());

        // "取消" goes back to the ID card sample.
        dialog.findViewById(android.R.id.button2).performClick();
        Intent again = shadowOf(preview).getNextStartedActivity();
        assertEquals("B404", again.getData().getQueryParameter("bizId"));
    }

    @Test
    public void backFailingAfterFrontUploadedOffersRetry() throws Exception {
        server.addBusiness("B6", "孙八", true);
        final OcrCapturePreviewActivity preview = previewOfBothSides("B6");
        // both sides are on their way; the front's answer comes first, then the back's network error
        preview.idFrontPending = true;
        preview.idBackPending = true;
        UploadImgResult front = new UploadImgResult();
        front.url = "front";
        // The callbacks are fed by hand with request codes 56 and 57, without any network. The
        // front's success is delivered before the back's failure.
        preview.onSuccess(56, front);
        preview.onError(57, new java.io.IOException("timeout"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        // A failure on one side still shows the retry dialog even though the other side already
        // succeeded.
        assertTrue(dialog instanceof BasePayDialog && dialog.isShowing());
        assertEquals("由于网络原因，您的身份证上传失败，请重试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // "重试" closes the dialog and sends both sides again
        dialog.findViewById(android.R.id.button1).performClick();
        assertTrue(!dialog.isShowing());
        // The retry goes to the real server, which then stores both images for B6 and
        // authenticates it.
        waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals(2, server.imagesOf("B6").size());
        assertEquals("B6", server.authenticatedBizIds().get(0));
    }
}
