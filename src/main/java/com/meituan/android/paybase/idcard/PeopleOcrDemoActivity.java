/*
 * Shows the demo page before the hand-held ID photo. Its title highlights the name that
 * IdCardOcrDemoActivity stored as the IdCardStrings hint. The start button opens
 * PeopleCaptureActivity on top of this screen. Back asks for confirmation first; on confirm,
 * returnToIdCardCancel sends "result" = "cancel" to IdCardOcrDemoActivity with
 * CLEAR_TOP|SINGLE_TOP, so that screen receives the intent and clears the screens above it. Every
 * method first asks PatchProxy whether it handles the call.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.idcard.utils.IdCardStrings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class PeopleOcrDemoActivity extends PayBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5892766603402325311L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9057126)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9057126);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.paybase__ocr_activity_id_card_hands_hold));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份认证");
        }

        setHandsHoldTexts();

        ImageView img = (ImageView) findViewById(R.id.img_one);
        // Each click starts a new capture screen without finishing this one, so startPeopleOcr can
        // later bring this screen back with CLEAR_TOP.
        findViewById(R.id.start_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyseUtils.logEvent(getPageName(), "点击开始拍照", "", "");
                Intent captureIntent = new Intent(PeopleOcrDemoActivity.this, PeopleCaptureActivity.class);
                startActivity(captureIntent);
            }
        });
        PayConfig.getProvider().getImageLoader().load(Paladin.trace(R.drawable.paybase__ocr_id_card_hands_hold)).config(Bitmap.Config.ARGB_8888).into(img);
    }

    public void setHandsHoldTexts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12513594)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12513594);
            return;
        }

        TextView titleView = (TextView) findViewById(R.id.demo_title);
        TextView descView = (TextView) findViewById(R.id.demo_desc);

        // Expects the hint set by IdCardOcrDemoActivity.onSuccess, which stores it only for a
        // non-empty name; the span below needs its length.
        String name = IdCardStrings.getHint();

        String fullHint = String.format("拍摄 %1$s 手持身份证照片", name);
        SpannableStringBuilder builder = new SpannableStringBuilder(fullHint);
        // With name "AB" the text is "拍摄 AB 手持身份证照片", giving span 3 to 5 over the name.
        int startIndex = fullHint.indexOf(name);
        int endIndex = startIndex + name.length();
        int color = Color.parseColor("#06C1AE");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        titleView.setText(builder);

        descView.setText("请按照示例图拍摄，保持身份证信息清晰可见");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11041610)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11041610);
            return;
        }
        // The dialog cannot be dismissed by the back key or by an outside touch, so one of its
        // buttons must be chosen. The negative button has no listener, and the positive button's
        // listener is created for this activity.
        new DialogFactory.Builder(this).setMessage("现在离开需重新上传身份证正反面照片，确认要离开吗？").setNegativeButton("取消", null).setPositiveButton("确认", PeopleOcrDemoDialogListener.create(this)).setCancelable(false).setCanceledOnTouchOutside(false).build().show();
    }

    private void returnToIdCardCancel(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 16236725)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 16236725);
            return;
        }
        AnalyseUtils.logEvent(getPageName(), "点击返回确认退出", "", "");
        Intent intent = new Intent(this, IdCardOcrDemoActivity.class);
        intent.putExtra("result", "cancel");
        // An IdCardOcrDemoActivity already in the task receives this intent in onNewIntent, and
        // everything above it, this screen included, is cleared. That activity then finishes with
        // RESULT_CANCELED.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public static void startPeopleOcr(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 9567743)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 9567743);
            return;
        }
        Intent intent = new Intent(activity, PeopleOcrDemoActivity.class);
        // Reuses an instance already in the task and clears the screens above it, such as the
        // capture screen whose back press calls this method.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    // Entry point used by the confirm-button listener of the exit dialog.
    public static void forwardExitConfirm(PeopleOcrDemoActivity peopleOcrDemoActivity, Dialog dialog) {
        peopleOcrDemoActivity.returnToIdCardCancel(dialog);
    }


}
