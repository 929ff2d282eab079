/*
 * Shows a captured photo full screen and lets the user retake it or confirm it. Callers pass photo
 * paths, a path to display and a type. Type 0 only hands the launching intent back as RESULT_OK;
 * any other type compresses each path and uploads it through IdCardOcrRequestService, with this
 * activity as the ResultCallback. Request codes tie each reply to its step: 56 and 57 for the ID
 * front and back uploads, 60 for the handheld photo, and 59 for the authentication that starts
 * once both ID uploads return URLs. The pending flags and uploadedUrls are state shared by
 * uploadImage, onSuccess and onError.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.dialog.progressdialog.LoadingDialog;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.meituan.android.paybase.idcard.compress.CompressListener;
import com.meituan.android.paybase.idcard.compress.ImageCompressor;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.utils.IdCardStrings;
import com.meituan.android.paybase.net.NetRequestManager;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.ResultCallback;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.android.paybase.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.io.File;
import java.io.IOException;

public class OcrCapturePreviewActivity extends PayBaseActivity implements View.OnClickListener, ResultCallback {
    /**
     * Read by the PatchProxy guard at the top of each method; when it holds no patch for a method,
     * that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Photos to upload, from the "paths" extra. Each entry's index is passed on as the requestCode
     * of compressAndUpload, so index 0 goes out as the ID front upload and any other index as the
     * back upload.
     */
    public String[] paths;
    /**
     * Image shown in the preview; when it is empty, onCreate finishes at once.
     */
    public String showPath;
    /**
     * Chooses the flow: 0 returns a result to the caller, 2 uploads a handheld photo, and any
     * other value uploads ID front and back images.
     */
    public int type;
    /**
     * Upload results: slot 0 holds the front URL and slot 1 the back URL. onCreate resizes the
     * array to paths.length, and authentication starts only when every slot is non-empty.
     */
    public String[] uploadedUrls;
    /**
     * True from the moment the front upload is sent until its success or error callback clears it.
     */
    public boolean idFrontPending;
    public boolean idBackPending;

    static {
        Paladin.record(-4600185152479216799L);
    }

    public OcrCapturePreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1508444)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1508444);
            return;
        }
        // Defaults that hold until onCreate reads the intent extras.
        type = 0; //默认是身份证的
        uploadedUrls = new String[3];
        idFrontPending = false;
        idBackPending = false;
    }

    /**
     * Fire-and-forget launch; any result set on confirm is not delivered back to the caller.
     */
    public static void startPreview(Activity context, String showPath, int type, String... paths) {
        if (PatchProxy.isSupport(new Object[]{context, showPath, new Integer(type), paths}, null, changeQuickRedirect, 16617334)) {
            PatchProxy.accessDispatch(new Object[]{context, showPath, new Integer(type), paths}, null, changeQuickRedirect, 16617334);
            return;
        }
        Intent intent = new Intent(context, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        context.startActivity(intent);
    }

    /**
     * Launch used when the caller needs the result: with type 0, confirm returns RESULT_OK
     * carrying this same intent, so the caller gets its paths, type and showPath back.
     */
    public static void startPreviewForResult(Activity context, int requestCode, String showPath, int type, String... paths) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(requestCode), showPath, new Integer(type), paths}, null, changeQuickRedirect, 12671745)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(requestCode), showPath, new Integer(type), paths}, null, changeQuickRedirect, 12671745);
            return;
        }
        Intent intent = new Intent(context, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1757055)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 1757055);
            return;
        }
        // The window feature must be requested before setContentView, or the platform throws, so
        // these steps have to stay ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);
        setContentView(Paladin.trace(R.layout.paybase__ocr_activity_capture_preview));
        // A missing "type" extra falls back to 0, the return-result flow.
        type = getIntent().getIntExtra("type", 0);
        paths = getIntent().getStringArrayExtra("paths");
        showPath = getIntent().getStringExtra("showPath");
        if (TextUtils.isEmpty(showPath)) {
            finish();
            return;
        }
        // A null or empty paths array keeps the default three slots.
        if (paths != null && paths.length != 0) {
            uploadedUrls = new String[paths.length];
        }

        ImageView img = findViewById(R.id.img);
        ImageView imgBack = findViewById(R.id.img_back);
        TextView txtRetry = findViewById(R.id.txt_retry);
        TextView txtConfirm = findViewById(R.id.txt_confirm);

        imgBack.setOnClickListener(this);
        txtRetry.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        // The confirm label reads "confirm" for type 0 and "confirm and submit" for types that
        // upload.
        if (type == 0) {
            txtConfirm.setText("确认");
        } else {
            txtConfirm.setText("确认并提交");
        }

        Point point = new Point();
        // The real display size includes system bars and is the bound the preview is fitted into.
        getWindowManager().getDefaultDisplay().getRealSize(point);

        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the image dimensions are read into bounds; no bitmap is
        // allocated.
        BitmapFactory.decodeFile(showPath, bounds);

        int originWidth = bounds.outWidth;
        int originHeight = bounds.outHeight;

        int resizeWidth = originWidth;
        int resizeHeight = originHeight;

        // Fits an oversized image inside the screen while keeping its aspect ratio. Example: a
        // 3240x2160 image on a 1080x1920 screen gives scaleW 3.0 and scaleH 1.125; the larger
        // value, 3.0, yields 1080x720. Images within both bounds keep their size.
        if (originWidth > point.x || originHeight > point.y) {
            float scaleW = originWidth / (float) point.x;
            float scaleH = originHeight / (float) point.y;
            float scale = Math.max(scaleW, scaleH);
            resizeWidth = (int) (originWidth / scale);
            resizeHeight = (int) (originHeight / scale);
        }


        PayConfig.getProvider().getImageLoader().load(showPath).resize(resizeWidth, resizeHeight).noFade().into(img);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: super is never called, so back only opens a leave
        // confirmation and the activity is not finished here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4453911)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4453911);
            return;
        }
        // Confirming the leave goes back to the handheld sample for type 2 and to the ID sample
        // for every other type.
        if (type != 2) {
            new DialogFactory.Builder(this).setMessage("确认要离开吗？")
                    .setLeftButton("取消", dialog -> dialog.dismiss())
                    .setRightButton("确认", dialog -> confirmIdSampleBack(dialog))
                    .build().show();
        } else {
            new DialogFactory.Builder(this).setMessage("确认要离开吗？")
                    .setLeftButton("取消", dialog -> dialog.dismiss())
                    .setRightButton("确认", dialog -> confirmHandheldSampleBack(dialog))
                    .build().show();
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 2509861)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 2509861);
            return;
        }
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        } else if (v.getId() == R.id.txt_retry) {
            AnalyseUtils.logEvent(getAnalyseTag(), "点击重新拍照", "", "");
            finish();
        } else if (v.getId() == R.id.txt_confirm) {
            AnalyseUtils.logEvent(getAnalyseTag(), "点击确认", "", "");
            if (type == 0) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            } else {
                // Starts one compress-and-upload per non-empty path, passing the index as its
                // slot. A missing file toasts, finishes and stops the loop, but uploads started
                // for earlier paths are not cancelled.
                for (int i = 0; i < paths.length; i++) {
                    String path = paths[i];
                    if (!TextUtils.isEmpty(path)) {
                        if (!new File(path).exists()) {
                            ToastUtils.showToast(this, "文件不存在，请重新拍摄");
                            finish();
                            hideProgress();
                            return;
                        }
                        compressAndUpload(path, i);
                    }
                }
            }
        }
    }


    /**
     * 对图片进行压缩并上传图片
     */
    public final void compressAndUpload(final String mPath, final int requestCode) {
        if (PatchProxy.isSupport(new Object[]{mPath, new Integer(requestCode)}, this, changeQuickRedirect, 2199997)) {
            PatchProxy.accessDispatch(new Object[]{mPath, new Integer(requestCode)}, this, changeQuickRedirect, 2199997);
            return;
        }
        // Called once per path; showProgress ignores the call while a dialog is already showing,
        // so several uploads share one spinner.
        showProgress(true, Paladin.trace(R.drawable.paybase__orc_upload_loading), "照片上传中");
        // start compress
        ImageCompressor.with(this).compress(mPath, new CompressListener() {
            @Override
            public void start(String path) {
            }

            @Override
            public void onSuccess(String path, String cpsPath) {
                AnalyseUtils.logEvent(getAnalyseTag(), "图片压缩成功", "", "");
                uploadImage(cpsPath, requestCode);
            }

            @Override
            public void onError(String path, Exception e) {
                AnalyseUtils.logEvent(getAnalyseTag(), "图片压缩失败", "", e.getMessage());
                uploadImage(mPath, requestCode);
            }
        });
    }

    public final void uploadImage(String path, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{path, new Integer(requestCode)}, this, changeQuickRedirect, 7219321)) {
            PatchProxy.accessDispatch(new Object[]{path, new Integer(requestCode)}, this, changeQuickRedirect, 7219321);
            return;
        }
        // The request code given to createService comes back as requestCode in onSuccess and
        // onError, and that is how replies are routed.
        if (type == 2) {
            try {
                IdCardOcrRequestService requestService = NetRequestManager.getInstance().createService(IdCardOcrRequestService.class, this, 60);
                // readFile can throw IOException. The catch only logs it, so no request is sent,
                // no callback arrives and the spinner stays.
                requestService.uploadHandheldImg(FileUtils.readFile(path), IdCardStrings.getName());
            } catch (IOException e) {
                e.printStackTrace();
                Analytics.logException(e);
            }
        } else {
            // The pending flag is set before the request is sent, so callbacks can tell which side
            // is still outstanding.
            if (requestCode == 0) {
                idFrontPending = true;
                try {
                    IdCardOcrRequestService requestService1 = NetRequestManager.getInstance().createService(IdCardOcrRequestService.class, this, 56);
                    requestService1.uploadIDImg(FileUtils.readFile(path), IdCardStrings.getName());
                } catch (IOException e) {
                    e.printStackTrace();
                    Analytics.logException(e);
                }
            } else {
                idBackPending = true;
                try {
                    IdCardOcrRequestService requestService1 = NetRequestManager.getInstance().createService(IdCardOcrRequestService.class, this, 57);
                    requestService1.uploadIDImg(FileUtils.readFile(path), IdCardStrings.getName());
                } catch (IOException e) {
                    e.printStackTrace();
                    Analytics.logException(e);
                }
            }
        }
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onFinish(int requestCode) {
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, 15508200)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, 15508200);
            return;
        }
        // Null data returns without clearing the pending flag, so the round does not complete on
        // that reply.
        if (requestCode == 56 || requestCode == 57) {
            if (data == null) {
                return;
            }
            UploadImgResult result = (UploadImgResult) data;
            if (requestCode == 56) {
                AnalyseUtils.logEvent(getAnalyseTag(), "身份证正面上传成功", "", "");
                idFrontPending = false;
                uploadedUrls[0] = result.getUrl();
            } else {
                AnalyseUtils.logEvent(getAnalyseTag(), "身份证背面上传成功", "", "");
                idBackPending = false;
                uploadedUrls[1] = result.getUrl();
            }
            // Acts only once both sides are settled. Example: front succeeds first, so slot 0 is
            // set but the back is still pending and nothing more happens; when the back succeeds,
            // slot 1 is set, both flags are false, every slot is checked, the spinner hides and
            // authentication starts.
            if (!idBackPending && !idFrontPending) {
                boolean allSuccess = true;
                for (String item : uploadedUrls) {
                    if (TextUtils.isEmpty(item)) {
                        allSuccess = false;
                        break;
                    }
                }
                hideProgress();
                // If any slot is empty, the spinner is hidden and no dialog or navigation follows.
                if (allSuccess) {
                    AnalyseUtils.logEvent(getAnalyseTag(), "身份认证开始", "", "");
                    startAuthentication(uploadedUrls);
                }
            }
        }

        // A result with a null or empty URL counts as a failure and shows the photo variant of the
        // upload-failed dialog.
        if (requestCode == 60) {
            UploadImgResult result = (UploadImgResult) data;
            boolean isSuccess = result != null && !TextUtils.isEmpty(result.getUrl());
            if (isSuccess) {
                AnalyseUtils.logEvent(getAnalyseTag(), "手持照片上传成功", "", "");
                Intent intent = new Intent(this, IdCardOcrDemoActivity.class);
                intent.putExtra("result", "success");
                // SINGLE_TOP with CLEAR_TOP brings an existing IdCardOcrDemoActivity in this task
                // to the front, removes the activities above it, and delivers this intent to it.
                intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                hideProgress();
                showUploadFailed(1, null);
            }
        }

        if (requestCode == 59) {
            hideProgress();
            AuthenticationResult result = (AuthenticationResult) data;
            // Only getIsAccessed() == 1 counts as verified; a null result or any other value shows
            // the recognize-failed dialog.
            if (result != null && result.getIsAccessed() == 1) { // 认证成功
                AnalyseUtils.logEvent(getAnalyseTag(), "身份认证成功", "", "");
                // When IdCardStrings.getNumber() is "0" the flow returns to the ID sample with
                // "success"; otherwise it continues to the handheld-photo sample.
                if ("0".equals(IdCardStrings.getNumber())) {
                    Intent intent = new Intent(this, IdCardOcrDemoActivity.class);
                    intent.putExtra("result", "success");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ToastUtils.showTypedToast(this, "身份证验证通过", ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                } else {
                    openPeopleDemo();
                    ToastUtils.showTypedToast(this, "身份证验证通过", ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                }
            } else {
                AnalyseUtils.logEvent(getAnalyseTag(), "身份认证失败", "", "");
                showRecognizeFailed(null);
            }
        }
    }

    public final void startAuthentication(String[] uploadedUrls) {
        if (PatchProxy.isSupport(new Object[]{uploadedUrls}, this, changeQuickRedirect, 5306003)) {
            PatchProxy.accessDispatch(new Object[]{uploadedUrls}, this, changeQuickRedirect, 5306003);
            return;
        }
        showProgress(true, Paladin.trace(R.drawable.paybase__ocr_authentication_loading), "身份证验证中");
        IdCardOcrRequestService requestService = NetRequestManager.getInstance().createService(IdCardOcrRequestService.class, this, 59);
        // Sends slots 0 and 1 only; onSuccess starts this call only when every slot is non-empty.
        requestService.authenticate(uploadedUrls[0],uploadedUrls[1], IdCardStrings.getName());
    }

    @Override
    public void onError(int requestCode, Exception error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, 13078596)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), error}, this, changeQuickRedirect, 13078596);
            return;
        }
        // The spinner is hidden on any ID-side error. The failure dialog appears while either
        // side is still pending, and both flags are cleared afterwards so a second error for the
        // same round shows no dialog.
        if ((requestCode == 56 || requestCode == 57)) {
            hideProgress();
            if (idFrontPending || idBackPending) {
                AnalyseUtils.logEvent(getAnalyseTag(), "身份证上传失败", "", "");
                showUploadFailed(0, error instanceof PayException ? error.getMessage() : null);
                idFrontPending = false;
                idBackPending = false;
            }
        }
        // Uses the photo variant of the failure dialog; a PayException message replaces the
        // default network-error text.
        if (requestCode == 60) {
            AnalyseUtils.logEvent(getAnalyseTag(), "手持照片上传失败", "", "");
            hideProgress();
            showUploadFailed(1, error instanceof PayException ? error.getMessage() : null);
        }
        if (requestCode == 59) {
            AnalyseUtils.logEvent(getAnalyseTag(), "身份认证失败", "", "");
            hideProgress();
            // The raw message is passed through; when it is null or empty, showRecognizeFailed
            // falls back to its default retake text.
            showRecognizeFailed(error.getMessage());

        }
    }

    public void showProgress(boolean cancelable, int drawableId, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), new Integer(drawableId), msg}, this, changeQuickRedirect, 2629333)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), new Integer(drawableId), msg}, this, changeQuickRedirect, 2629333);
            return;
        }
        // Skips showing when the activity is finishing or destroyed, since a dialog cannot be
        // shown on a window that is going away.
        if (isFinishing() || destroyed) {
            return;
        }
        // Keeps at most one loading dialog; later calls, even with a different message or
        // drawable, leave the current one unchanged.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // An empty msg falls back to the paybase__progress_dialog_text_1 string resource.
        progressDialog = new LoadingDialog(this, drawableId, TextUtils.isEmpty(msg) ? getString(R.string.paybase__progress_dialog_text_1) : msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * requestCode selects the default text, 0 for ID card and anything else for photo. It also
     * chooses which sample screen the cancel button opens.
     */
    public final void showUploadFailed(int requestCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), msg}, this, changeQuickRedirect, 3564446)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), msg}, this, changeQuickRedirect, 3564446);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            if (requestCode == 0) {
                msg = "由于网络原因，您的身份证上传失败，请重试";
            } else {
                msg = "由于网络原因，您的照片上传失败，请重试";
            }
        }
        // Cancel returns to the matching sample screen; retry re-sends every path through
        // uploadAllPaths.
        new DialogFactory.Builder(this).setMessage(msg).setLeftButton("取消", dialog -> returnToSample(requestCode, dialog))
                .setRightButton("重试", dialog -> uploadAllPaths(dialog))
                .build().show();
    }

    public final void showRecognizeFailed(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 14316846)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 14316846);
            return;
        }
        String content = TextUtils.isEmpty(msg) ? "无法识别您的身份证，请重新拍摄" : msg;
        // Only one button is offered, so the dialog always leads back to a fresh ID capture.
        new DialogFactory.Builder(this).setMessage(content).setLeftButton("重新拍摄", dialog -> restartIdCardDemo(dialog))
                .build().show();
    }

    private void restartIdCardDemo(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 13179729)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 13179729);
            return;
        }
        dialog.dismiss();
        // Restarts ID verification with the stored name and number, then finishes this preview so
        // it is not left underneath.
        IdCardOcrDemoActivity.launchIdCardVerify(this, IdCardStrings.getName(), IdCardStrings.getNumber());
        finish();
    }

    private void confirmIdSampleBack(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 9440730)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 9440730);
            return;
        }
        AnalyseUtils.logEvent(getAnalyseTag(), "点击确认返回身份证示范", "", "");
        dialog.dismiss();
        // Unlike restartIdCardDemo, this does not call finish here.
        IdCardOcrDemoActivity.launchIdCardVerify(this, IdCardStrings.getName(), IdCardStrings.getNumber());
    }

    private void confirmHandheldSampleBack(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 13606204)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 13606204);
            return;
        }
        AnalyseUtils.logEvent(getAnalyseTag(), "点击确认返回手持示范", "", "");
        dialog.dismiss();
        openPeopleDemo();
    }

    public void openPeopleDemo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7817018)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7817018);
            return;
        }
        PeopleOcrDemoActivity.startPeopleOcr(this);
    }

    /**
     * The parameter shadows the type field: it is the dialog variant from showUploadFailed, not
     * the activity flow type.
     */
    private void returnToSample(final int type, final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), dialog}, this, changeQuickRedirect, 7061277)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), dialog}, this, changeQuickRedirect, 7061277);
            return;
        }
        dialog.dismiss();
        if (type == 0) {
            IdCardOcrDemoActivity.launchIdCardVerify(this, IdCardStrings.getName(), IdCardStrings.getNumber());
        } else {
            PeopleOcrDemoActivity.startPeopleOcr(this);
        }
    }


    private void uploadAllPaths(final Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 2058165)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 2058165);
            return;
        }
        dialog.dismiss();
        // Retry applies only to the upload flows; with type 0 the dialog is simply dismissed.
        if (type != 0) {
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                // Every entry must exist; the first missing file hides the spinner, shows a toast
                // and finishes, leaving later paths unsent.
                if (new File(path).exists()) {
                    compressAndUpload(path, i);
                } else {
                    hideProgress();
                    ToastUtils.showToast(this, "文件不存在，请重新拍摄");
                    finish();
                    return;
                }
            }
        }
    }

}
