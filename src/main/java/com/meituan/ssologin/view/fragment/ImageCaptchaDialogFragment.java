package com.meituan.ssologin.view.fragment;

import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.presenter.CaptchaPresenter;
import com.meituan.ssologin.utils.DialogHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.view.activity.JTLoginActivity;
import com.meituan.ssologin.view.api.CaptchaView;
import com.sankuai.vss.yxsupplier.R;

/**
 * Dialog that shows an image captcha for one account and verifies it through CaptchaPresenter as
 * the user types; the confirm button only becomes enabled after a successful verification.
 */
public class ImageCaptchaDialogFragment extends DialogFragment implements CaptchaView {
    public static String KEY_ACCOUNT = "key_account";
    public static String KEY_FROM = "key_from";

    // 来源来自默认的调用
    public static int FROM_DEFAULT = 0;
    public static int FROM_OTHER = 1;

    public EditText codeInput;
    public TextView confirmButton;
    public ImageView codeImage;
    public ImageView doneImage;
    public TextView errorText;
    public ProgressBar progressBar;
    public String account = "";
    public int from = FROM_DEFAULT;


    public CaptchaPresenter presenter;
    public DialogHelper.ConfirmCallback listener;

    public static ImageCaptchaDialogFragment newInstance(String account, int from) {
        Bundle args = new Bundle();
        args.putString(KEY_ACCOUNT, account);
        args.putInt(KEY_FROM, from);
        ImageCaptchaDialogFragment fragment = new ImageCaptchaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageCaptchaDialogFragment newInstance(String account) {
        Bundle args = new Bundle();
        args.putString(KEY_ACCOUNT, account);
        args.putInt(KEY_FROM, FROM_DEFAULT);
        ImageCaptchaDialogFragment fragment = new ImageCaptchaDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // If the arguments lack KEY_ACCOUNT this yields null, which submitCode treats like an
            // empty account and refuses to verify.
            account = bundle.getString(KEY_ACCOUNT);
            if(bundle.containsKey(KEY_FROM)) {
                from = bundle.getInt(KEY_FROM);
            }
        }

        // The presenter is built after reading the arguments so it receives the final "from"
        // value; a missing KEY_FROM keeps FROM_DEFAULT.
        presenter = new CaptchaPresenter(this, from);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.img_auth_code_dialog, container, false);
        codeInput = view.findViewById(R.id.mEdit);
        confirmButton = view.findViewById(R.id.mConfirmBtn);
        codeImage = view.findViewById(R.id.mCodeImg);
        doneImage = view.findViewById(R.id.mDoneImg);
        errorText = view.findViewById(R.id.mErrorText);
        progressBar = view.findViewById(R.id.mCodeProgress);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the first captcha once the views exist, so showCaptchaImage has a codeImage to
        // load into.
        refreshCaptcha();
        // Bound once per view, so a stop and restart adds no second TextWatcher to codeInput.
        bindListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the input on stop means a returning user has to type the whole code again.
        codeInput.setText("");
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onConfirm();
                }
                // The dialog closes on confirm whether or not a listener is set; the state-loss
                // variant lets this run after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sends an empty string here and is ignored, so the old error
                // and done marks stay visible.
                if(!TextUtils.isEmpty(s)) {
                    // the captcha has four characters; verify as soon as all are entered
                    if (s.length() == 4) {
                        submitCode();
                    } else {
                        // Any length other than four hides the result marks and disables confirm,
                        // so a code edited after verification cannot be confirmed.
                        errorText.setAlpha(0);
                        doneImage.setAlpha(0);
                        confirmButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });
    }

    /**
     * Verifies the current input against the account and this device's id; nothing is sent when
     * the account is empty or null.
     */
    public final void submitCode() {
        String code = codeInput.getText().toString();
        if(!TextUtils.isEmpty(account)) {
            checkCode(account, AppInfo.getInstance().getDeviceId(), code);
        } else {
            LogUtils.log(this, "misMobileEmail为空，无法验证图形验证码");
        }
    }

    public final void checkCode(final String account, final String deviceId, final String captcha) {
        presenter.verifyCaptcha(getActivity(), account, deviceId, captcha);
    }

    @Override
    public void showCaptchaImage(String captchaStr) {
        // The presenter may call back after the dialog has detached, so a missing activity skips
        // the image load.
        if(getActivity() == null) return;
        // captchaStr is Base64 image data and is decoded to raw bytes before loading.
        Glide.with(getActivity())
                .load(Base64.decode(captchaStr, Base64.DEFAULT))
                .placeholder(R.drawable.img_auth_code_default_bg)
                .dontAnimate()
                .error(R.drawable.ic_default_avatar)
                .into(codeImage);
    }

    @Override
    public void showVerifySuccess() {
        confirmButton.setEnabled(true);
        doneImage.setImageResource(R.drawable.ic_done_24dp);
    }

    @Override
    public void showVerifyError(final String msg) {
        confirmButton.setEnabled(false);
        doneImage.setImageResource(R.drawable.ic_error_red_24dp);
        errorText.setText(msg);
        errorText.setAlpha(1);
    }

    /**
     * Asks for a new captcha using a key taken from the activity; does nothing while detached.
     */
    public final void refreshCaptcha() {
        if(getActivity() == null) return;
        presenter.getCaptcha(LogUtils.getCaptchaKey(getActivity()));
    }

    @Override
    public void showProgress() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void hideProgress() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 0);
        animator.setDuration(300);
        animator.start();
        // Fades the done or error mark back in together with hiding the progress bar, so the
        // result of a verify becomes visible.
        animator = ObjectAnimator.ofFloat(doneImage, "alpha", 1);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onCaptchaRefreshFailed(String errorMsg) {
        codeImage.setImageResource(R.drawable.re_get_captcha);
        if(getActivity() != null) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showCaptchaError(final String errorMsg) {
        confirmButton.setEnabled(false);
        doneImage.setImageResource(R.drawable.ic_error_red_24dp);
        errorText.setText(errorMsg);
        errorText.setAlpha(1);
        // A rejected captcha loads a fresh image, so the user types a new code instead of retrying
        // the old one.
        refreshCaptcha();
    }

    @Override
    public void needDegraded() {
        if(getActivity() != null) {
            Toast.makeText(getActivity(), R.string.degraded_info, Toast.LENGTH_SHORT).show();
            // Switches to the degraded login flow and closes this dialog; skipped entirely when no
            // activity is attached.
            JTLoginActivity.launchDegraded(getActivity());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.log(this, "取消输入图形验证码了");
        if(listener != null) {
            // Cancelling with back or an outside touch reports onCancel; the confirm button
            // instead reports onConfirm and dismisses without calling this.
            listener.onCancel();
        }
    }

    public void setListener(DialogHelper.ConfirmCallback listener) {
        this.listener = listener;
    }

}
