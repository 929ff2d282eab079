/*
 * Runs the identity-card verification entry screen. readIntentParams resets the shared
 * IdCardStrings slots, then fills them from the launching URI's bizId and needHandIdPhoto
 * parameters; onCreate then shows the demo and sends an authentication request with this activity
 * as its ResultCallback. An authenticated reply enables the capture button and highlights the
 * returned name; a non-authenticated reply or a request error sets RESULT_OK and posts a runnable
 * instead. Later screens report back by re-launching this activity with a "result" extra, which
 * onNewIntent turns into the activity result. finish always clears the shared slots and starts the
 * cache-cleaning service.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.utils.IdCardStrings;
import com.meituan.android.paybase.net.NetRequestManager;
import com.meituan.android.paybase.retrofit.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

/**
 * Receives the request lifecycle (onStart, onSuccess or onError, then onFinish) for the service
 * created in onCreate. Every method here first asks PatchProxy whether it handles the call, and if
 * so skips its own body.
 */
public class IdCardOcrDemoActivity extends PayBaseActivity implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7791348163609291615L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15950393)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15950393);
            return;
        }
        // Runs before super.onCreate so that IdCardStrings is reset and filled before any later
        // step reads it.
        readIntentParams();

        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.paybase__ocr_activity_id_card_demo));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("身份认证");
        }

        showDemoTexts();

        ImageView img = (ImageView) findViewById(R.id.img_one);
        PayConfig.getProvider().getImageLoader().load(Paladin.trace(R.drawable.paybase__ocr_id_card_demo_one)).config(Bitmap.Config.ARGB_8888).into(img);

        // Request code 1 is passed along, but the callbacks below ignore requestCode, since only
        // this one request is made.
        IdCardOcrRequestService idCardOcrRequestService = NetRequestManager.getInstance().createService(IdCardOcrRequestService.class, this, 1);

        // The name slot holds bizId here: the URI value, "0" when the parameter is empty, or null
        // when the intent has no data URI.
        idCardOcrRequestService.getAuthentication(IdCardStrings.getName());

        AnalyseUtils.logEvent(getPageName(), "进入身份证示范页", "", "");
    }

    public void showDemoTexts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4662226)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4662226);
            return;
        }

        TextView titleView = (TextView) findViewById(R.id.demo_title);
        TextView descView = (TextView) findViewById(R.id.demo_desc);

        titleView.setText("拍摄身份证原件");
        descView.setText("请保持照片中的边框完整，字迹清晰，亮度均匀");
    }

    public final void readIntentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12380625)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12380625);
            return;
        }
        // Clears every slot first so that values from an earlier verification cannot carry over;
        // the hint is only set again in onSuccess.
        IdCardStrings.setName(null);
        IdCardStrings.setNumber(null);
        IdCardStrings.setHint(null);

        Uri data = getIntent().getData();
        if (data != null) {
            String bizId = data.getQueryParameter("bizId");
            // A missing or empty parameter becomes "0". For example, ...?bizId=&needHandIdPhoto=1
            // stores "0" in the name slot and "1" in the number slot.
            IdCardStrings.setName(TextUtils.isEmpty(bizId) ? "0" : bizId);
            String needHandIdPhoto = data.getQueryParameter("needHandIdPhoto");
            IdCardStrings.setNumber(TextUtils.isEmpty(needHandIdPhoto) ? "0" : needHandIdPhoto);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 7669391)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 7669391);
            return;
        }
        super.onNewIntent(intent);
        // Reached when a screen restarts this activity with CLEAR_TOP|SINGLE_TOP, as
        // PeopleOcrDemoActivity does with result "cancel". An intent without a "result" extra
        // changes nothing and the screen stays open.
        if (intent.getExtras() != null && intent.getExtras().containsKey("result")) {
            String result = intent.getStringExtra("result");
            // "cancel" maps to RESULT_CANCELED, "success" to RESULT_OK, and any other value, null
            // included, is logged as a failure but still returns RESULT_OK. The received intent is
            // handed back as result data, so the caller can read the same "result" extra.
            if ("cancel".equals(result)) {
                AnalyseUtils.logBidEvent("b_yachudc1", getPageName(), "身份验证取消", IdCardStrings.getName(), IdCardStrings.getNumber());
                setResult(Activity.RESULT_CANCELED, intent);
            } else if ("success".equals(result)) {
                AnalyseUtils.logBidEvent("b_kx5y6qd5", getPageName(), "身份验证成功", IdCardStrings.getName(), IdCardStrings.getNumber());
                setResult(Activity.RESULT_OK, intent);
            } else {
                AnalyseUtils.logBidEvent("b_li7hhcsq", getPageName(), "身份验证失败", IdCardStrings.getName(), IdCardStrings.getNumber());
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void onStart(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, 15991670)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, 15991670);
            return;
        }
        showProgress();
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        if (PatchProxy.isSupport(new Object[]{requestCode, response}, this, changeQuickRedirect, 7511735)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, response}, this, changeQuickRedirect, 7511735);
            return;
        }
        // The cast assumes the single request above always answers with an AuthenticationInfo.
        AuthenticationInfo authenticationInfo = (AuthenticationInfo) response;
        // The capture button is enabled and given its listener only for value 1; any other value
        // skips the capture flow.
        if (authenticationInfo.getIsAuthenticated() == 1) {
            findViewById(R.id.start_capture).setEnabled(true);
            findViewById(R.id.start_capture).setOnClickListener(IdCardDemoClickListener.create(this));

            if (authenticationInfo.getIdentityCardInfo() != null) {
                String name = authenticationInfo.getIdentityCardInfo().getUserName();
                if (!TextUtils.isEmpty(name)) {

                    // Saved so that PeopleOcrDemoActivity can format the same name into its own
                    // title.
                    IdCardStrings.setHint(name);

                    TextView titleView = (TextView) findViewById(R.id.demo_title);

                    String fullHint = String.format("拍摄 %1$s 的身份证原件", name);
                    SpannableStringBuilder builder = new SpannableStringBuilder(fullHint);
                    // The first occurrence of the name is coloured. With name "AB" the text is "拍摄
                    // AB 的身份证原件", so startIndex is 3 and endIndex is 5. If the name also matched
                    // earlier template text, that earlier text would be coloured instead.
                    int startIndex = fullHint.indexOf(name);
                    int endIndex = startIndex + name.length();
                    int color = Color.parseColor("#06C1AE");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    builder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    titleView.setText(builder);
                }
            }

        } else {
            // The result is set before the runnable is posted. Handler() binds to the current
            // thread's looper, so the runnable runs after this callback has returned.
            setResult(Activity.RESULT_OK);
            new Handler().post(IdCardDemoStartRunnable.create(this));
        }
    }

    @Override
    public void onError(int requestCode, Exception e) {
        if (PatchProxy.isSupport(new Object[]{requestCode, e}, this, changeQuickRedirect, 953044)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, e}, this, changeQuickRedirect, 953044);
            return;
        }
        // A failed request follows the same pattern as a non-authenticated reply: RESULT_OK
        // without data, then a posted runnable.
        setResult(Activity.RESULT_OK);
        new Handler().post(IdCardDemoStopRunnable.create(this));
    }

    @Override
    public void onFinish(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, 11112498)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, 11112498);
            return;
        }
        // Pairs with showProgress in onStart and runs after both success and error.
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4624114)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4624114);
            return;
        }
        // Back always counts as a cancel and returns RESULT_CANCELED with no data intent, unlike
        // the cancel path in onNewIntent.
        AnalyseUtils.logBidEvent("b_yachudc1", getPageName(), "身份验证取消", IdCardStrings.getName(), IdCardStrings.getNumber());
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void showNotRealName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8525193)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8525193);
            return;
        }
        // Logs the literal reason in place of the number slot and returns RESULT_OK carrying
        // "result" = "fail".
        AnalyseUtils.logBidEvent("b_li7hhcsq", getPageName(), "身份验证失败", IdCardStrings.getName(), "未实名");
        Intent intent = new Intent();
        intent.putExtra("result", "fail");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showVerifyFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6572678)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6572678);
            return;
        }
        // Identical to showNotRealName except for the logged reason, so a caller can only tell the
        // two apart through analytics.
        AnalyseUtils.logBidEvent("b_li7hhcsq", getPageName(), "身份验证失败", IdCardStrings.getName(), "实名请求失败");
        Intent intent = new Intent();
        intent.putExtra("result", "fail");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reached through forwardStartCapture from the listener installed in onSuccess. This screen
     * stays in the task below the capture screen, which lets later screens return to it.
     */
    private void onStartCaptureClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8917637)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8917637);
            return;
        }
        AnalyseUtils.logEvent(getPageName(), "点击开始拍摄", "", "");
        Intent captureIntent = new Intent(IdCardOcrDemoActivity.this, IdCardCaptureActivity.class);
        startActivity(captureIntent);
    }

    @Override
    public void finish() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 848458)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 848458);
            return;
        }
        // Runs on every exit path (back, onNewIntent, both failure methods), so the shared slots
        // are null once this screen is gone.
        IdCardStrings.setName(null);
        IdCardStrings.setNumber(null);
        IdCardStrings.setHint(null);
        startService(new Intent(this, CleanOcrCacheService.class));
        super.finish();
    }

    // Entry points used by the click listener and runnable classes of this package.
    public static void forwardStartCapture(IdCardOcrDemoActivity idCardOcrDemoActivity, View v) {
        idCardOcrDemoActivity.onStartCaptureClick(v);
    }

    public static void forwardNotRealNameFail(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        idCardOcrDemoActivity.showNotRealName();
    }

    public static void forwardVerifyRequestFail(IdCardOcrDemoActivity idCardOcrDemoActivity) {
        idCardOcrDemoActivity.showVerifyFailure();
    }

    /**
     * Builds the entry URI and starts it as a VIEW intent limited to the caller's own package, so
     * resolution depends on which activity in the app handles this URI. With CLEAR_TOP|SINGLE_TOP,
     * an instance already in the task gets onNewIntent rather than onCreate. readIntentParams then
     * does not run again, and the new URI is ignored unless the intent has a "result" extra.
     */
    public static void launchIdCardVerify(Activity activity, String bizId,
                                          String needHandIdPhoto) {
        if (PatchProxy.isSupport(new Object[]{activity, bizId, needHandIdPhoto}, null,
                changeQuickRedirect, 7979322)) {
            PatchProxy.accessDispatch(new Object[]{activity, bizId, needHandIdPhoto}, null, changeQuickRedirect,
                    7979322);
            return;
        }
        String strBaseUri = "examplepay://identify/idcard";
        Uri.Builder builder = Uri.parse(strBaseUri).buildUpon();
        builder.appendQueryParameter("bizId", bizId).appendQueryParameter("needHandIdPhoto", needHandIdPhoto);
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }
}
