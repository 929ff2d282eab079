/*
 * Shows the accounts linked to one phone number and lets the user pick one to finish logging in.
 * The launcher passes the phone, country code and a ticket as Intent extras. onCreate reads them,
 * builds the views, then asks SelectAccountPresenter to load the list. The presenter reports back
 * through the SelectAccountView callbacks here: list loaded, load error, warning, second factor
 * needed, login success or degrade. Tapping a row either asks the presenter to select that account
 * or opens a web page for it. The chosen account is kept in a field so that later callbacks, such
 * as second-factor auth and password reset, act on it.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.SelectAccountInfo;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.presenter.SelectAccountPresenter;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.OnViewClickListener;
import com.meituan.ssologin.utils.PreferenceUtils;
import com.meituan.ssologin.utils.business.ForgetPasswordHelper;
import com.meituan.ssologin.utils.business.LoginUtils;
import com.meituan.ssologin.view.adapter.AccountAdapter;
import com.meituan.ssologin.view.api.SelectAccountView;
import com.meituan.ssologin.view.widget.OnAccountItemClickListener;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for SelectAccountPresenter, which holds this activity and calls the
 * overridden methods below; several of those callbacks are left empty.
 */
public class SelectAccountActivity extends ThemedActivity implements SelectAccountView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request code that onActivityResult checks before treating a returned token as a finished
     * password reset.
     */
    private final int REQ_RESET_PASS = 102;
    public TextView backButton, reloadButton;
    public SwipeRefreshLayout refreshLayout;
    public TextView descriptionView, titleView;
    public ConstraintLayout emptyLayout;
    public SelectAccountPresenter selectAccountPresenter;
    public DialogHelper loadingDialog;
    /**
     * All but selectedAccount are filled from the launch Intent in onCreate. selectedAccount stays
     * null until a row on the sso channel, or with no URL, is tapped.
     */
    public String moreAccountTicket, phone, countryCode, selectedAccount;

    public RecyclerView recyclerView;
    public AccountAdapter accountAdapter;
    /**
     * Drives the direct second-factor path in onAccountFactors; it is created in onCreate after
     * initViews.
     */
    public AuthFirstView multiFactorPresenter;
    static {
        com.meituan.android.paladin.Paladin.record(8058621446090016869L);
    }

    /**
     * Stores the three values under the same keys that onCreate reads back, so the key strings
     * here and there must stay in step.
     */
    public static void start(Activity activity, String phone, String countryCode, String moreAccountTicket) {
        Object[] objArr = {activity, phone, countryCode, moreAccountTicket};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        // If PatchProxy reports a patch for this method, the call goes to it with the same
        // arguments and the body below is skipped; the same guard opens most methods in this
        // class.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4622562)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4622562);
            return;
        }
        Intent intent = new Intent(activity, SelectAccountActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("moreAccountTicket", moreAccountTicket);
        // A new task, so the caller's Activity is not required to be
        // the task root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Binds the views and wires their listeners. It must run after setContentView, and after phone
     * and countryCode are read, because the description text is formatted from them.
     */
    public final void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2683663)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2683663);
            return;
        }
        this.emptyLayout = (ConstraintLayout) findViewById(R.id.mEmptyLayout);
        TextView textView = (TextView) findViewById(R.id.mReloadBtn);
        this.reloadButton = textView;
        textView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Retries after a failed load: it shows the spinner, hides the empty state and
                // reloads with the same ticket, country code and phone. The presenter is created
                // only after initViews, hence the null check.
                SelectAccountActivity.getLoadingDialog(SelectAccountActivity.this).showLoading(SelectAccountActivity.this.getResources().getString(R.string.loading));
                SelectAccountActivity.getEmptyLayout(SelectAccountActivity.this).setVisibility(View.GONE);
                if (SelectAccountActivity.getPresenter(SelectAccountActivity.this) != null) {
                    SelectAccountActivity.getPresenter(SelectAccountActivity.this).loadAccountList(SelectAccountActivity.this, SelectAccountActivity.getMoreAccountTicket(SelectAccountActivity.this), SelectAccountActivity.getCountryCode(SelectAccountActivity.this), SelectAccountActivity.getPhone(SelectAccountActivity.this));
                }
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshLayout);
        this.refreshLayout = swipeRefreshLayout;
        // Pull-to-refresh is turned off, so the list reloads only through the reload button.
        swipeRefreshLayout.setEnabled(false);
        TextView textView2 = (TextView) findViewById(R.id.mDes);
        this.descriptionView = textView2;
        // The format string receives countryCode first and phone second, so its placeholders must
        // follow that order.
        textView2.setText(String.format(getResources().getString(R.string.select_account_des), new Object[]{this.countryCode, this.phone}));
        TextView textView3 = (TextView) findViewById(R.id.mTitleText);
        this.titleView = textView3;
        textView3.setText("选择账号");
        TextView textView4 = (TextView) findViewById(R.id.mBackBtn);
        this.backButton = textView4;
        textView4.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                SelectAccountActivity.this.finish();
            }
        });
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        AccountAdapter accountAdapter2 = new AccountAdapter();
        this.accountAdapter = accountAdapter2;
        this.recyclerView.setAdapter(accountAdapter2);
        this.accountAdapter.setOnItemClickListener(new OnAccountItemClickListener() {
            @Override
            public void onItemClick(View view, SelectAccountInfo selectAccountInfo, int i) {
                // Rows with no data are ignored.
                if (selectAccountInfo == null) {
                    return;
                }
                LogUtils.log(SelectAccountActivity.this, "onItemClick loginChannel : " + selectAccountInfo.getLoginChannel() + ", url : " + selectAccountInfo.getUrl());
                // An account on the sso channel, or one with no URL, is logged in here through the
                // presenter. Any other row opens its URL in CommonWebViewActivity and leaves
                // selectedAccount unchanged. For example, channel "web" with a non-empty URL goes
                // to the web view.
                if ("sso".equals(selectAccountInfo.getLoginChannel()) || TextUtils.isEmpty(selectAccountInfo.getUrl())) {
                    // Recorded before selectAccount so that onAccountFactors and the
                    // password-reset dialog act on the account the presenter is handling.
                    SelectAccountActivity.setSelectedAccount(SelectAccountActivity.this, selectAccountInfo.getAccount());
                    LogUtils.log(SelectAccountActivity.this, "onItemClick mSelectMis : " + SelectAccountActivity.getSelectedAccount(SelectAccountActivity.this) + ", mCountryCode : " + SelectAccountActivity.this.countryCode + ", mPhoneNumber : " + SelectAccountActivity.this.phone);
                    SelectAccountActivity.getPresenter(SelectAccountActivity.this).selectAccount(selectAccountInfo.getAccount(), SelectAccountActivity.this.countryCode, SelectAccountActivity.this.phone, SelectAccountActivity.this.moreAccountTicket, LogUtils.getClientInfo(SelectAccountActivity.this));
                    return;
                }
                CommonWebViewActivity.start(SelectAccountActivity.this, selectAccountInfo.getUrl());
            }
        });
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3779123)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3779123);
            return;
        }
        // The base call is wrapped between the PrivacyAop start and end hooks.
        com.meituan.android.privacy.aop.PrivacyAop.onActivityResultStart();
        super.onActivityResult(i, i2, intent);
        // Only a RESULT_OK (-1) reply to REQ_RESET_PASS that carries a data Intent is handled; any
        // other result goes only to super. An empty or missing token is ignored; otherwise the
        // presenter logs in with it.
        if (i == REQ_RESET_PASS && intent != null && i2 == -1) {
            String stringExtra = intent.getStringExtra("token");
            if (!TextUtils.isEmpty(stringExtra)) {
                this.selectAccountPresenter.loginWithToken(stringExtra, LogUtils.getClientInfo(this));
            }
        }
        com.meituan.android.privacy.aop.PrivacyAop.onActivityResultEnd();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16276837)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16276837);
            return;
        }
        // Order matters here. The extras are read before initViews, which formats them into the
        // description. The presenter is created before loadAccountList is called. The spinner
        // shown last is hidden by onAccountListLoaded or showAccountError.
        super.onCreate(bundle);
        setContentView(com.meituan.android.paladin.Paladin.trace(R.layout.activity_select_account));
        this.phone = getIntent().getStringExtra("phone");
        this.countryCode = getIntent().getStringExtra("countryCode");
        this.moreAccountTicket = getIntent().getStringExtra("moreAccountTicket");
        initViews();
        this.multiFactorPresenter = new AuthFirstView(this);
        this.loadingDialog = new DialogHelper(this);
        SelectAccountPresenter selectAccountPresenter2 = new SelectAccountPresenter(this);
        this.selectAccountPresenter = selectAccountPresenter2;
        selectAccountPresenter2.loadAccountList(this, this.moreAccountTicket, this.countryCode, this.phone);
        this.loadingDialog.showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void onAccountFactors(List<String> list, List<AuthFactor> list2) {
        Object[] objArr = {list, list2};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8825807)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8825807);
            return;
        }
        LogUtils.log(this, "登录流程走完，但是需要二次认证");
        // Writing 0 clears the last SMS send time stored under this key, the same reset that
        // onLoginSuccess does.
        PreferenceUtils.getInstance().putLong(SmsCaptchaCodeActivity.sendCaptchaTimeKey, 0L);
        if (SsoClient.getInstance().getConfig() == null || !SsoClient.getInstance().getConfig().isAuthFirstEnabled() || list2 == null || list2.size() <= 0) {
            AuthListActivity.start(this, this.selectedAccount, (ArrayList<AuthFactor>) list2, this.phone, this.countryCode);
            return;
        }
        showProgress();
        this.multiFactorPresenter.startAuth(this.countryCode, this.phone, this.selectedAccount, list2);
    }

    @Override
    public void onAccountListLoaded(SelectAccountListResponse selectAccountListResponse) {
        Object[] objArr = {selectAccountListResponse};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12000471)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12000471);
        } else if (!isFinishing()) {
            this.loadingDialog.hideLoading();
            this.emptyLayout.setVisibility(View.GONE);
            AccountAdapter accountAdapter2 = this.accountAdapter;
            if (accountAdapter2 != null) {
                accountAdapter2.setData(selectAccountListResponse.getData());
                this.accountAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showAccountError(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9600078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9600078);
        } else if (!isFinishing()) {
            DialogHelper dialogHelper = this.loadingDialog;
            if (dialogHelper != null) {
                dialogHelper.hideLoading();
            }
            ConstraintLayout constraintLayout = this.emptyLayout;
            if (constraintLayout != null) {
                constraintLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showAccountList() {
    }

    @Override
    public void showAccountWarning(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13459131)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13459131);
        } else {
            // Shows the message in a confirm dialog. Cancel does nothing; confirm starts the
            // forget-password flow for the account that was last selected.
            this.loadingDialog.showConfirmDialog(str, new DialogHelper.ConfirmCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    SelectAccountActivity selectAccountActivity = SelectAccountActivity.this;
                    ForgetPasswordHelper.startForgetPassword(selectAccountActivity, SelectAccountActivity.getSelectedAccount(selectAccountActivity), 2, null);
                }
            }, "取消", "修改密码");
        }
    }

    @Override
    public void showInfo(@NonNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11143981)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11143981);
            return;
        }
        // Shows the message in a dialog with two buttons: one dismisses and calls the service line
        // through LogUtils, the other only dismisses.
        LogUtils.log(this, "图形验证码页面  账号已被锁定 " + str);
        SpannableString spannableString = new SpannableString(str);
        // Colours the whole text, from 0 to its length. Flag 17 is SPAN_INCLUSIVE_INCLUSIVE, so
        // text added at either end keeps the colour.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, str.length(), 17);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(spannableString);
        builder.setPositiveButton(getString(R.string.call_6000), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                LogUtils.callServicePhone(SelectAccountActivity.this);
            }
        });
        builder.setNegativeButton(getString(R.string.sso_ignore), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        builder.show();
    }

    @Override
    public void showMessage(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3677226)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3677226);
        } else {
            // The message is treated as a URL and opened in CommonWebViewActivity rather than
            // shown as text.
            CommonWebViewActivity.start(this, str);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showSelectError(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9686472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9686472);
            return;
        }
        LogUtils.log(this, "短信验证码登录失败" + str);
        // A null or empty message is only logged; otherwise it appears as a toast, where duration
        // 0 is LENGTH_SHORT.
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(this, str, 0).show();
        }
    }

    @Override
    public void showWarning(@NonNull String str) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onLoginSuccess(LoginResponse loginResponse) {
        Object[] objArr = {loginResponse};
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10687553)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10687553);
            return;
        }
        LogUtils.log(this, "短信验证码登录成功");
        // Clears the stored SMS send time and records the success before handing off.
        PreferenceUtils.getInstance().putLong(SmsCaptchaCodeActivity.sendCaptchaTimeKey, 0L);
        LogUtils.recordLoginSuccess(this);
        try {
            // The login data is serialized to JSON and passed on through LoginUtils. This activity
            // finishes only if that succeeds; on any exception the error is logged and the screen
            // stays open.
            LoginUtils.startLoginActivity(this, LoginUtils.toJson(loginResponse.getData()));
            finish();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void needDegraded() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SelectAccountActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7678200)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7678200);
            return;
        }
        // Shows a short toast and switches to the degraded login screen; this activity is not
        // finished here.
        Toast.makeText(this, R.string.degraded_info, 0).show();
        JTLoginActivity.launchDegraded(this);
    }

    // Static accessors used by the anonymous listeners above.
    public static DialogHelper getLoadingDialog(SelectAccountActivity activity) {
        return activity.loadingDialog;
    }

    public static ConstraintLayout getEmptyLayout(SelectAccountActivity activity) {
        return activity.emptyLayout;
    }

    /**
     * Returns null if called before onCreate has created the presenter.
     */
    public static SelectAccountPresenter getPresenter(SelectAccountActivity activity) {
        return activity.selectAccountPresenter;
    }

    public static String getMoreAccountTicket(SelectAccountActivity activity) {
        return activity.moreAccountTicket;
    }

    public static String getCountryCode(SelectAccountActivity activity) {
        return activity.countryCode;
    }

    public static String getPhone(SelectAccountActivity activity) {
        return activity.phone;
    }

    public static String getSelectedAccount(SelectAccountActivity activity) {
        return activity.selectedAccount;
    }

    /**
     * Returns the value it stores, so the call can be used as an expression.
     */
    public static String setSelectedAccount(SelectAccountActivity activity, String selectedAccount) {
        activity.selectedAccount = selectedAccount;
        return selectedAccount;
    }
}
