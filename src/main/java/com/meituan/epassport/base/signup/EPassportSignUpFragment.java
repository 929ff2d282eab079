/*
 * Runs an SMS sign-up form: the user gives a phone number, picks a country code from a drop-down,
 * and enters a captcha. Button clicks and the Enter key go to a SignUpPresenter, which reports
 * back through the SignUpView callbacks in this fragment. The presenter is created in onCreate and
 * is also told about onPause and onDestroy. The views are looked up in initViews after inflation.
 * Each successful code request cancels any running timer and starts a new 60-second
 * CaptchaCountDownTimer, which updates the captcha button each second. Errors, sign-up success and
 * the login link are first offered to CallbackRegistry handlers, and the fragment's own toast,
 * dialog or login screen appears only when a handler returns false.
 */
package com.meituan.epassport.base.signup;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.plugins.CallbackRegistry;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.dropdown.CountryCodeItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用于注册的Fragment
 */
public class EPassportSignUpFragment extends BaseFragment
        implements EPassportFormEditText.TextChangeListener, SignUpView {
    static {
        Paladin.record(-1079194555290457042L);
    }

    /**
     * 注册页面的标题
     */
    public String title;

    /**
     * 注册页面的副标题
     */
    public String subtitle;

    /**
     * 是否显示登录链接
     */
    public boolean showLoginLink;

    public EPassportSignUpFragment() {
        // Every method here that opens with this guard works the same way: when
        // PatchProxy.isSupport reports a replacement for this method id, accessDispatch runs it
        // and the body below is skipped, so here the field defaults would stay unset.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1212989)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1212989);
            return;
        }

        // 86 is the country code sent to the presenter until a drop-down selection replaces it in
        // onCountryCodeSelected.
        this.countryCode = 86;
        this.showLoginLink = true;
    }

    /**
     * 新建一个注册Fragment对象
     *
     * @param title     标题
     * @param subtitle  副标题
     * @param showLogin 是否显示登录链接
     * @return 返回实例
     */
    public static EPassportSignUpFragment newInstance(String title, String subtitle, boolean showLogin) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array handed
        // to PatchProxy.
        Object[] args = {title, subtitle, new Byte(showLogin ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3056158)) {
            return (EPassportSignUpFragment) PatchProxy.accessDispatch(
                    args, null, changeQuickRedirect, 3056158);
        }

        // Title, subtitle and the link flag are only stored in plain fields here. initViews reads
        // them once the view exists, so they must be set before the fragment is displayed.
        EPassportSignUpFragment fragment = new EPassportSignUpFragment();
        fragment.setShowLoginLink(showLogin);
        fragment.setTitle(title);
        fragment.setSubtitle(subtitle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6939710)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6939710);
            return;
        }

        super.onCreate(savedInstanceState);
        // The presenter is bound to this SignUpView before onCreateView and initViews run, so
        // every click handler and lifecycle hook after this point can use it.
        presenter = new SignUpPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(
                new Object[]{inflater, container, savedInstanceState},
                this,
                changeQuickRedirect,
                7743608)) {
            return (View) PatchProxy.accessDispatch(
                    new Object[]{inflater, container, savedInstanceState},
                    this,
                    changeQuickRedirect,
                    7743608);
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                Paladin.trace(R.layout.epassport_sign_up_fragment_layout),
                container, false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15974324)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15974324);
            return;
        }

        // Cancelling stops any pending onTick or onFinish, which would otherwise keep changing
        // captchaButton for as long as the destroyed fragment is still reachable.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15777061)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15777061);
            return;
        }
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 16757296)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 16757296);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Binds the views and wires the listeners. It must run after inflation because it looks up ids
     * in the fragment layout, and the fields it assigns (phoneInput, captchaInput, submitButton,
     * captchaButton) are the ones every later handler uses.
     */
    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 330870)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 330870);
            return;
        }

        SimpleActionBar titleBar = ((SimpleActionBar) view.findViewById(R.id.title_bar));
        TextView titleView = (TextView) view.findViewById(R.id.title_view);
        TextView smallTitleView = (TextView) view.findViewById(R.id.title_view_small);

        // A null or empty title leaves whatever text the layout already gives titleView.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // With a null or empty subtitle the small title is GONE and takes no space, which is the
        // case for the empty subtitle passed by EPassportSignUpActivity.
        if (TextUtils.isEmpty(subtitle)) {
            smallTitleView.setVisibility(View.GONE);
        } else {
            smallTitleView.setVisibility(View.VISIBLE);
            smallTitleView.setText(subtitle);
        }

        phoneInput = (EPassportFormEditText) view.findViewById(R.id.user_register_phone);
        captchaInput = (EPassportFormEditText) view.findViewById(R.id.user_register_captcha);
        submitButton = (TextView) view.findViewById(R.id.user_register_button_submit);
        submitButton.setBackgroundResource(ThemeConfig.colors.getButtonBackground());
        TextView loginButton = (TextView) view.findViewById(R.id.user_register_login);
        privacyView = (PrivacyView) view.findViewById(R.id.privacy_view);
        // The string resource is parsed with Html.fromHtml, so any markup in it is rendered as
        // styled text.
        loginButton.setText(Html.fromHtml(getString(R.string.epassport_sign_up_submit_login)));

        if (showLoginLink) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
        }

        // The captcha button is built in code and attached to the right side of the captcha field.
        // It starts disabled, and updateCaptchaButton enables it once the phone field has text.
        captchaButton = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        captchaButton.setLayoutParams(lp);

        captchaButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        captchaButton.setEnabled(false);
        captchaButton.setTextSize(14);
        captchaButton.setText(R.string.epassport_retrieve_code);

        captchaInput.addRightView(captchaButton);

        captchaButton.setOnClickListener(v -> onGetCaptchaClick(v));

        phoneInput.addLeftView(createCountryCodeDropDown());
        submitButton.setOnClickListener(v -> onSubmitClick(v));
        loginButton.setOnClickListener(v -> onLoginClick(v));
        // Both fields report to onTextChanged, and that only rechecks the phone field, so typing
        // in the captcha field runs the same check.
        phoneInput.setTextChangeListener(this);
        captchaInput.setTextChangeListener(this);
        // Enter in the captcha field submits just like the submit button does.
        captchaInput.setOnKeyListener((view1, i, keyEvent) -> onEnterKey(view1, i, keyEvent));

        titleBar.initNavigation();

        // Passes the privacy view and both edit texts as inputs, and the submit button as the
        // target view, to StateObservableFactory. onSignUpError also sets submitButton enabled
        // directly.
        StateObservableFactory
                .create()
                .add(privacyView)
                .add(phoneInput.getEditText())
                .add(captchaInput.getEditText())
                .addView(submitButton);

    }

    /**
     * Builds the country-code picker shown to the left of the phone field from
     * CountryCodes.countryCodes. It first shows a default string resource while countryCode keeps
     * the constructor's 86, and picking an item updates both the shown text and countryCode.
     */
    public final View createCountryCodeDropDown() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10972070)) {
            return (View) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10972070);
        }

        final List<CountryCodeItem> codeLists = CountryCodes.countryCodes;
        final EPassportDropDown dropDown = new EPassportDropDown(getHostActivity());
        dropDown.setData(codeLists);
        dropDown.setText(getString(R.string.epassport_phone_inter_code_default));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp.
        dropDown.setTextSize(2, 16);
        // 12dp converted to pixels, for example 36px on a screen with density 3, used as the width
        // and height of the arrow icon.
        int iconSize = DensityUtils.dp2px(getContext(), 12);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: as wide as its text and as tall as the
        // phone field row.
        dropDown.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
        Drawable drawable = ContextCompat.getDrawable(getContext(), Paladin.trace(R.drawable.epassport_dropdown_arrow));

        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so they are set here to
            // iconSize by iconSize.
            drawable.setBounds(0, 0, iconSize, iconSize);
            dropDown.setCompoundDrawables(null, null, drawable, null);
        }

        int padding = DensityUtils.dp2px(getContext(), 5);
        dropDown.setPadding(padding, padding, padding, padding);
        dropDown.setOnClickListener(v -> toggleDropDown(dropDown, v));
        dropDown.setOnItemClickListener(o -> onCountryCodeSelected(dropDown, o));
        return dropDown;
    }

    /**
     * Clicking a selected drop-down only clears its selected flag. Clicking an unselected one
     * calls showDropDown.
     */
    public static void toggleDropDown(final EPassportDropDown dropDown, View v) {
        if (PatchProxy.isSupport(new Object[]{dropDown, v}, null, changeQuickRedirect, 7051782)) {
            PatchProxy.accessDispatch(new Object[]{dropDown, v}, null, changeQuickRedirect, 7051782);
            return;
        }

        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            dropDown.showDropDown();
        }
    }

    private void onCountryCodeSelected(EPassportDropDown dropDown, Object o) {
        if (PatchProxy.isSupport(new Object[]{dropDown, o}, this, changeQuickRedirect, 5269706)) {
            PatchProxy.accessDispatch(new Object[]{dropDown, o}, this, changeQuickRedirect, 5269706);
            return;
        }

        // Any other object leaves both the shown text and countryCode unchanged.
        if (o instanceof CountryCodeItem) {
            CountryCodeItem item = ((CountryCodeItem) o);
            dropDown.setText(item.getDisplayText());
            countryCode = item.getCode();
        }
    }

    private boolean onEnterKey(View view, int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{view, keyCode, keyEvent}, this, changeQuickRedirect, 8048810)) {
            return (Boolean) PatchProxy.accessDispatch(
                    new Object[]{view, keyCode, keyEvent}, this, changeQuickRedirect, 8048810);
        }

        // Only the ENTER key-down acts, so the matching key-up does not submit a second time.
        // Returning true consumes the event, and any other key returns false.
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            submitRegister();
            return true;
        }

        return false;
    }

    private void onSubmitClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5286605)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5286605);
            return;
        }

        submitRegister();
    }

    private void onLoginClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10695528)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10695528);
            return;
        }

        // Nothing happens while the host activity is finishing, so no login screen starts from a
        // closing page.
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }

        if (!CallbackRegistry.getLoginCallbacks()
                .onActivityLogin(getActivity())) { // no one handle,use default login logic
            EPassportSdkManager.startLoginActivity(getContext());
        }
    }

    private void onGetCaptchaClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6975942)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6975942);
            return;
        }

        requestCaptcha();
    }

    /**
     * Positive button of the already-registered dialog in onSignUpError. Unlike onLoginClick, it
     * opens the login screen directly without asking CallbackRegistry first.
     */
    private void onGoLoginClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, 12463629)) {
            PatchProxy.accessDispatch(
                    new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, 12463629);
            return;
        }

        EPassportSdkManager.startLoginActivity(getContext());
    }

    /**
     * Static accessor that CaptchaCountDownTimer uses to reach the button through the fragment it
     * gets from its weak reference.
     */
    public static TextView getCaptchaButton(EPassportSignUpFragment fragment) {
        return fragment.captchaButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setShowLoginLink(boolean showLoginLink) {
        this.showLoginLink = showLoginLink;
    }

    /**
     * 提交注册信息
     */
    public final void submitRegister() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4074530)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4074530);
            return;
        }

        // The captcha is sent as typed, and spaces are removed from the phone, so "12 34" becomes
        // "1234". Nothing is validated here, unlike in requestCaptcha, so empty values reach
        // signUpWithSms.
        String captcha = this.captchaInput.getText();
        String phone = this.phoneInput.getText().replace(" ", "");
        presenter.signUpWithSms(countryCode, phone, captcha);
    }

    /**
     * 请求验证码
     */
    public final void requestCaptcha() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2525411)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2525411);
            return;
        }

        // The request stops, with an inline error, when the phone is empty after spaces are
        // removed; a phone made only of spaces counts as empty.
        if (!validatePhone(phoneInput)) {
            return;
        }

        String phone = this.phoneInput.getText().replace(" ", "");
        presenter.sendSmsCode(countryCode, phone);
    }

    @Override
    public FragmentActivity getHostActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2534464)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2534464);
        }

        return getActivity();
    }

    /**
     * 获取验证码失败
     *
     * @param e 错误原因
     */
    @Override
    public void onSmsCodeError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 6270339)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 6270339);
            return;
        }

        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }

        // If no registered error callback handles the error, a ServerException shows its server
        // message and any other throwable shows getMessage. A null error shows nothing.
        if (!CallbackRegistry.getErrorCallbacks().onErrorHandle(getActivity(), e)) {
            if (e instanceof ServerException) {
                showMessage(((ServerException) e).getErrorMsg());
            } else if (e != null) {
                showMessage(e.getMessage());
            }
        }
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void onSmsCodeSent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1749036)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1749036);
            return;
        }

        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }

        // The onSmsSent callback does not control the default behaviour: the toast and the
        // countdown follow whatever it does.
        CallbackRegistry.getLoginCallbacks().onSmsSent(getActivity());

        if (getContext() != null) {
            ToastUtils.show(getContext(), ResourceUtils.getString(R.string.epassport_sms_send_success));
        }

        // Any running countdown is cancelled first, so two timers never write to the button at
        // once. Each successful send restarts the full 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CaptchaCountDownTimer(this);
        countDownTimer.start();
    }

    /**
     * 注册成功
     *
     * @param model 信息
     */
    @Override
    public void onSignUpSuccess(TokenBaseModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 10967555)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 10967555);
            return;
        }

        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }

        // Spaces are removed the same way as in submitRegister, so the callback gets the number
        // that was submitted.
        String phone = this.phoneInput.getText().replace(" ", "");

        // Success is first offered as an SMS login success with the country code and phone. If
        // that handler declines, onSignUpSuccess is asked, and the default toast appears only when
        // it declines too.
        if (CallbackRegistry.getLoginCallbacks().onSmsLoginSuccess(getActivity(), model, countryCode, phone)) {
            return;
        }

        if (!CallbackRegistry.getLoginCallbacks().onSignUpSuccess(getActivity(), model)) {
            ToastUtils.show(getContext(), getString(R.string.epassport_register_success));
        }
    }

    /**
     * 注册失败
     *
     * @param e 错误
     */
    @Override
    public void onSignUpError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 546501)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 546501);
            return;
        }

        // The submit button is re-enabled before the finishing check and before any callback runs,
        // so this happens on every error.
        submitButton.setEnabled(true);

        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }

        if (CallbackRegistry.getLoginCallbacks().onSignUpError(getActivity(), e)) {
            return;
        }

        if (e instanceof ServerException) {
            ServerException se = ((ServerException) e);

            // Code 1047 opens a dialog whose positive button goes to login and whose negative
            // button just closes it. Any other ServerException shows se.message as a toast, and
            // errors that are not ServerException show nothing.
            if (se.getErrorCode() == 1047) {
                // 该手机号已注册，请更换手机号
                new AlertDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setMessage(se.message)
                        .setPositiveButton("去登录", (dialog, which) -> onGoLoginClick(dialog, which))
                        .setNegativeButton("更换手机号", null)
                        .create().show();
            } else {
                ToastUtils.show(getContext(), se.message);
            }
        }

    }

    /**
     * 验证手机号
     *
     * @param phoneInput {@link EPassportFormEditText}
     * @return {@link Boolean}
     */
    public boolean validatePhone(EPassportFormEditText phoneInput) {
        if (PatchProxy.isSupport(new Object[]{phoneInput}, this, changeQuickRedirect, 1697884)) {
            return (Boolean) PatchProxy.accessDispatch(
                    new Object[]{phoneInput}, this, changeQuickRedirect, 1697884);
        }

        // A null field returns false without any message. Text that is empty after removing spaces
        // returns false and shows the inline error, and anything else returns true with no format
        // or length check.
        if (phoneInput != null) {
            if (ResourceUtils.isEmpty(phoneInput.getText().replace(" ", ""))) {
                phoneInput.setErrorMsg(phoneInput.getContext().getString(R.string.epassport_register_error_need_phone));
                phoneInput.showError();
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1713008)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1713008);
            return;
        }

        // Turns the loading indicator on; initView turns it off.
        setLoadingVisible(true);
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12138704)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12138704);
            return;
        }

        setLoadingVisible(false);
    }

    /**
     * 文本框变化事件
     *
     * @param s 变化的文字
     */
    @Override
    public void onTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 1426636)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 1426636);
            return;
        }

        updateCaptchaButton();
    }

    public final void updateCaptchaButton() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7499964)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7499964);
            return;
        }

        // Whether the button is enabled depends only on whether the phone field is empty.
        captchaButton.setEnabled(!phoneInput.isEmpty());
    }

    /**
     * Counts down 60 seconds after a code is sent. It holds the fragment through a WeakReference
     * so a pending timer does not keep a discarded fragment alive, and each callback returns
     * without doing anything once the fragment has been collected.
     */
    public static class CaptchaCountDownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<EPassportSignUpFragment> fragmentRef;

        public CaptchaCountDownTimer(EPassportSignUpFragment fragment) {
            // 60 * 1000 ms in total with a tick every 1000 ms. super must be the first statement,
            // so the patch check comes after it.
            super(60 * 1000, 1000);

            if (PatchProxy.isSupport(new Object[]{fragment}, this, changeQuickRedirect, 5032328)) {
                PatchProxy.accessDispatch(new Object[]{fragment}, this, changeQuickRedirect, 5032328);
                return;
            }

            // If the patched path returned early, fragmentRef stays null, and onTick and onFinish
            // check for that before using it.
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.isSupport(
                    new Object[]{millisUntilFinished}, this, changeQuickRedirect, 1633929)) {
                PatchProxy.accessDispatch(
                        new Object[]{millisUntilFinished}, this, changeQuickRedirect, 1633929);
                return;
            }

            if (fragmentRef == null) {
                return;
            }

            EPassportSignUpFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            // Each tick greys and disables the button, then shows the whole seconds left: 59400 ms
            // left gives 59 through integer division.
            EPassportSignUpFragment.getCaptchaButton(fragment)
                    .setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.color_999999));
            EPassportSignUpFragment.getCaptchaButton(fragment).setEnabled(false);
            EPassportSignUpFragment.getCaptchaButton(fragment)
                    .setText(String.format(fragment.getString(R.string.epassport_sign_up_reget_mv_time),
                            millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 473089)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 473089);
                return;
            }

            if (fragmentRef == null) {
                return;
            }

            EPassportSignUpFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            // On finish the button shows the re-send text, gets its normal colour state list back,
            // and is enabled again without checking the phone field.
            EPassportSignUpFragment.getCaptchaButton(fragment).setText(fragment.getString(R.string.epassport_sign_up_reget_mv));
            EPassportSignUpFragment.getCaptchaButton(fragment)
                    .setTextColor(ContextCompat.getColorStateList(fragment.getContext(), R.color.epassport_sign_up_color_get_captcha));
            EPassportSignUpFragment.getCaptchaButton(fragment).setEnabled(true);
        }
    }

    /**
     * 手机号输入框
     */
    public EPassportFormEditText phoneInput;

    /**
     * 输入验证码文本框
     */
    public EPassportFormEditText captchaInput;

    /**
     * 获得验证码按钮
     */
    public TextView captchaButton;

    /**
     * 提交按钮
     */
    public TextView submitButton;

    /**
     * 隐私协议
     */
    public PrivacyView privacyView;

    /**
     * 注册Presenter
     */
    public SignUpPresenter presenter;

    /**
     * 验证码倒计时对象
     */
    public CaptchaCountDownTimer countDownTimer;

    /**
     * 国家号
     */
    public int countryCode;

    /**
     * Read by every PatchProxy guard in the outer class; the nested timer class has its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
