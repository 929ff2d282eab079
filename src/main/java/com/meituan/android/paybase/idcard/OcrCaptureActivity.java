/*
 * Runs a full-screen camera page for photographing an ID card: it checks the camera permission,
 * opens the camera in onResume, sizes the preview and picture, and puts an IdCardCameraView into
 * the preview container. A tap on the shutter disables the button and calls Camera.takePicture.
 * The captured bytes come back through onPictureTaken to handlePictureData, which starts a
 * SaveImageTask. That task rotates the image with decodeCapture, writes a JPEG into outputDir off
 * the main thread, then hands the path to the subclass's onImageCaptured and re-enables the
 * shutter. Picking a photo from the album reaches onImageCaptured directly through
 * onActivityResult, and onPause releases the camera so the next onResume can reopen it.
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.asynctask.ExecutorAsyncTask;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.idcard.widgets.ConfirmationDialog;
import com.meituan.android.paybase.idcard.widgets.IdCardCameraView;
import com.meituan.android.paybase.idcard.widgets.rotate.RotateImageView;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 身份证 OCR 拍摄页面
 */
@SuppressWarnings("deprecation")
public abstract class OcrCaptureActivity extends PayBaseActivity implements View.OnClickListener {
    /**
     * Checked at the start of every method: when PatchProxy reports support for the method's key,
     * the call is dispatched there and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Recreated by each successful openCamera; takePicture checks its isPreviewReady before
     * shooting.
     */
    public IdCardCameraView previewView;
    /**
     * Null whenever no camera is held: before openCamera succeeds, and after releaseCamera.
     * toggleFlash, takePicture and the preview callbacks test for null before using it.
     */
    public Camera camera;
    public FrameLayout previewContainer;
    public RotateImageView cancelButton;
    public RotateImageView photoButton;

    public View rootContainer;
    public View bottomLayout;

    /**
     * Set once in onCreate from the package manager's flash feature; it gates the flash button's
     * visibility and every flash mode change.
     */
    public boolean hasFlash;

    private static final int RC_SELECT_PIC = 2;
    private static final int RC_PERMISSION_CAMERA = 5;

    public String logTag;
    /**
     * Folder for saved JPEGs, taken from the "outputDir" intent extra or, when that is empty, a
     * folder under the app cache.
     */
    public String outputDir;

    public RotateImageView takePicButton;
    public RotateImageView flashButton;

    public RotateImageView maskImage;
    public RotateImageView maskDescImage;

    public OrientationEventListener orientationListener;

    /**
     * Device rotation snapped to 0, 90, 180 or 270 by the orientation listener; decodeCapture adds
     * it to the display rotation.
     */
    public int orientationDegrees;

    /**
     * Real display size in pixels, filled in onCreate; openCamera uses it to choose the preview
     * and picture sizes.
     */
    public Point screenSize;

    public int backCameraId;
    public int frontCameraId;
    /**
     * Index passed to openCamera from onResume; it starts at 0 and is stored only after the camera
     * opens successfully.
     */
    public int cameraId;

