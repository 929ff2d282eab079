/*
 * Runs the camera screen for the hand-held ID photo on top of OcrCaptureActivity. It sizes the
 * inherited mask overlay to the screen width less 50dp, keeps the overlay drawable's aspect ratio,
 * and darkens the inherited bottom bar. A captured file goes to the preview screen. Back does not
 * simply finish: it re-opens PeopleOcrDemoActivity. Every method first asks PatchProxy whether it
 * handles the call.
 */
package com.meituan.android.paybase.idcard;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.utils.Analytics;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class PeopleCaptureActivity extends OcrCaptureActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5201502502521114677L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16619695)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16619695);
            return;
        }
        // The mask and bottom-layout fields are used below, so the parent's onCreate must run
        // first.
        super.onCreate(savedInstanceState);

        // Any exception during sizing is only logged. The mask is then left as the parent set it
        // up, while the bottom colour below is still applied.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the drawable's dimensions into outWidth and outHeight, without allocating
            // a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), Paladin.trace(R.drawable.paybase__ocr_bg_people), options);
            // Scales the drawable height by the same factor that fits its width. For example, a
            // 1080px screen at density 3 gives 1080 − 150 = 930. A 1200×900 image then gives ratio
            // ≈ 1.29 and height 900 / 1.29 ≈ 697 after the int cast truncates.
            int width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this, 50f);
            float ratio = (float) options.outWidth / (float) width;
            int height = (int) ((float) options.outHeight / ratio);

            // The cast requires the mask's parent to be a RelativeLayout. Otherwise the
            // ClassCastException lands in the catch below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) maskImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            maskImage.setLayoutParams(layoutParams);
            maskImage.setVisibility(View.VISIBLE);
            // FIT_XY fills exactly the computed box; the aspect ratio is kept only because the box
            // was derived from the image's own ratio.
            maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
            PayConfig.getProvider().getImageLoader().load(Paladin.trace(R.drawable.paybase__ocr_bg_people)).into(maskImage);
        } catch (Exception e) {
            Analytics.logException(e);
        }
        bottomLayout.setBackgroundColor(Color.parseColor("#66000000"));

    }

    @Override
    public void onImageCaptured(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, 899503)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, 899503);
            return;
        }
        // Opens the preview for a result with request code 1, passing the captured file's path.
        OcrCapturePreviewActivity.startPreviewForResult(this, 1, filePath, 2, filePath);
    }

    /**
     * Icon rotation and autofocus results are deliberately ignored on this screen.
     */
    @Override
    public void updateIconRotation(int rotation) {

    }

    @Override
    public void onAutoFocusResult(boolean success) {

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1330816)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1330816);
            return;
        }
        AnalyseUtils.logEvent(getPageName(), "点击返回", "", "");
        // Re-opens the demo with CLEAR_TOP|SINGLE_TOP. When the demo is below in the task, this
        // capture screen is cleared and the demo returns to the front.
        PeopleOcrDemoActivity.startPeopleOcr(this);
    }
}
