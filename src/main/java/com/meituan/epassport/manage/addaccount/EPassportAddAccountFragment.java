/*
 * Shows the add-account form: an account field, a masked password field with a show/hide toggle,
 * and a submit button whose result the presenter reports back through the AddAccountView
 * callbacks. The presenter is created in onCreate and released in onDestroy, while the views are
 * looked up in onViewCreated. A click passes both field texts to the presenter; success and server
 * errors go to ManagePlugins first and fall back to a message when the plugin does not take them,
 * with success also closing the activity.
 */
package com.meituan.epassport.manage.addaccount;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.staterx.StateObservableFactory;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.plugins.ManagePlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

public class EPassportAddAccountFragment extends BaseFragment implements AddAccountView {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(9212331899066325879L);
    }

    /**
     * View references filled in initViews, so they stay null until onViewCreated has run.
     */
    public SimpleActionBar actionBar;
    public EPassportFormEditText accountInput;
    public EPassportFormEditText passwordInput;
    /**
     * Created in onCreate, before any view callback can use it.
     */
    public AddAccountPresenter presenter;

    /**
     * Builds a 24dp checkbox, converted to pixels by dp2px, whose transparent button drawable
     * leaves only the background drawable visible; its checked state drives togglePasswordVisible.
     */
    public final View createPasswordToggle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6215021)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6215021);
        }
        CheckBox checkBox = new CheckBox(getContext());
        int iconSize = DensityUtils.dp2px(getContext(), 24.0f);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackgroundResource(Paladin.trace(R.drawable.epassport_login_password_img_bg));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            togglePasswordVisible(buttonView, isChecked);
        });
        // The box starts unchecked to match the masked field set in initViews; since a new box is
        // already unchecked, this call does not fire the listener.
        checkBox.setChecked(false);
        return checkBox;
    }

    /**
     * Checked shows the password as plain text and unchecked masks it; it does nothing before
     * initViews has set passwordInput or when there is no EditText.
     */
    private void togglePasswordVisible(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14929071)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14929071);
            return;
        }
        if (passwordInput != null) {
            EditText editText = passwordInput.getEditText();
            if (editText == null) {
                return;
            }
            if (isChecked) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Swapping the transformation method can move the cursor, so this puts it back at the
            // end of the text.
            editText.setSelection(editText.length());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4261019)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4261019);
            return;
        }
        super.onCreate(savedInstanceState);
        // Creating the presenter here ties its lifetime to the fragment rather than to the
        // fragment's view.
        presenter = new AddAccountPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5043965)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5043965);
            return;
        }
        super.onDestroy();
        // Cancels pending login requests so their results do not reach this destroyed fragment.
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9445539)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9445539);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public final void initViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, 5925480)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, 5925480);
            return;
        }
        actionBar = rootView.findViewById(R.id.action_bar);
        accountInput = rootView.findViewById(R.id.pfet_input_account);
        passwordInput = rootView.findViewById(R.id.pfet_input_password);
        // Adds the toggle, then masks the field so it starts hidden, matching the unchecked box.
        passwordInput.addRightView(createPasswordToggle());
        passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        actionBar.initNavigation();
        Button submitBtn = rootView.findViewById(R.id.account_login_btn);
        submitBtn.setOnClickListener(this::onLoginClick);
        // the submit button follows the state of both inputs
        StateObservableFactory.create().add(accountInput.getEditText()).add(passwordInput.getEditText()).addView(submitBtn);
    }

    public static EPassportAddAccountFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6322262)) {
            return (EPassportAddAccountFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6322262);
        }
        return new EPassportAddAccountFragment();
    }


    private void onLoginClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 11993342)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 11993342);
            return;
        }
        // Reads both texts at click time and passes them unchanged; no validation happens here.
        String account = accountInput.getText();
        String password = passwordInput.getText();
        presenter.login(account, password);
    }


    @Override
    public void onError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 1677769)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 1677769);
            return;
        }
        // Only ServerException errors are shown, and only when the plugin does not handle them;
        // any other error type gets no message here.
        if (error instanceof ServerException
                && !ManagePlugins.getInstance().handleAddAccountError(getActivity(), error)) {
            showMessage(((ServerException) error).getErrorMsg());
        }
    }

    @Override
    public void onSuccess(TokenBaseModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 8489392)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 8489392);
            return;
        }
        // When the plugin returns true it owns the follow-up and the screen stays open; otherwise
        // a success message is shown and the host activity finishes.
        if (ManagePlugins.getInstance().handleAddAccountSuccess(getActivity(), model)) {
        } else {
            showMessage("账号添加成功");
            getActivity().finish();
        }
    }

    /**
     * Hides the loading indicator; the presenter calls it on each result and before error
     * handling.
     */
    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15808845)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15808845);
            return;
        }
        setLoadingVisible(false);
    }

    /**
     * Shows the loading indicator, the counterpart of initView.
     */
    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9255434)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9255434);
            return;
        }
        setLoadingVisible(true);
    }

    /**
     * Gives the presenter the activity its verify-error handler works with; null while the
     * fragment is not attached.
     */
    @Override
    public FragmentActivity getHostActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10097726)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10097726);
        }
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6271436)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6271436);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_add_account), container, false);
    }
}
