/*
 * Drives an ID-card capture screen that shoots the two sides of a card in turn, with cardType 0
 * for the first side and 1 for the second. For each capture, decodeCapture crops a centred card
 * frame out of the camera picture, rotated to match the device and camera. A first-side image
 * opens a preview for result with request code 1. When that preview returns RESULT_OK,
 * onActivityResult moves cardType to 1 and showCardImage swaps the overlay and caption. A
 * second-side image opens a preview holding both paths. Pressing back on the first side returns
 * straight to the verify screen, while on the second side it first asks for confirmation.
 */
package com.meituan.android.paybase.idcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paybase.idcard.utils.IdCardStrings;
import com.meituan.android.paybase.imageloader.ImageRequestBuilder;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class IdCardCaptureActivity extends OcrCaptureActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only for the second side and passed to the final preview together with frontImagePath.
     */
    public String backImagePath;
    /**
     * This caption and portraitBitmap are both built once in onCreate; showCardImage picks one of
     * them for maskDescImage.
     */
    public Bitmap emblemBitmap;
    public Bitmap portraitBitmap;
    /**
     * Kept from the first capture so the second-side preview can receive both images.
     */
    public String frontImagePath;
    /**
     * These four ratios are set in the constructor; decodeCapture uses the same numbers as
     * literals rather than reading these fields.
     */
    public double frameSideRatio;
    public double frameTopRatio;
    public double frameWidthRatio;
    public double frameHeightRatio;
    /**
     * Comes from the intent extra "card_type" (default 0), and the only change made to it here is
     * from 0 to 1 in onActivityResult.
     */
    public int cardType;

    static {
        Paladin.record(-1887189776890316315L);
    }

    public IdCardCaptureActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 431989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 431989);
            return;
        }
        this.frameWidthRatio = 0.837333d;
        this.frameTopRatio = 0.3508246d;
        this.frameHeightRatio = 0.5547226d;
        this.frameSideRatio = 0.6293333d;
    }

    /**
     * The dialog is dismissed before the verify screen is launched, so it is not left attached to
     * this activity.
     */
    private void onConfirmBack(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8289879)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8289879);
            return;
        }
        AnalyseUtils.logClick(getAnalyseTag(), "\u70b9\u51fb\u786e\u8ba4\u8fd4\u56de", IdCardStrings.getName(), IdCardStrings.getNumber());
        dialog.dismiss();
        IdCardOcrDemoActivity.launchIdCardVerify(this, IdCardStrings.getName(), IdCardStrings.getNumber());
    }

    @Override
    public Bitmap decodeCapture(byte[] data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5449090)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5449090);
        }
        // Crop arithmetic is based on the configured picture size, not on the preview size.
        Camera.Size pictureSize = this.camera.getParameters().getPictureSize();
        int width = pictureSize.width;
        int height = pictureSize.height;
        // Normalises the size so width is the short side, e.g. 1920x1080 becomes width 1080,
        // height 1920.
        if (width > height) {
            int temp = width;
            width = height;
            height = temp;
        }
        int displayOrientation = getDisplayOrientation(this.cameraId);
        int orientation = this.orientationDegrees;
        int left;
        int cropHeight;
        int cropWidth;
        int top;
        // Crop the centered card frame; its proportions depend on the device orientation.
        if (orientation != 90 && orientation != 270) {
            // Each offset is the spare fraction (1 minus the crop fraction) halved, which centres
            // the frame. For 1080x1920: left (int)(0.162667*1080/2)=87, cropWidth 904, cropHeight
            // (int)(1920*0.3508246)=673, top (int)(0.6491754*1920/2)=623.
            double widthD = width;
            left = (int) (0.162667 * widthD / 2.0);
            double heightD = height;
            cropHeight = (int) (heightD * 0.3508246);
            cropWidth = (int) (widthD * 0.837333);
            top = (int) (0.6491754000000001 * heightD / 2.0);
        } else {
            // When the device is turned, the frame's height comes from the short side and its
            // width from the long side. For 1080x1920: cropHeight 679, cropWidth 1065, top
            // (int)(0.3706667*1080/2)=200, left (int)(0.4452774*1920/2)=427.
            double heightD = height;
            double widthD = width;
            cropHeight = (int) (widthD * 0.6293333);
            cropWidth = (int) (heightD * 0.5547226);
            top = (int) (0.3706667 * widthD / 2.0);
            left = (int) (0.44527740000000005 * heightD / 2.0);
        }
        // The rotation adds display and device orientation modulo 360, e.g. 90+270 gives 0. Only
        // camera id 1 passes true for the boolean argument.
        if (this.cameraId == 1) {
            return transformBitmap(data, left, top, cropWidth, cropHeight, true, (displayOrientation + orientation) % 360);
        }
        return transformBitmap(data, left, top, cropWidth, cropHeight, false, (displayOrientation + orientation) % 360);
    }

    @Override
    public void onImageCaptured(String imagePath) {
        Object[] objArr = {imagePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15694643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15694643);
        } else if (this.cardType == 0) {
            this.frontImagePath = imagePath;
            // Request code 1 is the one onActivityResult checks before it advances to the second
            // side.
            OcrCapturePreviewActivity.startPreviewForResult(this, 1, imagePath, 0);
        } else {
            this.backImagePath = imagePath;
            OcrCapturePreviewActivity.startPreview(this, imagePath, 1, this.frontImagePath, imagePath);
        }
    }

    @Override
    public void updateIconRotation(int degrees) {
        Object[] objArr = {new Integer(degrees)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14105053)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14105053);
            return;
        }
        super.updateIconRotation(degrees);
        updateBackground(degrees);
        this.maskDescImage.setRotation(360 - degrees);
    }

    /**
     * Angles 90 and 270 load the horizontal drawable, and every other value loads the vertical
     * one. cardType picks between the two image sets, and each load is resized to half the screen
     * size. The overlay is then turned by 180 for angles 180 and 90, and by 0 for angles 270 and
     * 0.
     */
    public final void updateBackground(int degrees) {
        Object[] objArr = {new Integer(degrees)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4017925)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4017925);
            return;
        }
        if (degrees != 90 && degrees != 270) {
            if (this.cardType == 0) {
                ImageRequestBuilder builder = PayBaseConfig.getInstance().getImageRequestBuilder();
                Point size = this.screenSize;
                builder.resize(size.x / 2, size.y / 2)
                        .load(Paladin.trace(R.drawable.paybase__ocr_bg_renxiang_vertical)).into(this.maskImage);
            } else {
                ImageRequestBuilder builder = PayBaseConfig.getInstance().getImageRequestBuilder();
                Point size = this.screenSize;
                builder.resize(size.x / 2, size.y / 2)
                        .load(Paladin.trace(R.drawable.paybase__ocr_bg_guohui_vertical)).into(this.maskImage);
            }
            if (degrees == 180) {
                this.maskImage.rotateTo(180, false);
            } else {
                this.maskImage.rotateTo(0, false);
            }
        } else {
            if (this.cardType == 0) {
                ImageRequestBuilder builder = PayBaseConfig.getInstance().getImageRequestBuilder();
                Point size = this.screenSize;
                builder.resize(size.x / 2, size.y / 2)
                        .load(Paladin.trace(R.drawable.paybase__ocr_bg_renxiang_horizontal)).into(this.maskImage);
            } else {
                ImageRequestBuilder builder = PayBaseConfig.getInstance().getImageRequestBuilder();
                Point size = this.screenSize;
                builder.resize(size.x / 2, size.y / 2)
                        .load(Paladin.trace(R.drawable.paybase__ocr_bg_guohui_horizontal)).into(this.maskImage);
            }
            if (degrees == 270) {
                this.maskImage.rotateTo(0, false);
            } else {
                this.maskImage.rotateTo(180, false);
            }
        }
        this.maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Only type 1 shows emblemBitmap, and any other value shows portraitBitmap. updateBackground
     * reads cardType, not type, so the caller must set cardType first, as onActivityResult does.
     */
    public final void showCardImage(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13202635)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13202635);
            return;
        }
        if (type == 1) {
            this.maskDescImage.setImageBitmap(this.emblemBitmap);
        } else {
            this.maskDescImage.setImageBitmap(this.portraitBitmap);
        }
        updateBackground(this.orientationDegrees);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7179225)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7179225);
            return;
        }
        // The begin and end calls enclose the whole of the result handling, including the switch
        // to the second side.
        PrivacyAop.beginActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The cardType check makes a repeated result on the second side
        // do nothing.
        if (requestCode == 1 && resultCode == -1 && this.cardType == 0) {
            this.cardType = 1;
            showCardImage(1);
        }
        PrivacyAop.endActivityResult();
    }

    public void showExitConfirm() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12854333)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12854333);
        } else {
            // With both cancelable and outside touch turned off, the dialog closes only through
            // its buttons. The negative button has no listener, and the positive one goes through
            // onConfirmBack.
            new DialogFactory.Builder(this).setMessage("\u786e\u8ba4\u8981\u79bb\u5f00\u5417\uff1f").setNegativeButton("\u53d6\u6d88", null).setPositiveButton("\u786e\u8ba4", dialog -> onConfirmBack(dialog)).setCancelable(false).setCanceledOnTouchOutside(false).create().show();
        }
    }

    @Override
    public void onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11448089)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11448089);
        } else if (this.cardType != 0) {
            showExitConfirm();
        } else {
            // Unlike the second side, leaving from the first side logs the click and launches the
            // verify screen with no confirmation.
            AnalyseUtils.logClick(getAnalyseTag(), "\u70b9\u51fb\u8fd4\u56de", IdCardStrings.getName(), IdCardStrings.getNumber());
            IdCardOcrDemoActivity.launchIdCardVerify(this, IdCardStrings.getName(), IdCardStrings.getNumber());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10954814)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10954814);
            return;
        }
        super.onCreate(savedInstanceState);
        this.cancelButton.setImageResource(Paladin.trace(R.drawable.paybase__ocr_icon_white_back));
        this.maskImage.setVisibility(View.VISIBLE);
        this.maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.maskDescImage.setVisibility(View.VISIBLE);
        // cardType and both caption bitmaps must be ready before showCardImage, which reads them.
        this.cardType = getIntent().getIntExtra("card_type", 0);
        this.portraitBitmap = createTextBitmap("\u8bf7\u62cd\u6444\u60a8\u8eab\u4efd\u8bc1\u7684\u4eba\u50cf\u9762", 14, "#FFFFFFFF");
        this.emblemBitmap = createTextBitmap("\u8bf7\u62cd\u6444\u60a8\u8eab\u4efd\u8bc1\u7684\u56fd\u5fbd\u9762", 14, "#FFFFFFFF");
        showCardImage(this.cardType);
    }

    /**
     * Autofocus results are ignored on this screen.
     */
    @Override
    public void onAutoFocusResult(boolean focused) {
    }

    /**
     * Draws the text into a square bitmap, using an off-screen TextView. Unit 2 is sp, and gravity
     * 1 centres the text horizontally. 1073741824 is MeasureSpec.EXACTLY, set to 80% of the screen
     * width. For example, a 1080 px wide screen gives an 864x864 bitmap. Color.parseColor throws
     * IllegalArgumentException for a malformed colour.
     */
    public Bitmap createTextBitmap(String text, int textSize, String color) {
        Object[] objArr = {text, new Integer(textSize), color};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12686603)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12686603);
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(2, textSize);
        textView.setTextColor(Color.parseColor(color));
        textView.setGravity(1);
        textView.setDrawingCacheEnabled(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int size = (int) (displayMetrics.widthPixels * 0.8d);
        textView.measure(View.MeasureSpec.makeMeasureSpec(size, 1073741824), View.MeasureSpec.makeMeasureSpec(size, 1073741824));
        // The measured width is passed as the height too, which keeps the bitmap square.
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredWidth());
        textView.buildDrawingCache();
        // The bitmap is created from the cache before destroyDrawingCache releases that cache.
        Bitmap createBitmap = Bitmap.createBitmap(textView.getDrawingCache());
        textView.destroyDrawingCache();
        return createBitmap;
    }
}
