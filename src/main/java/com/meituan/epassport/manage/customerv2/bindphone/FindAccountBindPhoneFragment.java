/*
 * Lets the user bind a new phone number in the find-account flow. The user picks an area code,
 * enters a number, requests an SMS code and submits both through BindPhonePresenter, which reports
 * back through the BindPhoneView callbacks here. The fields areaCode and mobile are shared state:
 * the drop-down, sendCode and onNextClick write them, while the submit call and the success dialog
 * read them. The order of setup matters. onAttach casts the host, onCreate builds the presenter,
 * and onViewCreated finds the views before it binds events that use the countdown button.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.DropDownFactory;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.dropdown.CountryCodeItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.EPassportActionDialog;
import com.meituan.epassport.manage.bindphone.EPassportAlreadyBindPhoneDialog;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customerv2.CustomerTrackUtils;
import com.meituan.epassport.manage.customerv2.FindAccountHost;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.sankuai.vss.yxsupplier.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FindAccountBindPhoneFragment extends BaseFragment implements BindPhoneView {

    /**
     * Set in onAttach by casting the host context, so a host that does not implement
     * FindAccountHost fails there with a ClassCastException.
     */
    public FindAccountHost listener;

    public CustomerFormEditText phoneEdit;
    public CustomerFormEditText authCodeEdit;
    public CountdownButton countdownButton;
    public TextView tipsText;

    public TextView preButton;
    public TextView nextButton;
    public BindPhonePresenter presenter;

    public EPassportDropDown interCodeDropDown;

    /**
     * Starts at 86 when initAreaCodeDropDown runs, and is replaced with the selected item's code.
     * If phoneEdit was not found, it stays 0.
     */
    public int areaCode;
    /**
     * Both sendCode and onNextClick overwrite this, and onBindSuccess reads the value left by the
     * latest of them.
     */
    public String mobile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (FindAccountHost) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists. The presenter only calls back into this fragment once a
        // send or submit has been started from the UI.
        presenter = new BindPhonePresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the drop-down was never created, for example when phoneEdit was missing or the
        // factory returned null.
        if (interCodeDropDown != null) {
            interCodeDropDown.release();
        }
    }

    @Override
    public void initView() {
        setLoadingVisible(false);
    }

    @Override
    public void initData() {
        setLoadingVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to this fragment records another page view.
        CustomerTrackUtils.trackPageView(getHostActivity(), "42252055","c_merchant_o9w6arld");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(Paladin.trace(R.layout.customer_find_account_change_phone_layout), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before bindClickEvents, which passes countdownButton to a state observable.
        // That button only exists once initAuthCodeButton has run inside initViews.
        initViews(view);
        bindClickEvents();
    }

    public final void initViews(View view) {
        phoneEdit = view.findViewById(R.id.person_phone_edit);
        authCodeEdit = view.findViewById(R.id.auth_code_edit);
        tipsText = view.findViewById(R.id.find_account_tips_content);

        preButton = view.findViewById(R.id.pre_btn);
        nextButton = view.findViewById(R.id.next_btn);

        // updatePhoneHint relies on phoneEdit and tipsText found above. The two init calls also
        // depend on the edit fields being set.
        updatePhoneHint();
        initAreaCodeDropDown();
        initAuthCodeButton();
    }

    public final void updatePhoneHint() {
        final int type = FindAccountActivityHelper.getCheckType(getHostActivity());
        // Only a check type of 1 shows the tips text and the alternative hint; every other value
        // hides the tips.
        if (type == 1) {
            phoneEdit.setContentViewHint("请输入负责人新手机号码");
            tipsText.setVisibility(View.VISIBLE);
        } else {
            phoneEdit.setContentViewHint("请输入新手机号码");
            tipsText.setVisibility(View.GONE);
        }
    }

    public final void bindClickEvents() {
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap does not step back or submit twice.
        RxView.clicks(preButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onPreClick);

        RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onNextClick);
        // The countdown button is registered against the phone field alone, while the next button
        // is registered against both the phone and code fields.
        StateObservableFactory.create()
                .add(phoneEdit.getEditText())
                .addView(countdownButton);

        StateObservableFactory.create()
                .add(phoneEdit.getEditText())
                .add(authCodeEdit.getEditText())
                .addView(nextButton);

    }

    private void onPreClick(Void v) {
        if (listener != null) {
            listener.onPreStep();
        }
    }

    private void onNextClick(Void aVoid) {
        String authCode = authCodeEdit.getText();
        // Spaces are removed before checking and sending, so "12 34 56" is submitted as "123456".
        mobile = phoneEdit.getText().replace(" ", "");

        // Because of the stripping above, a phone field holding only spaces counts as empty and
        // shows the error toast.
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getContext(), getString(R.string.find_account_legal_person_error));
        } else {
            final String accountId = FindAccountActivityHelper.getAccountId(getHostActivity());
            final String findCategory = FindAccountActivityHelper.getFindCategory(getHostActivity());

            // True only when the flow's work type is FORGET_PASSWORD; every other work type
            // submits false.
            final boolean isResetPassword = (FindAccountActivityHelper.getWorkType(getHostActivity()) == WorkType.FORGET_PASSWORD);

            // If the number is already bound elsewhere, the presenter reports it through
            // showBindConflict rather than an error.
            presenter.submitBindPhone(accountId, findCategory, areaCode, mobile, authCode, isResetPassword, 0);
        }
    }

    @Override
    public void onSubmitError(Throwable throwable) {
        // Only a ServerException gives a toast and a tracked click with its code. Any other
        // throwable is dropped silently.
        if (throwable instanceof ServerException) {
            ToastUtils.show(getContext(), ((ServerException)throwable).getErrorMsg());
            CustomerTrackUtils.trackClick(getHostActivity(), "42252055","c_merchant_o9w6arld","b_merchant_qilkh5tr_mc", ((ServerException)throwable).code);
        }
    }

    @Override
    public void onBindSuccess() {

        // The host is told the step finished before the result dialog is built, so it is notified
        // whichever dialog follows.
        if (listener != null) {
            listener.onStepFinished();
        }

        final String findCategory2 = FindAccountActivityHelper.getFindCategory(getHostActivity());

        // The find category chooses the dialog. COMPANY_AGENT_MOBILE gets the dialog built from
        // the rebind-fail resources, and other categories get a success dialog naming the login
        // and the phone.
        if (findCategory2.equals("COMPANY_AGENT_MOBILE")) {
            EPassportActionDialog.create(getHostActivity())
                    .setIcon(Paladin.trace(R.drawable.customer_find_account_failed))
                    .setTitle(R.string.find_account_phone_rebind_fail)
                    .setMessage(R.string.find_account_phone_rebind_fail_tips)
                    .setMessageAlign(1)
                    .setCancelable(false)
                    .setPositiveButton(R.string.epassport_i_know, this::onRebindFailConfirm)
                    .show();
        }else {   //新手机绑定
            final String accountId = FindAccountActivityHelper.getLogin(getHostActivity());
            // Shows the mobile stored by the last onNextClick, the field text with spaces stripped
            // at submit time, not a value returned by the server.
            final String phone = mobile;
            // Two lines: the login from the helper, then the submitted number.
            final String message = "账号名：" + accountId + "\n" + "手机号码：" + phone;

            EPassportActionDialog.create(getHostActivity())
                    .setIcon(Paladin.trace(R.drawable.customer_find_account_success))
                    .setTitle(R.string.find_account_phone_rebind_success)
                    .setMessageText(message)
                    .setMessageAlign(1)
                    .setCancelable(false)
                    .setPositiveButton(R.string.epassport_i_know, this::onRebindSuccessConfirm)
                    .show();
        }

        // Recorded with code 0 on this path, while onSubmitError passes the server's error code to
        // the same event.
        CustomerTrackUtils.trackClick(getHostActivity(), "42252055", "c_merchant_o9w6arld", "b_merchant_qilkh5tr_mc", 0);
    }

    /**
     * The dialog is not cancelable, so this button is the only way out; it closes the whole
     * activity, not just this step.
     */
    private void onRebindFailConfirm(EPassportActionDialog dialog) {
        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Behaves the same as onRebindFailConfirm: dismiss, then finish the host activity.
     */
    private void onRebindSuccessConfirm(EPassportActionDialog dialog) {
        dialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void onSmsCodeSent() {
        // The callback can arrive after the fragment is detached, when getContext returns null, so
        // the toast is skipped then.
        if (getContext() != null) {
            ToastUtils.show(getContext(), getString(R.string.epassport_sms_send_success));
        }

        // The countdown starts only once the send is confirmed, so a failed send leaves the button
        // available for another try.
        if (countdownButton != null) {
            countdownButton.startCountdown();
        }
    }

    @Override
    public void onSendCodeError(Throwable throwable) {
        if (throwable instanceof ServerException) {
            ToastUtils.show(getContext(), ((ServerException) throwable).getErrorMsg());
        }
    }

    @Override
    public void showBindConflict(final Map<String, Object> params, String content) {
        // The conflict text goes in through the arguments Bundle under the key "content".
        final EPassportAlreadyBindPhoneDialog dialog = new EPassportAlreadyBindPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        dialog.setOnActionListener(new EPassportAlreadyBindPhoneDialog.OnActionListener() {
            @Override
            public void onConfirm() {
                // The caller's params map is changed in place by adding forceBind, then sent again
                // through submitNewPhone2. Cancel leaves both the map and the binding untouched.
                params.put("forceBind", String.valueOf(1));
                presenter.submitNewPhone2(params);
                dialog.dismissDialog();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showDialog(getFragmentManager(), "dialog");
    }

    public final void initAreaCodeDropDown() {
        // Without a phone field there is nowhere to put the drop-down, so areaCode is left unset
        // as well.
        if (phoneEdit == null) {
            return;
        }

        areaCode = 86;

        interCodeDropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.countryCodes,
                getString(R.string.epassport_phone_inter_code_default), this::onAreaCodeSelected);
        if (interCodeDropDown != null) {
            phoneEdit.addLeftView(interCodeDropDown);
        }
    }

    private void onAreaCodeSelected(Object item) {
        // Items that are not CountryCodeItem are ignored, leaving both the shown text and areaCode
        // unchanged.
        if (item instanceof CountryCodeItem) {
            CountryCodeItem ccItem = (CountryCodeItem) item;
            interCodeDropDown.setText(ccItem.getDisplayText());
            areaCode = ccItem.getCode();
        }
    }

    /**
     * The countdown button is built in code and added to the right side of the code field. If that
     * field is missing, countdownButton stays null, which onSmsCodeSent guards against.
     */
    public final void initAuthCodeButton() {
        if (authCodeEdit == null) {
            return;
        }
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(layoutParams);
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        countdownButton.setText(getString(R.string.epassport_retrieve_code));
        countdownButton.setNeedThemeColor(true);
        countdownButton.setTextEnableColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        // A click sends a code, the presenter's success callback starts the countdown, and the
        // completion listener resets the button.
        countdownButton.setOnClickListener(this::sendCode);
        countdownButton.setCompletionListener(this::onCountdownFinished);
        authCodeEdit.addRightView(countdownButton);
    }

    private void sendCode(View view) {
        // Spaces are stripped here and in onNextClick, so the code is sent to and submitted for
        // the same number.
        mobile = phoneEdit.getText().replace(" ", "");
        // Only emptiness is checked here; the number's format and length are left to the server.
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        // Uses the same account id and category that onNextClick submits, so the code and the bind
        // request refer to one account.
        final String accountId = FindAccountActivityHelper.getAccountId(getHostActivity());
        final String findCategory = FindAccountActivityHelper.getFindCategory(getHostActivity());

        presenter.sendSmsCode(accountId, findCategory, areaCode, mobile);
    }

    private void onCountdownFinished() {
        countdownButton.reset();
    }

    /**
     * Returns getActivity, which is null once the fragment is detached, so helper calls made then
     * receive null.
     */
    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

}
