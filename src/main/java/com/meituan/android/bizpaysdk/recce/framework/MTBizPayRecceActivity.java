/*
 * Takes a recce URL from the launching intent and builds the page state and the view around it. It
 * then forwards lifecycle calls to the view and ends by setting a result intent and finishing.
 * Every way out goes through finishWithResult: a bad URL, a back press, or the page itself calling
 * it. The result intent reads TTI data from the page state when one exists.
 */
package com.meituan.android.bizpaysdk.recce.framework;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.recce.module.BizPayRecceView;
import com.meituan.android.bizpaysdk.recce.module.ReccePageState;
import com.meituan.android.bizpaysdk.ui.base.MTBizPayBaseActivity;
import com.meituan.android.bizpaysdk.utils.UrlUtils;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The Recce cashier screen (meituanbizpayment://cashier/launchrecce?url=recce://...): hosts the
 * cashier page in a BizPayRecceView and hands the page's result back to
 * MTBizPayRecceRouterActivity as resultData / errorCode / errorMsg / isTTI / ttiTime.
 */
public class MTBizPayRecceActivity extends MTBizPayBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4197120586307718953L);
    }

    public BizPayRecceView recceView;
    public ReccePageState pageState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is null when the theme has none, so it is hidden only if it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // An empty parse result ends the screen at once; in that case no view is created.
        String url = UrlUtils.parseUrl(getIntent().getDataString());
        if (TextUtils.isEmpty(url)) {
            MTBizPayLogger.logToCat("{0} no recce url: {1}", "MTBizPayRecceActivity", getIntent().getDataString());
            // pageState is still null here, so the result carries errorCode "-1", isTTI false and
            // ttiTime -1.
            finishWithResult(null, "-1", "invalid url");
            return;
        }
        // Built before the view because the view takes it. finishWithResult later reads isTti and
        // ttiTime from this same object.
        pageState = new ReccePageState(url, this, getIntent().getExtras());
        recceView = new BizPayRecceView(this, pageState);
        // The view is attached before loading starts, so the page loads into a view that is
        // already on screen.
        setContentView(recceView.getView());
        recceView.loadUrl(url);
    }

    /**
     * The cashier page is done: resultData is its result JSON (payResult success / fail / cancel,
     * errorCode, errorMsg ...), errorCode and errorMsg a failure without result data.
     */
    public void finishWithResult(String resultData, String errorCode, String errorMsg) {
        Intent data = new Intent();
        data.putExtra("resultData", resultData);
        data.putExtra("errorCode", errorCode);
        data.putExtra("errorMsg", errorMsg);
        // Both TTI extras fall back, to false and -1, when no page state was ever made.
        data.putExtra("isTTI", pageState != null && pageState.isTti);
        data.putExtra("ttiTime", pageState == null ? -1 : pageState.ttiTime);
        // Always RESULT_OK, even for failures, so the caller must look at errorCode and resultData
        // to tell the outcomes apart.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (recceView != null) {
            // The view is told about the back press first, but the screen then finishes as a
            // cancel no matter what the view does.
            recceView.handleBackPressed();
        }
        // super.onBackPressed is not called; finishWithResult does the finishing, with a cancel
        // result and a null errorCode.
        finishWithResult("{\"payResult\":\"cancel\"}", null, "cancel");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recceView != null) {
            // Tells the page it is visible again each time the screen resumes.
            recceView.onAppear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recceView != null) {
            recceView.onDisappear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recceView != null) {
            // The view's saved state goes into the bundle under "recce_state".
            outState.putString("recce_state", recceView.saveInstanceState());
        }
    }

    @Override
    public void onDestroy() {
        if (recceView != null) {
            // The view is destroyed before the activity's own teardown.
            recceView.destroy();
        }
        super.onDestroy();
    }
}
