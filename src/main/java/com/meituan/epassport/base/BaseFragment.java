package com.meituan.epassport.base;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.RegexChecker;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.vss.yxsupplier.R;

/**
 * Base of the SDK's screens: toasts, server messages and a blocking loading indicator.
 */
public class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-361345597252922211L);
    }

    public ProgressDialog loadingDialog;

    public void showToast(@StringRes int message) {
        // getString needs an attached fragment, so a detached one shows no toast.
        if (getContext() != null) {
            showToast(getString(message));
        }
    }

    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    // Messages from the server stay up longer than the screen's own notices.
    public void showMessage(String message) {
        // A null or empty message shows nothing.
        if (getContext() != null && message != null && !message.isEmpty()) {
            Toast.makeText(getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /** The reset screens' check of a new password and its confirmation: toasts the first fault. */
    public boolean checkNewPassword(String password, String confirmation) {
        // TextUtils.isEmpty catches null first, so the regex never gets null.
        if (TextUtils.isEmpty(password) || !RegexChecker.isValidPassword(password)) {
            showToast(R.string.epassport_password_rule);
            return false;
        }
        // Compared only after the rule check, so a rule fault is reported even when the two
        // differ.
        if (!password.equals(confirmation)) {
            showToast(R.string.epassport_password_not_same);
            return false;
        }
        return true;
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            // At most one dialog: a second show while one is up does nothing, and none is shown on
            // an invalid activity. It is indeterminate and not cancelable, so back cannot close
            // it.
            if (loadingDialog == null && !ActivityUtils.isInvalid(getActivity())) {
                loadingDialog = ProgressDialog.show(getActivity(), null, null, true, false);
            }
        } else if (loadingDialog != null) {
            // Dismiss is skipped on a gone activity. The reference is dropped either way, so the
            // next show makes a new dialog.
            if (loadingDialog.isShowing() && !ActivityUtils.isInvalid(getActivity())) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Screens that are ActivityViews: initData shows the loading state while a request runs,
     * initView restores the screen when it ends.
     */
    public void initData() {
        setLoadingVisible(true);
    }

    public void initView() {
        setLoadingVisible(false);
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog before the view goes, so it does not outlive the screen.
        setLoadingVisible(false);
        super.onDestroyView();
    }

    public void showProgress(boolean visible) {
        setLoadingVisible(visible);
    }

    // While a request runs the page takes no input (the blocking loading indicator is up).
    public void setInputEnabled(boolean enabled) {
        // Inverted: disabling input shows the dialog.
        setLoadingVisible(!enabled);
    }

    public void showLoading() {
        setLoadingVisible(true);
    }

    public void hideLoading() {
        setLoadingVisible(false);
    }

    // A failed request: the server's message, or a network notice.
    public void handleException(Throwable e) {
        // Errors of any other type show nothing.
        if (e instanceof com.meituan.epassport.base.network.errorhandling.ServerException) {
            showMessage(((com.meituan.epassport.base.network.errorhandling.ServerException) e).getErrorMsg());
        } else if (e instanceof java.io.IOException) {
            showMessage("网络异常，请稍后重试");
        }
    }
}
