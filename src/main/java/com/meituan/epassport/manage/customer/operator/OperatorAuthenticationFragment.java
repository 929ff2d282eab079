/*
 * Runs one step of a customer flow: the user confirms a legal person's identity, then submits
 * operator authentication. The fragment is the view for an OperatorAuthenticationPresenter created
 * in onCreate. Once the view exists, it binds widgets, builds the clickable agreement text and
 * asks the presenter for the legal person's name. That name comes back through showLegalPersonInfo
 * with its first and last characters fixed and the middle left for the user to type. When the
 * name, ID card or phone field loses focus with all three filled, the combined values go for
 * verification; onLegalPersonResult sets legalPersonLoaded and onSubmitError clears it. The next
 * button submits only when the agreement box is ticked and that flag is set, and navigation and
 * server errors go to the hosting CustomerFlowListener.
 */
package com.meituan.epassport.manage.customer.operator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.track.EPassportTracker;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.CustomerFlowListener;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;

public class OperatorAuthenticationFragment extends BaseFragment implements OperatorAuthenticationView {

    /**
     * Checked at the top of every method: when PatchProxy.isSupport reports a replacement for the
     * given method id, the call is forwarded through accessDispatch and the normal body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-5982620635182320905L);
    }

    /**
     * Set in onAttach by casting the context, so the hosting activity must implement
     * CustomerFlowListener. Callers still null-check it before navigating.
     */
    public CustomerFlowListener host;
    public OperatorAuthenticationPresenter presenter;
    /**
     * Copy of the code returned by the last legal person verification. onSubmitClick reads the
     * copy kept in CustomerViewModelHelper, not this field.
     */
    public String responseCode;
    /**
     * Gate for onSubmitClick. It becomes true only in onLegalPersonResult and goes back to false
     * in onSubmitError, so a failed re-verification blocks submission again.
     */
    public boolean legalPersonLoaded;

    /**
     * surnameTv and lastNameTv show the fixed first and last characters of the server-supplied
     * name; nameEt holds the characters the user types between them.
     */
    public TextView surnameTv;
    public TextView lastNameTv;
    public EditText nameEt;
    public CustomerFormEditText idCardEt;
    public CustomerFormEditText phoneEt;

    /**
     * Snapshot taken on the last focus loss of the name, ID card or phone field, with spaces
     * stripped from the ID card and phone. verifyLegalPerson sends these values rather than
     * reading the widgets again.
     */
    public String fullName;
    public String idCard;
    public String phone;

    //agreement
    public CheckBox privacyCheckBox;
    public TextView privacyTextView;
    public TextView preButton;
    public TextView nextButton;

