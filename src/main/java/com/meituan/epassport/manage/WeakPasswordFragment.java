/*
 * Shows a dialog that asks a user whose password is flagged weak to set a new one, or to log out
 * from the navigation button. onCreate creates the WeakPasswordPresenter, onCreateView inflates
 * and localizes the layout, and onViewCreated wires the buttons. onResult handles the
 * password-change response. On success it clears the stored need-change-password flag, saves the
 * token model and hands it to callback before closing. Pause and destroy are forwarded to the
 * presenter.
 */
package com.meituan.epassport.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.extra.FragmentChecker;
import com.meituan.epassport.base.extra.PasswordInputHelper;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.sankuai.vss.yxsupplier.R;

public class WeakPasswordFragment
        extends SimpleDialogFragment<EPassportApiResponse<NormalResponse>, TokenBaseModel> {

    static {
        Paladin.record(-4954069606427984254L);
    }

    public EditText originPwdEdit;
    public EditText newPwdEdit;
    public Button completeButton;
    public SimpleActionBar actionBar;
    public WeakPasswordPresenter presenter;

    /**
     * This must run after onCreateView has assigned actionBar and completeButton, and
     * onViewCreated calls it at exactly that point.
     */
    public final void initListeners() {
        actionBar.initNavigation();

        actionBar.setNavigationClickListener(this::logout);
        completeButton.setOnClickListener(this::submitPassword);
    }

    private void logout(View view) {
        // Logout needs an activity, so a detached fragment ignores the tap.
        if (getActivity() == null) {
            return;
        }
        // The dialog closes whether logout succeeds or fails; only success also shows the
        // forced-logout toast.
        EPassportSdkManager.logout(getActivity(), new LogoutCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(getContext(), LocalizedStrings.get("ep_sdk_this_account_has_been_forced_to_log_out", ResourceUtils.getString(R.string.epassport_error_force_logout)));
                dismissDialog();
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissDialog();
            }
        });
    }

    private void submitPassword(View view) {

        String originPwd = originPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        // If either field is empty, the tap does nothing and shows no message.
        if (TextUtils.isEmpty(originPwd) || TextUtils.isEmpty(newPwd)) {
            return;
        }
        presenter.modifyPassword(originPwd, newPwd);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(
                        Paladin.trace(R.layout.epassport_fragment_weak_password),
                        container,
                        false);
        originPwdEdit = view.findViewById(R.id.origin_pwd);
        newPwdEdit = view.findViewById(R.id.new_pwd);
        completeButton = view.findViewById(R.id.complete_button);
        actionBar = view.findViewById(R.id.weak_action_bar);
        // Each label uses LocalizedStrings.get with a key, plus a resource string as the fallback
        // text.
        actionBar.setTitle(LocalizedStrings.get("ep_sdk_modify_password", ResourceUtils.getString(R.string.epassport_change_pwd)));

        TextView weakPwHint = view.findViewById(R.id.weak_pw_hint);

        // Any non-zero password rule from the required params applies PasswordInputHelper's rule,
        // with argument 16, to the new-password field only.
        if (ParamsManager.INSTANCE.getRequiredParams().getPasswordRule() != 0) {
            PasswordInputHelper.applyRule(newPwdEdit, 16);
        }
        weakPwHint.setText(LocalizedStrings.get("ep_sdk_password_too_simple_there", ResourceUtils.getString(R.string.epassport_pw_weak_please_change_pw)));
        weakPwHint.setVisibility(View.VISIBLE);
        TextView tvOldPwd = view.findViewById(R.id.tv_old_pwd);

        tvOldPwd.setText(LocalizedStrings.get("ep_sdk_original_password", ResourceUtils.getString(R.string.epassport_origin_pwd)));
        originPwdEdit.setHint(LocalizedStrings.get("ep_sdk_please_enter_original_password", ResourceUtils.getString(R.string.epassport_please_enter_origin_pwd)));

        TextView tvPwd = view.findViewById(R.id.tv_pwd);
        tvPwd.setText(LocalizedStrings.get("ep_sdk_new_password", ResourceUtils.getString(R.string.epassport_new_pwd)));
        newPwdEdit.setHint(LocalizedStrings.get("ep_sdk_number_digits_must_contain_numbers_and_letters", ResourceUtils.getString(R.string.epassport_must_contain_alphanum)));

        completeButton.setText(LocalizedStrings.get("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));

        TextView tips = view.findViewById(R.id.tv_tips);
        tips.setText(LocalizedStrings.get("ep_sdk_inform_all_users_of_the_modified_password",
                ResourceUtils.getString(R.string.epassport_please_notify_all_users_after_pwd_changed)));

        // Focus is requested on the root view so that it, rather than either password field, holds
        // focus when the dialog opens.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    @Override
    public void onResult(EPassportApiResponse<NormalResponse> response) {
        // Results are skipped once FragmentChecker reports the fragment as not alive, so no toast
        // or dismiss reaches a dead UI.
        if (!FragmentChecker.isAlive(this)) {
            return;
        }

        // Without a callback nothing can receive the updated token, so the dialog closes with the
        // failure toast even if the response succeeded.
        if (callback == null) {
            dismissDialog();
            ToastUtils.showAnchored(getContext(), LocalizedStrings.get("ep_sdk_modify_weak_password_failed", "修改弱密码失败"), completeButton);
            return;
        }

        if (response != null && response.isSuccess()) {
            ToastUtils.showAnchored(getContext(), LocalizedStrings.get("ep_sdk_modify_password_success", "修改密码成功"), completeButton);

            // needChangePassword is cleared on the stored token model and persisted before
            // callback runs, so the callback already sees the updated flag.
            TokenBaseModel tokenBaseModel = DataStoreHelper.getCurrentTokenModel();
            tokenBaseModel.getNeedChange().setNeedChangePassword(false);
            DataStoreHelper.saveTokenModel(tokenBaseModel);

            callback.onChanged(tokenBaseModel);
            dismissDialog();
        } else if (response != null) {
            ToastUtils.showAnchored(getContext(),
                    response.getStatusMessage(LocalizedStrings.get("ep_sdk_modify_weak_password_failed", "修改弱密码失败")), completeButton);
        } else {
            // A null response shows only the generic failure text and also leaves the dialog open.
            ToastUtils.showAnchored(getContext(), LocalizedStrings.get("ep_sdk_modify_weak_password_failed", "修改弱密码失败"), completeButton);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate, before onCreateView, so it exists by the time any
        // click can reach submitPassword.
        presenter = new WeakPasswordPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter.onPause runs after the superclass pause, and onDestroy below follows the same
        // order.
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

}
