/*
 * Drives the screen where an account binds a phone number: the user picks a country calling code,
 * enters a number, requests an SMS code and submits it. Input flows through RxBinding streams into
 * LoginBindPresenter, and the presenter answers through the LoginBindView callbacks here, which
 * show toasts, a dialog or loading state and hand success or skip to a LoginBindListener. Call
 * order matters: onCreate builds the presenter, onCreateView then wires the views and stores their
 * subscriptions in that presenter, and onViewCreated lets the presenter read the host activity's
 * intent. The host may replace the listener through setListener; otherwise the one made in the
 * constructor is used.
 */
package com.meituan.epassport.manage.loginbind;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.DropDownFactory;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.epassport.base.utils.RegexChecker;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.TimerTextView;
import com.meituan.epassport.base.widgets.dropdown.CountryCodeItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.EPassportActionDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class EPassportLoginBindPhoneFragment extends BaseFragment implements LoginBindView {
    /**
     * Checked at the top of each method below except getInterCode and setListener. When
     * PatchProxy.isSupport accepts the method's id, accessDispatch runs instead and the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimpleActionBar actionBar;
    public EditText codeEditText;
    public Button bindButton;
    public TimerTextView smsCodeTimer;
    public EditText phoneEditText;
    public TextView skipButton;
    public TextView accountNameTips;
    /**
     * Created in onCreate. bindEvents and most click handlers dereference it without a check, so
     * the views must not be wired before onCreate has run.
     */
    public LoginBindPresenter presenter;
    public EPassportDropDown interCodeDropDown;
    public FrameLayout interCodeLayout;
    /**
     * Country calling code sent with every SMS and bind request. It is set to 86 when the
     * drop-down is built and replaced on each selection, and it stays 0 if initInterCodeDropDown
     * skipped its work.
     */
    public int interCode;
    /**
     * Asked first on bind success and on skip. A true return means the host handled it; false
     * makes this fragment fall back to finishing the host itself.
     */
    public LoginBindListener listener;

    static {
        Paladin.record(8848298262807973877L);
    }

    public EPassportLoginBindPhoneFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6420726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6420726);
            return;
        }
        // A plain LoginBindListener is installed so the callbacks have a listener even when the
        // host does not call setListener.
        listener = new LoginBindListener();
    }

    private void onInterCodeSelected(Object item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16748940)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16748940);
            return;
        }
        // Selections of any other type are ignored, leaving both the label and interCode
        // unchanged. For an item whose code is 852, the label shows that item's display text and
        // later requests carry 852.
        if (item instanceof CountryCodeItem) {
            CountryCodeItem countryCodeItem = (CountryCodeItem) item;
            interCodeDropDown.setText(countryCodeItem.getDisplayText());
            interCode = countryCodeItem.getCode();
        }
    }

    private void onBackClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3020698)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3020698);
            return;
        }
        // The navigation arrow does the same as the skip button but without the one-second
        // throttle. The null check covers a tap that arrives while no presenter has been created.
        LoginBindPresenter loginBindPresenter = presenter;
        if (loginBindPresenter != null) {
            loginBindPresenter.skipBind();
        }
    }

    private void onBindClick(Void r7) {
        Object[] objArr = {r7};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16344728)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16344728);
        } else {
            // Reads the trimmed phone and SMS text at tap time, and the token comes from
            // EPassportSdkManager rather than from this fragment. The only check before sending is
            // the bind button's enabled state.
            presenter.bindPhone(EPassportSdkManager.getToken(), getInterCode(), getPhone(), getSmsCode());
        }
    }

    @Override
    public void onSmsSent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8346641)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8346641);
            return;
        }
        ToastUtils.show(getHostActivity(), LocalizedStrings.get(
                "ep_sdk_verification_code_sent_successfully",
                ResourceUtils.getString(R.string.epassport_phone_bind_send_sms_success)));
        // The countdown starts only on this success path, so a failed send, which goes to
        // onSendSmsError, never starts it.
        smsCodeTimer.startCountdown();
    }

    @Override
    public void onBindNotFinished() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13263171)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13263171);
        } else if (!listener.onBindSkipped()) {
            finishHost();
        }
    }

    /**
     * Must run after onCreate, because bindEvents, called at the end, stores subscriptions in the
     * presenter. Each label goes through LocalizedStrings.get with a key and the bundled resource
     * string as its fallback.
     */
    public final void initViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3131411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3131411);
            return;
        }
        this.accountNameTips = (TextView) view.findViewById(R.id.account_name_tips);
        this.actionBar = (SimpleActionBar) view.findViewById(R.id.title_bar);
        ((TextView) view.findViewById(R.id.tv_title)).setText(LocalizedStrings.get(
                "ep_sdk_bind_phone_number",
                ResourceUtils.getString(R.string.epassport_bind_phone)));
        ((TextView) view.findViewById(R.id.tv_mobile)).setText(LocalizedStrings.get(
                "ep_sdk_phone_number",
                ResourceUtils.getString(R.string.epassport_phone_bind_phone)));
        this.phoneEditText = (EditText) view.findViewById(R.id.phoneEt);
        this.phoneEditText.setHint(LocalizedStrings.get(
                "ep_sdk_input_phone_number",
                ResourceUtils.getString(R.string.epassport_phone_bind_input_phone_tips)));
        ((TextView) view.findViewById(R.id.tv_code)).setText(LocalizedStrings.get(
                "ep_sdk_verification_code",
                ResourceUtils.getString(R.string.epassport_phone_bind_code)));
        this.smsCodeTimer = (TimerTextView) view.findViewById(R.id.smsCodeTtv);
        this.smsCodeTimer.setText(LocalizedStrings.get(
                "ep_sdk_get_verification_code",
                ResourceUtils.getString(R.string.epassport_retrieve_code)));
        this.codeEditText = (EditText) view.findViewById(R.id.codeEt);
        this.codeEditText.setHint(LocalizedStrings.get(
                "ep_sdk_input_sms_verification_code",
                ResourceUtils.getString(R.string.epassport_phone_bind_input_code_tips)));
        this.bindButton = (Button) view.findViewById(R.id.bindBut);
        this.bindButton.setText(LocalizedStrings.get(
                "ep_sdk_bind",
                ResourceUtils.getString(R.string.epassport_phone_bind_btn_tips)));
        this.skipButton = (TextView) view.findViewById(R.id.skipBtn);
        this.skipButton.setText(LocalizedStrings.get(
                "ep_sdk_not_bind_temporarily",
                ResourceUtils.getString(R.string.epassport_phone_bind_skip)));
        this.interCodeLayout = (FrameLayout) view.findViewById(R.id.inter_code_layout);
        // bindEvents needs the phone, code, bind, skip and timer views found above, and
        // initInterCodeDropDown needs phoneEditText and interCodeLayout, so these calls must stay
        // after the lookups.
        bindEvents();
        initInterCodeDropDown();
    }

    public final void bindEvents() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15313887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15313887);
            return;
        }
        this.actionBar.initNavigation();
        this.actionBar.setNavigationClickListener(view -> onBackClick(view));
        // Runs again on every phone edit. RxTextView.textChanges also emits the current text when
        // subscribed, so the SMS button's state is set once straight away.
        this.presenter.getSubscriptions().add(RxTextView.textChanges(this.phoneEditText).subscribe(sequence -> onPhoneTextChanged(sequence)));
        // throttleFirst passes the first click and drops further clicks for the next second, so a
        // double tap sends one bind request.
        this.presenter.getSubscriptions().add(RxView.clicks(this.bindButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onBindClick(v)));
        // The same one-second throttle keeps a double tap from sending two SMS requests.
        this.presenter.getSubscriptions().add(RxView.clicks(this.smsCodeTimer).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onSendSmsClick(v)));
        // combineLatest emits only once both fields have emitted, and then again on each change to
        // either field. Each emission recomputes the bind button's enabled state from both texts.
        this.presenter.getSubscriptions().add(Observable.combineLatest(
                RxTextView.textChanges(this.phoneEditText),
                RxTextView.textChanges(this.codeEditText),
                (phone, code) -> isInputValid(phone, code)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(enabled -> setBindEnabled(enabled)));
        this.presenter.getSubscriptions().add(RxView.clicks(this.skipButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> onSkipClick(v)));
    }

    @Override
    public void onSendSmsError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7205710)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7205710);
            return;
        }
        // A ServerException carries the server's code and message; any other Throwable gets the
        // generic send-failed toast at the end.
        if (th instanceof ServerException) {
            ServerException serverException = (ServerException) th;
            // 1044: the phone number is already bound to another account
            if (serverException.code == 1044) {
                // The dialog's single button only dismisses it, leaving the form as it was.
                EPassportActionDialog.with(getHostActivity()).title(LocalizedStrings.get(
                        "ep_sdk_bind_failed",
                        ResourceUtils.getString(R.string.epassport_phone_bind_fail))).message(LocalizedStrings.get(
                        "ep_sdk_phone_number_already_bind_account",
                        ResourceUtils.getString(R.string.epassport_phone_bind_fail_tips))).positiveButton(LocalizedStrings.get(
                        "ep_sdk_i_know",
                        ResourceUtils.getString(R.string.epassport_i_know)), Dialog::dismiss).show();
                return;
            } else {
                // Any other server code shows the server's own message text unchanged.
                ToastUtils.show(getHostActivity(), serverException.message);
                return;
            }
        }
        ToastUtils.show(getHostActivity(), LocalizedStrings.get(
                "ep_sdk_verification_code_send_failed",
                ResourceUtils.getString(R.string.epassport_phone_bind_send_sms_fail)));
    }

    @Override
    public void onBindError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13670716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13670716);
            return;
        }
        // Unlike onSendSmsError, no server code gets special handling here. A server error shows
        // its message as is; anything else shows the generic bind-failed text.
        if (th instanceof ServerException) {
            ToastUtils.show(
                    getHostActivity(),
                    ((ServerException) th).message);
        } else {
            ToastUtils.show(
                    getHostActivity(),
                    LocalizedStrings.get(
                            "ep_sdk_bind_failed",
                            ResourceUtils.getString(R.string.epassport_phone_bind_fail)));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15280790)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15280790);
        } else {
            super.onCreate(bundle);
            // The presenter receives this fragment as its LoginBindView. It is created before
            // onCreateView, which depends on it.
            this.presenter = new LoginBindPresenter(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15036595)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15036595);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(Paladin.trace(R.layout.epassport_fragment_login_bind_phone), viewGroup, false);
        initViews(inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13335999)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13335999);
            return;
        }
        super.onDestroy();
        // The Rx subscriptions made in bindEvents are held in the presenter's collection. This
        // fragment keeps no handle to them itself.
        this.presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6474534)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6474534);
            return;
        }
        super.onViewCreated(view, bundle);
        // Reads the host activity's intent rather than fragment arguments. newInstance attaches
        // none, so whatever the presenter needs must come from the intent that started the host.
        this.presenter.parseIntent(getHostActivity().getIntent());
    }

    @Override
    public void showAccountTips(AccountInfoNew accountInfoNew, String str) {
        Object[] objArr = {accountInfoNew, str};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6664248)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6664248);
        } else if (this.accountNameTips != null && accountInfoNew != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // The map value fills the "account" placeholder of the localized template. The
            // String.format text, with the same login substituted, is passed along as the
            // fallback.
            hashMap.put("account", accountInfoNew.getLogin());
            this.accountNameTips.setText(LocalizedStrings.format(
                    "ep_sdk_account_not_bind_phone_number",
                    hashMap,
                    String.format("您的账号 %s 未绑定手机号，存在风险，绑定后可使用手机号登录", accountInfoNew.getLogin())));
        }
    }

    @Override
    public void onPhoneBound(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7455766)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7455766);
        } else if (!listener.onBindSuccess()) {
            ToastUtils.show(getHostActivity(), LocalizedStrings.get(
                    "ep_sdk_bind_success",
                    ResourceUtils.getString(R.string.epassport_phone_bind_success)));
            finishHost();
        }
    }

    public final void initInterCodeDropDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12487892)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12487892);
        } else if (this.phoneEditText != null) {
            // default country calling code
            this.interCode = 86;
            // The drop-down starts on the default label resource, while interCode is set to 86
            // just above, so the two must be kept in agreement. Each pick is passed to
            // onInterCodeSelected.
            this.interCodeDropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.countryCodes, getString(R.string.epassport_phone_inter_code_default), item -> onInterCodeSelected(item));
            this.interCodeLayout.addView(this.interCodeDropDown);
        }
    }

    public static EPassportLoginBindPhoneFragment newInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3785835)) {
            return (EPassportLoginBindPhoneFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3785835);
        }
        // No arguments bundle is attached. Data reaches the presenter through the host's intent,
        // and the listener arrives through setListener.
        return new EPassportLoginBindPhoneFragment();
    }

    private void onPhoneTextChanged(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7654937)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7654937);
        } else {
            // Checks the raw, untrimmed text, whereas getPhone trims before sending. Only text
            // that RegexChecker.isValidMaskedNumber accepts enables the SMS button.
            this.smsCodeTimer.setEnabled(RegexChecker.isValidMaskedNumber(charSequence.toString()));
        }
    }

    private void onSendSmsClick(Void r7) {
        Object[] objArr = {r7};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2839147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2839147);
        } else {
            // Reads the calling code and trimmed number at tap time, the same way the bind call
            // does.
            this.presenter.sendSmsCode(getInterCode(), getPhone());
        }
    }

    /**
     * Static and free of view access, so combineLatest can call it directly. Its result, from
     * ResourceUtils.allNotEmpty on both texts, becomes the bind button's enabled state.
     */
    public static Boolean isInputValid(CharSequence charSequence, CharSequence charSequence2) {
        Object[] objArr = {charSequence, charSequence2};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6775296)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6775296);
        }
        return ResourceUtils.allNotEmpty(
                charSequence,
                charSequence2);
    }

    private void setBindEnabled(Boolean bool) {
        Object[] objArr = {bool};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15956993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15956993);
        } else {
            // Unboxes the Boolean that combineLatest took from isInputValid.
            this.bindButton.setEnabled(bool);
        }
    }

    private void onSkipClick(Void r7) {
        Object[] objArr = {r7};
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13836550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13836550);
        } else {
            this.presenter.skipBind();
        }
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1767241)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1767241);
        } else {
            setLoadingVisible(false);
        }
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9648579)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9648579);
        } else {
            setLoadingVisible(true);
        }
    }

    public final int getInterCode() {
        return this.interCode;
    }

    public final String getPhone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10366654)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10366654);
        }
        // Trimmed so that leading or trailing spaces never reach the presenter. An empty field
        // gives an empty string, not null.
        return this.phoneEditText.getText().toString().trim();
    }

    public final String getSmsCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8723759)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8723759);
        }
        return this.codeEditText.getText().toString().trim();
    }

    public final void finishHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4590299)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4590299);
        } else {
            // getHostActivity returns getActivity(), so this expects the fragment to still be
            // attached.
            getHostActivity().finish();
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EPassportLoginBindPhoneFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8161331)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8161331);
        }
        return super.getActivity();
    }

    public void setListener(LoginBindListener loginBindListener) {
        // Replaces the default listener. Call it before the fragment can receive presenter
        // callbacks, as the activity does before committing the transaction.
        this.listener = loginBindListener;
    }
}