    public OperatorAuthenticationFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9326657)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9326657);
            return;
        }
        legalPersonLoaded = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 2096277) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 2096277) :
                inflater.inflate(com.meituan.android.paladin.Paladin.trace(R.layout.customer_operator_authentication_layout), container, false);
    }

    /**
     * Casting here throws ClassCastException if the activity does not implement
     * CustomerFlowListener.
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15650645)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15650645);
            return;
        }
        super.onAttach(context);
        host = (CustomerFlowListener) context;
    }

    /**
     * The presenter must exist before onViewCreated, because initAgreement calls it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9806632)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 9806632);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new OperatorAuthenticationPresenterImpl(this);
    }

    /**
     * Lets the presenter release its work when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6653535)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6653535);
            return;
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Order matters: initAgreement and initListeners use the widgets found by initViews, and
     * initAgreement also starts the legal person request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 287766)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 287766);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("运营商认证");
        initViews(view);
        initAgreement();
        initListeners();
    }

    /**
     * Input state is expressed only through the loading indicator: enableInput hides it and
     * disableInput shows it.
     */
    @Override
    public void enableInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13197157)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13197157);
            return;
        }
        setLoadingVisible(false);
    }

    @Override
    public void disableInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11544804)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11544804);
            return;
        }
        setLoadingVisible(true);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7977368) ? (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7977368) : getActivity();
    }

    /**
     * The title is set in onViewCreated, which does not run again when a hidden fragment is shown,
     * so it is restored here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{(byte) (hidden ? 1 : 0)}, this, changeQuickRedirect, 1304110)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (hidden ? 1 : 0)}, this, changeQuickRedirect, 1304110);
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().setTitle("运营商认证");
        }
    }

    /**
     * Splits the returned name into a visible first character, an optional visible last character
     * and a typed middle part. For a three-character name, the first and third characters are
     * shown and nameEt accepts one character, 30dp wide. An empty name leaves the widgets
     * unchanged.
     */
    @Override
    public void showLegalPersonInfo(LegalPersonInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 5837390)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 5837390);
            return;
        }
        String name = info.getName();
        if (!TextUtils.isEmpty(name)) {
            int len;
            // The toast text is only the name's length.
            if (name.length() < 2) {
                ToastUtils.showToast(getContext(), "" + name.length());
            }

            surnameTv.setText(String.valueOf(name.charAt(0)));
            // A two-character name shows only the surname, and the user types the second character
            // into nameEt.
            if (name.length() == 2) {
                len = 1;
                lastNameTv.setVisibility(View.GONE);
            } else {
                lastNameTv.setText(String.valueOf(name.charAt(name.length() - 1)));
                len = name.length() - 2;
                lastNameTv.setVisibility(View.VISIBLE);
            }
            // Middle lengths 1 to 4 get 30dp per character and a matching LengthFilter. For 5 or
            // more, for example a seven-character name with a middle of 5, the width is fixed at
            // 150dp and no new filter is set in this branch.
            if (len < 5) {
                nameEt.setWidth(DensityUtils.dpToPx(getContext(), len * 30));
                nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
            } else {
                nameEt.setWidth(DensityUtils.dpToPx(getContext(), 150));
            }
            surnameTv.setVisibility(View.VISIBLE);
            nameEt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The response code is stored in CustomerViewModelHelper as well, because onSubmitClick reads
     * it from there when building the final request.
     */
    @Override
    public void onLegalPersonResult(LegalPersonResultInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 7906509)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 7906509);
            return;
        }
        responseCode = info.getResponseCode();
        CustomerViewModelHelper.setResponseCode(getActivity(), responseCode);
        legalPersonLoaded = true;
    }

    /**
     * Without the legal person's name the step cannot continue, so the name row is hidden, any
     * server message is shown and the flow steps back.
     */
    @Override
    public void onLegalPersonError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 7557425)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 7557425);
            return;
        }
        surnameTv.setVisibility(View.GONE);
        nameEt.setVisibility(View.GONE);
        lastNameTv.setVisibility(View.GONE);
        if (e instanceof ServerException) {
            ToastUtils.showToast(getContext(), ((ServerException) e).getErrorMsg());
        }
        if (host != null) {
            host.goBack();
        }

    }

    /**
     * Clearing the flag forces another successful verification before the next button will submit.
     */
    @Override
    public void onSubmitError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 1707560)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 1707560);
            return;
        }
        legalPersonLoaded = false;
        if (e instanceof ServerException) {
            ToastUtils.showToast(getContext(), ((ServerException) e).getErrorMsg());
        }
    }

    /**
     * Only ServerException failures are passed to the host; any other error is dropped here.
     */
    @Override
    public void onCommitFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 13025530)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 13025530);
            return;
        }
        if (e instanceof ServerException) {
            if (host != null) {
                host.handleServerError(e);
            }
        }
    }

    /**
     * Moves the flow on by the fragment name the host resolves.
     */
    @Override
    public void navigateToChecking() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16297289)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16297289);
            return;
        }
        if (host != null) {
            host.navigateToFragment("CheckingFragment");
        }
    }

    public final void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12079383)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12079383);
            return;
        }
        preButton = view.findViewById(R.id.pre_btn);
        nextButton = view.findViewById(R.id.next_btn);
        preButton.setTextColor(ThemeConfig.colors.getPrimaryColor());
        // The SRC_IN filter tints the button's background with the theme primary color while
        // keeping the drawable's shape.
        nextButton.getBackground().setColorFilter(ThemeConfig.colors.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        surnameTv = view.findViewById(R.id.person_surname_tv);
        lastNameTv = view.findViewById(R.id.person_last_name_tv);
        nameEt = view.findViewById(R.id.person_name_et);
        idCardEt = view.findViewById(R.id.person_id_card_edit);
        phoneEt = view.findViewById(R.id.person_phone_edit);

        privacyCheckBox = view.findViewById(R.id.cb_privacy_check);
        privacyTextView = view.findViewById(R.id.tv_privacy_check_text);
    }

    /**
     * Builds the agreement sentence with a link and, as a side effect, starts loading the legal
     * person's info for the current request code.
     */
    public final void initAgreement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10830918)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10830918);
            return;
        }
        // 可以点击的协议
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("我已阅读《帐号绑定手机号变更协议》并同意全部条款");
        // The span covers characters 4 to 16 (end index 17 exclusive). That is exactly the
        // bracketed agreement title, from 《 at index 4 to 》 at index 16.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#148AFF"));
            }

            @Override
            public void onClick(View widget) {
                // The view intent is limited to this app's own package and carries the agreement
                // page address as the "url" extra.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("yoda://www.portal.example/knbview"));
                intent.putExtra("url", "https://page.agreements.example/html/1636512785696_d052f8/index.html");
                intent.setPackage(getActivity().getPackageName());
                getActivity().startActivity(intent);
            }
        }, 4, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView.setText(spannableStringBuilder);

        // The request code comes from shared CustomerViewModelHelper state set earlier in the
        // flow; the answer arrives in showLegalPersonInfo or onLegalPersonError.
        presenter.getLegalPersonInfo(CustomerViewModelHelper.getRequestCode(getHostActivity()));
    }

    /**
     * All three input fields run the same check on focus loss, so leaving any of them with every
     * field filled sends a new verification request.
     */
    public final void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1546701)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1546701);
            return;
        }
        nameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The full name is rebuilt as surname plus trimmed typed middle plus last
                    // character. For surname "A", typed " B ", last "C", this gives "ABC".
                    String name = surnameTv.getText() + nameEt.getText().toString().trim() + lastNameTv.getText();
                    String ic = idCardEt.getText().replaceAll(" ", "");
                    String phoneStr = phoneEt.getText().replace(" ", "");
                    fullName = name;
                    idCard = ic;
                    phone = phoneStr;
                    // Completeness is judged on the typed middle part, not on the assembled name,
                    // because the surname alone would make fullName non-empty.
                    if (TextUtils.isEmpty(nameEt.getText().toString().trim())
                            || TextUtils.isEmpty(phone)
                            || TextUtils.isEmpty(idCard)) {
                        ToastUtils.showToast(getContext(), "请完善法人信息");
                        return;
                    }
                    verifyLegalPerson();
                }
            }
        });

        idCardEt.setOnEditTextFocusChangeListener(hasFocus -> onIdCardFocusChanged(hasFocus));

        phoneEt.setOnEditTextFocusChangeListener(hasFocus -> onPhoneFocusChanged(hasFocus));

        preButton.setOnClickListener(v -> onPreviousClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
    }

    private void onPreviousClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 15498544)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 15498544);
            return;
        }
        if (host != null) {
            host.goBack();
        }
    }

    private void onNextClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 687547)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 687547);
            return;
        }
        onSubmitClick();
    }

    /**
     * Same collection and check as the name field's listener, triggered when the ID card field
     * loses focus.
     */
    private void onIdCardFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{(byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, 438383)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, 438383);
            return;
        }
        if (hasFocus) return;

        String name = surnameTv.getText() + nameEt.getText().toString().trim() + lastNameTv.getText();
        String ic = idCardEt.getText().replaceAll(" ", "");
        String phoneStr = phoneEt.getText().replace(" ", "");
        fullName = name;
        idCard = ic;
        phone = phoneStr;
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getContext(), "请完善法人信息");
            return;
        }
        verifyLegalPerson();
    }

    /**
     * Same collection and check as the name field's listener, triggered when the phone field loses
     * focus.
     */
    private void onPhoneFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{(byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, 11413685)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (hasFocus ? 1 : 0)}, this, changeQuickRedirect, 11413685);
            return;
        }
        if (hasFocus) return;

        String name = surnameTv.getText() + nameEt.getText().toString().trim() + lastNameTv.getText();
        String ic = idCardEt.getText().replaceAll(" ", "");
        String phoneStr = phoneEt.getText().replace(" ", "");
        fullName = name;
        idCard = ic;
        phone = phoneStr;
        if (TextUtils.isEmpty(nameEt.getText().toString().trim())
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(getContext(), "请完善法人信息");
            return;
        }
        verifyLegalPerson();
    }

    /**
     * Sends the snapshot fields, so it must follow a focus handler that filled fullName, idCard
     * and phone; the result comes back through onLegalPersonResult or onSubmitError.
     */
    public final void verifyLegalPerson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7361397)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7361397);
            return;
        }
        presenter.submitLegalPerson(CustomerViewModelHelper.getRequestCode(getHostActivity()),
                fullName, idCard, phone);
    }

    public final void onSubmitClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 733019)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 733019);
            return;
        }
        // The agreement box is checked first, so an unticked box is reported even when
        // verification has also failed.
        if (!privacyCheckBox.isChecked()) {
            ToastUtils.showToast(getContext(), "请阅读《账号绑定手机号变更协议》");
            return;
        }
        if (!legalPersonLoaded) {
            ToastUtils.showToast(getContext(), "法人信息有误");
            return;
        }
        // The last argument is true only when the shared work type is FORGET_PASSWORD; everything
        // else is read from CustomerViewModelHelper. The outcome arrives through
        // navigateToChecking or onCommitFailed.
        presenter.submitOperatorAuthentication(
                CustomerViewModelHelper.getAccountId(getActivity()),
                CustomerViewModelHelper.getRequestCode(getActivity()),
                CustomerViewModelHelper.getResponseCode(getActivity()),
                CustomerViewModelHelper.getCheckType(getActivity()),
                CustomerViewModelHelper.getWorkType(getActivity()) == WorkType.FORGET_PASSWORD);
    }

    /**
     * Each start records a tracking event whose "type" is the check type and whose "custom" map
     * carries the customer ID.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 226532)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 226532);
            return;
        }
        super.onStart();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> customMap = new HashMap<>();
        customMap.put("customer_ID", CustomerViewModelHelper.getCustomerId(getActivity()));
        map.put("type", CustomerViewModelHelper.getCheckType(getActivity()));
        map.put("custom", customMap);
        EPassportTracker.trackEvent("42163124",
                "c_merchant_ubb2yxsy", map);
    }
}