    /**
     * Sets the defaults that onCreate relies on: the screenSize instance that getRealSize fills,
     * -1 for "no camera of this facing found", and camera index 0.
     */
    public OcrCaptureActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13902837)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13902837);
            return;
        }
        logTag = "CaptureActivity";
        screenSize = new Point();
        backCameraId = -1;
        frontCameraId = -1;
        cameraId = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6905066)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6905066);
            return;
        }
        // The title feature has to be requested before super.onCreate and setContentView; the
        // platform rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  //设置全屏
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide(); //隐藏标题栏

        setContentView(Paladin.trace(R.layout.paybase__ocr_activity_capture));
        // With no cameras the page closes at once, so none of the views or listeners below are set
        // up.
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount == 0) {
            ToastUtils.show(this, "没有可用的摄像头");
            finish();
            return;
        } else {
            for (int i = 0; i < cameraCount; i++) {
                // If getCameraInfo throws, info keeps its default facing of 0, which does not
                // match front-facing, so that index is recorded as the back camera.
                Camera.CameraInfo info = new Camera.CameraInfo();
                try {
                    Camera.getCameraInfo(i, info);
                } catch (Exception e){
                    Analytics.logException(e);
                }
                // When several cameras share a facing, the later index wins, because each match
                // overwrites the field.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCameraId = i;
                } else {
                    backCameraId = i;
                }
            }
        }

        getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        new StringBuilder().append("屏幕尺寸:").append(screenSize.x).append(",").append(screenSize.y);

        outputDir = this.getIntent().getStringExtra("outputDir");
        // A caller that supplies no directory gets a cache subfolder; mkdirs is harmless when the
        // folder already exists.
        if (TextUtils.isEmpty(outputDir)) {
            File cacheDir = getCacheDir();
            File outputDirFile = new File(cacheDir, "meituan_idcard_ocr/pic");
            outputDirFile.mkdirs();
            outputDir = outputDirFile.toString();
        }
        rootContainer = this.findViewById(R.id.root_container);
        bottomLayout = this.findViewById(R.id.bottom_layout);
        //底部栏的图片按钮
        photoButton = (RotateImageView) this.findViewById(R.id.img_photo);
        //闪光灯按钮
        flashButton = (RotateImageView) this.findViewById(R.id.img_flash);
        //拍照按钮
        takePicButton = (RotateImageView) this.findViewById(R.id.img_take_pic);
        //底部栏取消按钮
        cancelButton = (RotateImageView) this.findViewById(R.id.img_cancel);

        //遮罩
        maskImage = (RotateImageView) this.findViewById(R.id.img_mask);
        //遮罩说明
        maskDescImage = (RotateImageView) this.findViewById(R.id.img_mask_desc);
        previewContainer = (FrameLayout) this.findViewById(R.id.camera_preview_container);

        cancelButton.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        takePicButton.setVisibility(View.VISIBLE);

        hasFlash = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.GONE);
        }

        // Snaps the raw angle to the nearest quarter turn: for example, 100 becomes 90 and 340
        // becomes 0, and any reading below 45, including a negative one, also becomes 0. Icons are
        // rotated only when the quarter changes, not on every sensor event.
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int last = orientationDegrees;

                if (45 <= orientation && orientation < 135) {
                    orientationDegrees = 90;
                } else if (135 <= orientation && orientation < 225) {
                    orientationDegrees = 180;
                } else if (225 <= orientation && orientation < 315) {
                    orientationDegrees = 270;
                } else {
                    orientationDegrees = 0;
                }

                if (last != orientationDegrees) {
                    updateIconRotation(orientationDegrees);
                }
            }
        };

        // The request is asynchronous and its answer arrives in onRequestPermissionsResult.
        // openCamera, called from onResume, checks the permission again by itself and does nothing
        // while it is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    RC_PERMISSION_CAMERA);
        }
    }

    /**
     * 暂停时关闭相机释放资源
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13909371)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13909371);
            return;
        }
        super.onPause();
        // Stopping the listener and freeing the camera here pairs with onResume, which reopens the
        // camera and re-enables the listener, so the device is never held while the page is in the
        // background.
        orientationListener.disable();
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3173988)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3173988);
            return;
        }
        super.onDestroy();
        orientationListener = null;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7552402)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7552402);
            return;
        }
        super.onResume();
        // Opening happens on each resume because onPause always releases the camera.
        openCamera(cameraId);
        orientationListener.enable();
    }

    /**
     * Counter-rotates the four buttons so they stay upright on screen: a device angle of 90 gives
     * a view rotation of 270, and 0 gives 360, which draws the same as 0.
     */
    public void updateIconRotation(int orientation) {
        if (PatchProxy.isSupport(new Object[]{orientation}, this, changeQuickRedirect, 2812705)) {
            PatchProxy.accessDispatch(new Object[]{orientation}, this, changeQuickRedirect, 2812705);
            return;
        }

        cancelButton.setRotation(360 - orientation);
        takePicButton.setRotation(360 - orientation);
        photoButton.setRotation(360 - orientation);
        flashButton.setRotation(360 - orientation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 11083765)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, 11083765);
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The loop stops at the first permission that was not granted, and an explanatory dialog
        // points the user to the system settings. Nothing here opens the camera after a grant.
        if (requestCode == RC_PERMISSION_CAMERA) {
            boolean denied = false;
            for (int i = 0; i < permissions.length; ++i) {
                boolean showed = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    break;
                }
            }

            if (denied) {
                ConfirmationDialog.newInstance("相机权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n"
                        + "\n设置路径：系统设置->应用->权限")
                        .showSafely(getSupportFragmentManager(), "dialog");
            }
        }
    }

    /**
     * 在主线程调用，由子类实现具体处理
     * @param imagePath 图片路径
     */
    public abstract void onImageCaptured(String imagePath);

    // 拍摄异步回调
    public static void onPictureTaken(OcrCaptureActivity activity, byte[] data, Camera camera) {
        activity.handlePictureData(data, camera);
    }

    /**
     * 拍摄图片保存任务，在子线程异步执行
     */
    public static class SaveImageTask extends ExecutorAsyncTask<byte[], Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<OcrCaptureActivity> activityRef;
        public File outputFile;
        public long startTime;
        public String outputDir;

        public SaveImageTask(String outputDir, OcrCaptureActivity activity) {
            if (PatchProxy.isSupport(new Object[]{outputDir, activity}, this, changeQuickRedirect, 631913)) {
                PatchProxy.accessDispatch(new Object[]{outputDir, activity}, this, changeQuickRedirect, 631913);
                return;
            }
            this.outputDir = outputDir;
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Keeps 10% of the free space as a margin. For example, 4096-byte blocks times 1000 free
         * blocks gives 4,096,000 bytes, times 0.9 is 3,686,400, so a 3,000,000-byte capture
         * passes; an empty path always fails.
         */
        public final boolean hasEnoughSpace(String path, long requiredBytes) {
            if (PatchProxy.isSupport(new Object[]{path, requiredBytes}, this, changeQuickRedirect, 15995270)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{path, requiredBytes}, this, changeQuickRedirect, 15995270);
            } else if (TextUtils.isEmpty(path)) {
                return false;
            } else {
                StatFs statFs = new StatFs(path);
                return (double) ((long) statFs.getBlockSize() * statFs.getAvailableBlocks()) * 0.9D >= (double) requiredBytes;
            }
        }

        @Override
        public String doInBackground(byte[]... data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 16617825)) {
                return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 16617825);
            } else {
                // Recorded so that onPostExecute can compute how long the save took.
                startTime = System.currentTimeMillis();
                // Only data[0] is read. A null or zero-length capture fails early with a message
                // and nothing is written.
                if (data[0] != null && data[0].length != 0) {
                    //创建目录
                    File fileDir = new File(this.outputDir);
                    fileDir.mkdirs();

                    // The space check uses the raw JPEG length; the re-encoded output at quality
                    // 100 may differ from it.
                    if (!this.hasEnoughSpace(this.outputDir, (long) data[0].length)) {
                        return "存储空间已满,请清理后再拍照";
                    } else {
                        OcrCaptureActivity activity = this.activityRef.get();
                        Bitmap bitmap = null;
                        //获取旋转后的位图
                        if (activity != null && !activity.isFinishing()) {
                            bitmap = activity.decodeCapture(data[0]);
                        }
                        if (bitmap == null) {
                            return "图片创建失败";
                        } else {
                            // The file is named after the current time in milliseconds, so each
                            // capture gets a new file.
                            this.outputFile = new File(this.outputDir, System.currentTimeMillis() + ".jpg");
                            FileOutputStream outStream = null;

                            try {
                                outStream = new FileOutputStream(this.outputFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                outStream.flush();
                            } catch (Exception ex) {
                                Analytics.logException(ex);
                                this.outputFile.delete();
                                return ex.getMessage();
                            } finally {
                                try {
                                    if (outStream != null) {
                                        outStream.close();
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    Analytics.logException(ex);
                                }

                            }
                        }
                    }
                } else {
                    return "图片数据获取失败";
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 10285360)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 10285360);
            } else {
                OcrCaptureActivity activity = this.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    if (msg == null) {
                        AnalyseUtils.logEvent("SaveImageTask", "拍照成功", "", null);
                        activity.onImageCaptured(this.outputFile.getPath());
                    } else {
                        AnalyseUtils.logEvent("SaveImageTask", "拍照失败", "", msg);
                        ToastUtils.show(activity, msg);
                    }

                    activity.enableCapture();
                }
                new StringBuilder().append("耗时:").append(System.currentTimeMillis() - this.startTime);
            }
        }
    }

    /**
     * Orders camera sizes by pixel area. The products are computed as long so that large sensor
     * sizes cannot overflow int, and Long.signum turns the difference into -1, 0 or 1.
     */
    public static class CompareSizesByArea implements Comparator<Camera.Size>, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -1020369447098026852L;

        public CompareSizesByArea() {
        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, 1243844)) {
                return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, 1243844);
            } else {
                return Long.signum((long) lhs.width * (long) lhs.height - (long) rhs.width * (long) rhs.height);
            }
        }
    }

    public final void toggleFlash() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4312925)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4312925);
        } else if (this.camera != null && this.hasFlash) {
            flashButton.setVisibility(View.VISIBLE);
            Camera.Parameters params;
            try {
                // If the parameters cannot be read, the method returns without changing the mode
                // or the icon.
                params = camera.getParameters();
            } catch (Exception e) {
                Analytics.logException(e);
                return;
            }
            // Switches between "torch" and "off". The icon shows the action the next tap will
            // perform: flash_on while the torch is off and flash_off while it is lit.
            if ("torch".equals(params.getFlashMode())) {
                params.setFlashMode("off");
                flashButton.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_flash_on));
            } else {
                this.getWindow().addFlags(128);
                params.setFlashMode("torch");
                flashButton.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_flash_off));
            }

            this.camera.setParameters(params);
        } else {
            flashButton.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only sizes within the max bounds whose height/width ratio is within 0.1 of
     * aspectHeight/aspectWidth. It returns the smallest of those that reach the minimums,
     * otherwise the largest that fall short, otherwise the middle entry of the unfiltered list. An
     * empty list throws from sizes.get, which openCamera's catch turns into its dialog.
     */
    public final Camera.Size chooseSize(List<Camera.Size> sizes, int minWidth, int minHeight, int maxWidth, int maxHeight,
                                        int aspectWidth, int aspectHeight) {
        if (PatchProxy.isSupport(new Object[]{sizes, minWidth, minHeight, maxWidth, maxHeight, aspectWidth, aspectHeight}, this, changeQuickRedirect, 9824019)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{sizes, minWidth, minHeight, maxWidth, maxHeight, aspectWidth, aspectHeight}, this, changeQuickRedirect, 9824019);
        } else {
            ArrayList largeEnough = new ArrayList();
            ArrayList tooSmall = new ArrayList();
            Iterator iterator = sizes.iterator();//前面两个参数依序对应宽高，后面两个参数依次是最大宽高，再后面两个对应的是手机屏幕宽高

            while (true) {
                while (iterator.hasNext()) {
                    Camera.Size size = (Camera.Size) iterator.next();
                    if (size.width <= maxWidth && size.height <= maxHeight) {
                        // For a 1080x2340 screen passed as aspect 2340:1080, the ratio is about
                        // 0.4615, so the height must lie between about 0.3615 and 0.5615 of the
                        // width. 1440x720 (0.5) passes, while 1920x1080 (0.5625) is just outside.
                        double ratio = (double) ((float) aspectHeight / (float) aspectWidth);
                        if ((double) size.height <= (double) size.width * (ratio + 0.1D) && (double) size.height >= (double) size.width * (ratio - 0.1D)) {
                            if (size.width >= minWidth && size.height >= minHeight) {
                                largeEnough.add(size);
                            } else {
                                tooSmall.add(size);
                            }
                        }
                    }
                }

                // When minWidth is larger than maxWidth, as in openCamera's calls on screens
                // taller than 1920, nothing can be large enough, so the largest fitting size is
                // chosen.
                if (!largeEnough.isEmpty()) {
                    return (Camera.Size) Collections.min(largeEnough, new OcrCaptureActivity.CompareSizesByArea());
                }

                if (!tooSmall.isEmpty()) {
                    return (Camera.Size) Collections.max(tooSmall, new OcrCaptureActivity.CompareSizesByArea());
                }

                // The while(true) never loops a second time, because every path after the inner
                // loop returns.
                return (Camera.Size) sizes.get(sizes.size() / 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 12459803)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 12459803);
        } else {
            // Result handling runs between PrivacyAop.begin and end.
            PrivacyAop.begin();
            super.onActivityResult(requestCode, resultCode, data);
            // Only result code -1 is acted on, and only the first selected path is passed to
            // onImageCaptured. Without a non-empty list nothing happens.
            if (resultCode == -1) {
                switch (requestCode) {
                    case RC_SELECT_PIC:
                        if (data != null) {
                            ArrayList selectedPaths = data.getStringArrayListExtra("PHOTO_SELECTED_PATHS");
                            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                                this.onImageCaptured((String) selectedPaths.get(0));
                            }
                        }
                        break;
                }
            }
            PrivacyAop.end();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 7207324)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 7207324);
        } else {
            // Routes taps by view id to capture, back, flash toggle or the album picker; the
            // album's reply comes back through onActivityResult with RC_SELECT_PIC.
            int id = view.getId();
            if (id == R.id.img_take_pic) {
                AnalyseUtils.logEvent(this.getPageName(), "点击拍摄", "", "");
                this.takePicture();
            } else if (id == R.id.img_cancel) {
                this.onBackPressed();
            } else if (id == R.id.img_flash) {
                this.toggleFlash();
            } else if (id == R.id.img_photo) {
                AnalyseUtils.logEvent(this.getPageName(), "点击去相册", "", "");
                PhotoSelectorActivity.start(this, 1, RC_SELECT_PIC);
            }
        }
    }

    /**
     * The preview view is told its surface is gone before preview stops and the camera is
     * released. Setting camera to null afterwards makes later null checks skip camera work. Any
     * exception is logged, and if it happens before the null assignment the field keeps its old
     * value.
     */
    public void releaseCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12963717)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12963717);
        } else {
            try {
                if (this.camera != null) {
                    if (this.previewView != null) {
                        previewView.surfaceDestroyed(previewView.getHolder());
                    }
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                Analytics.logException(e);
            }
        }

    }

    private void handlePictureData(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, 12493353)) {
            PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, 12493353);
        } else {
            // Auto-focus is cancelled before the save starts. The bytes are wrapped in a
            // one-element array because doInBackground reads data[0].
            camera.cancelAutoFocus();
            OcrCaptureActivity.SaveImageTask saveTask = new OcrCaptureActivity.SaveImageTask(this.outputDir, this);
            saveTask.executeOnDefaultExecutor(new byte[][]{data});
        }
    }

    /**
     * The rotation is the camera's display orientation plus the device's snapped angle, modulo
     * 360. For example, 90 + 90 gives 180, and 270 + 180 gives 450 % 360 = 90. Camera index 1 is
     * decoded mirrored.
     */
    public Bitmap decodeCapture(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 6035680)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 6035680);
        } else {
            int displayOrientation = getDisplayOrientation(this.cameraId);
            return this.cameraId == 1 ? this.transformBitmap(data, 0, 0, 0, 0, true, (displayOrientation + this.orientationDegrees) % 360)
                                  : this.transformBitmap(data, 0, 0, 0, 0, false, (displayOrientation + this.orientationDegrees) % 360);
        }
    }


    /**
     * The bitmap is flipped horizontally first, when mirror is set, and then rotated, because
     * preScale applies before postRotate. A crop is applied only when width*height is positive and
     * the rotated bitmap is larger on both axes; decodeCapture passes zeros, so it always gets the
     * whole rotated image.
     */
    public Bitmap transformBitmap(byte[] data, int x, int y, int width, int height, boolean mirror, int rotateDegrees) {
        if (PatchProxy.isSupport(new Object[]{data, x, y, width, height, Byte.valueOf(mirror ? (byte) 1 : (byte) 0), rotateDegrees},
                                 this, changeQuickRedirect, 10006234)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data, x, y, width, height, Byte.valueOf(mirror ? (byte) 1 : (byte) 0), rotateDegrees},
                                                          this, changeQuickRedirect, 10006234);
        } else {
            Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            matrix.reset();
            if (mirror) {
                matrix.preScale(-1f, 1f);
                matrix.postRotate(rotateDegrees);
            } else {
                matrix.postRotate(rotateDegrees);
            }

            tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
            new StringBuilder().append(x).append(",").append(y).append(",").append(width).append(",").append(height).append(",")
                    .append(tempBitmap.getWidth()).append(",").append(tempBitmap.getHeight());
            // After cropping, the uncropped bitmap is recycled because only the cropped one is
            // returned.
            if (width * height > 0 && tempBitmap.getWidth() > width && tempBitmap.getHeight() > height) {
                Bitmap croppedBitmap = Bitmap.createBitmap(tempBitmap, x, y, width, height);
                tempBitmap.recycle();
                return croppedBitmap;
            } else {
                return tempBitmap;
            }
        }
    }

    /**
     * Converts the display rotation index 0–3 into 0, 90, 180 or 270 degrees and combines it with
     * the sensor orientation. If getCameraInfo throws, the default info is used and the result is
     * based on orientation 0.
     */
    public int getDisplayOrientation(int cameraId) {
        if (PatchProxy.isSupport(new Object[]{cameraId}, this, changeQuickRedirect, 2432404)) {
            return (int) PatchProxy.accessDispatch(new Object[]{cameraId}, this, changeQuickRedirect, 2432404);
        } else {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

            try {
                Camera.getCameraInfo(cameraId, cameraInfo);
            } catch (Exception e) {
                Analytics.logException(e);
            }

            int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case 0:
                    degrees = 0;
                    break;
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
            }

            int result;
            // For facing 1 the result is mirrored: sensor 270 with display 0 gives (360 − 270) %
            // 360 = 90. Otherwise sensor 90 with display 90 gives (90 − 90 + 360) % 360 = 0.
            if (cameraInfo.facing == 1) {
                result = (360 - (cameraInfo.orientation + degrees) % 360) % 360;
            } else {
                result = (cameraInfo.orientation - degrees + 360) % 360;
            }

            new StringBuilder().append(cameraInfo.facing).append("，info.orientation:").append(cameraInfo.orientation)
                    .append(",屏幕:").append(rotation).append(",").append(result);
            return result;
        }
    }

    public void openCamera(int cameraId) {
        if (PatchProxy.isSupport(new Object[]{cameraId}, this, changeQuickRedirect, 7748567)) {
            PatchProxy.accessDispatch(new Object[]{cameraId}, this, changeQuickRedirect, 7748567);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Only Camera.open maps -1 to 0; getDisplayOrientation and the stored cameraId receive
            // the argument unchanged.
            int id = cameraId == -1 ? 0 : cameraId;
            try {
                this.camera = Camera.open(id);
                Camera.Parameters params = this.camera.getParameters();
                List<Camera.Size> sizes = params.getSupportedPreviewSizes();
                // The screen's y is passed as the width bound and aspect width, and x as the
                // height, so that a portrait screen lines up with camera sizes whose width is the
                // long side. Both preview and picture sizes are capped at 1920x1080.
                Camera.Size previewSize = this.chooseSize(sizes, this.screenSize.y, this.screenSize.x, 1920, 1080,
                                                          this.screenSize.y, this.screenSize.x);

                params.setPreviewSize(previewSize.width, previewSize.height);
                new StringBuilder().append("setPreviewSize:").append(previewSize.width).append(",").append(previewSize.height);

                List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
                Camera.Size pictureSize = this.chooseSize(pictureSizes, this.screenSize.y, this.screenSize.x, 1920, 1080,
                                                          this.screenSize.y, this.screenSize.x);
                int w = pictureSize.width;
                int h = pictureSize.height;

                params.setPictureSize(w, h);

                List<String> focusModes = params.getSupportedFocusModes();
                // Continuous-picture focus is used only when the camera lists it; otherwise the
                // camera's current focus mode stays.
                if (focusModes.contains("continuous-picture")) {
                    params.setFocusMode("continuous-picture");
                }

                // Each open starts with the flash off, and the icon set a few lines below matches
                // that state.
                if (this.hasFlash) {
                    params.setFlashMode("off");
                }

                this.camera.setParameters(params);
                int displayOrientation = this.getDisplayOrientation(cameraId);
                this.camera.setDisplayOrientation(displayOrientation);
                flashButton.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_flash_on));
                this.camera.enableShutterSound(false);
                this.previewView = new IdCardCameraView(this, this.camera, previewSize,
                        new IdCardCameraView.PreviewListener() {
                            @Override
                            public void onAutoFocus(boolean focused) {
                                // Both callbacks ignore events once the camera is released or the
                                // page is finishing, because they can arrive after releaseCamera.
                                if (camera != null && !isFinishing()) {
                                    onAutoFocusResult(focused);
                                }
                            }

                            @Override
                            public void onLightLevel(float[] data) {
                                if (camera != null && !isFinishing()) {
                                    Camera.Parameters params = null;
                                    try {
                                        params = camera.getParameters();
                                    } catch (Exception e) {
                                        Analytics.logException(e);
                                        return;
                                    }
                                    // While the torch is on, the button's visibility is left
                                    // unchanged so the user can still turn it off. Otherwise the
                                    // button appears only in dim light, meaning the third value is
                                    // below 0.1, and only when flash exists.
                                    if (!"torch".equals(params.getFlashMode())) {
                                        // 光线较暗且有闪光灯时显示闪光灯按钮
                                        if (data[2] < 0.1f && hasFlash) {
                                            flashButton.setVisibility(View.VISIBLE);
                                        } else {
                                            flashButton.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });

                // Old previews are removed first so that only one camera view sits in the
                // container, at index 0, behind the overlay views.
                this.previewContainer.removeAllViews();
                this.previewContainer.addView(this.previewView, 0);
                this.previewView.setScreenSize(this.screenSize.x, this.screenSize.y); //把测量获得宽高数值给到视图用
                // Stored only after every step above has succeeded. Any exception, such as a
                // failed open or an empty size list, instead shows the permission dialog.
                this.cameraId = cameraId;
            } catch (Exception e) {
                Analytics.logException(e);
                ConfirmationDialog.newInstance("相机权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n"
                        + "\n设置路径：系统设置->应用->权限")
                        .showSafely(getSupportFragmentManager(), "dialog");
            }
        }
    }

    /**
     * Called by SaveImageTask after each save, whether it succeeded or failed, to undo the
     * disabling done in takePicture.
     */
    public void enableCapture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1172228)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1172228);
        } else {
            takePicButton.setEnabled(true);
        }
    }

    /**
     * Receives the preview's auto-focus results, and only while a camera is held and the page is
     * not finishing. Subclasses can override it to react to focus changes.
     */
    public void onAutoFocusResult(boolean success) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte) 1 : 0)}, this, changeQuickRedirect, 3466433)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte) 1 : 0)}, this, changeQuickRedirect, 3466433);
        } else {
            new StringBuilder().append("onAutoFocus:").append(success);
        }
    }

    /**
     * 执行拍照动作
     */
    public void takePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14423162)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14423162);
        } else {
            // The shutter is disabled before the capture so repeated taps cannot start a second
            // one; it is re-enabled by enableCapture after the save, or at once when no camera is
            // held. If the preview is not ready, only a toast is shown.
            if (this.previewView != null && previewView.isPreviewReady()) {
                takePicButton.setEnabled(false);
                Camera.PictureCallback pictureCallback = OcrCapturePictureCallback.create(this);
                if (camera != null) {
                    this.camera.takePicture((Camera.ShutterCallback) null, null, pictureCallback);
                } else {
                    ToastUtils.show(this, "相机出现异常,请重新打开");
                    takePicButton.setEnabled(true);
                }
            } else {
                ToastUtils.show(this, "相机出现异常,请重新打开");
            }
        }
    }

}
