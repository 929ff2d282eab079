/*
 * Collects the data for the proxy path of account recovery: the optional legal-person name and ID,
 * the helper's name, ID, phone and SMS code, and two uploaded images (business licence and
 * authorisation letter). It then hands them to the presenter for submission. Views are bound in
 * onViewCreated, and each button click stream is throttled before it reaches its handler. The
 * presenter reports back through the FindAccountView callbacks for errors, SMS success and
 * loading. An image slot's index (2 or 3) travels through the source sheet, the permission request
 * and the activity request code (or pendingPhotoIndex for the camera) back into onActivityResult,
 * which size-checks the file and starts the upload.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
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
import com.meituan.android.privacy.aop.PrivacyAop;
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
import com.meituan.epassport.manage.FileUriHelper;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customerv2.CustomerTrackUtils;
import com.meituan.epassport.manage.customerv2.FindAccountHost;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.meituan.epassport.manage.utils.PermissionGuideDialog;
import com.meituan.epassport.manage.utils.PermissionHelper;
import com.meituan.epassport.manage.utils.UriPathUtils;
import com.meituan.epassport.manage.utils.download.DownloadTask;
import com.sankuai.vss.yxsupplier.R;
import com.squareup.okhttp.HttpUrl;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 找回账号-补充验证信息（代理人）
 */
public class FindAccountVerificationProxyFragment extends BaseFragment implements FindAccountView {

    static {
        Paladin.record(-1619466286498278939L);
    }

    /**
     * Set in onAttach by casting the host context, so the attaching activity must implement
     * FindAccountHost or the cast throws ClassCastException; other uses null-check it.
     */
    public FindAccountHost listener;
    /**
     * Created in onCreate and released in onDestroy; SMS sending, image upload and final
     * submission all go through it.
     */
    public FindAccountPresenter presenter;

    /**
     * 法人信息区域
     */
    public LinearLayout legalInformationLayout;
    public CustomerFormEditText legalPersonNameInput;
    public CustomerFormEditText legalPersonCardInput;

    public ImageUploadView businessLicenseImage;
    public ImageUploadView authorizationCertificateImage;
    public TextView downloadLink;
    public TextView authorizationExampleView;
    /**
     * 辅助信息
     */
    public CustomerFormEditText informationNameInput;
    public CustomerFormEditText informationCardInput;
    public CustomerFormEditText informationPhoneInput;
    public CustomerFormEditText informationAuthCodeInput;

    public TextView preButton;
    public TextView nextButton;

    /**
     * 倒计时按钮
     */
    public CountdownButton countdownButton;
    /**
     * 选择国际区号
     */
    public int selectedInterCode;
    /**
     * Shown to the left of the phone field; onDestroy releases it when it was created.
     */
    public EPassportDropDown phoneCodeDropDown;
    public BottomSheetDialog photoDialog;
    /**
     * Absolute path of the file the camera writes to. It is set in takePhoto and read back in
     * onActivityResult under request code 4, because that branch never reads a path from the
     * result intent.
     */
    public String photoPath;
    /**
     * Image slot (2 or 3) waiting for a camera result; it is needed because the camera always uses
     * request code 4, not the slot index.
     */
    public int pendingPhotoIndex;
    /**
     * Created lazily on the first permission denial and reused afterwards.
     */
    public PermissionGuideDialog storagePermissionDialog;
    @SuppressLint("HandlerLeak")
    public Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // The message bundle must carry the downloaded file's Uri under "uri"; a null
                // bundle is ignored.
                case 1000:
                    Bundle bundle = msg.getData();
                    if (bundle == null) return;
                    // Any exception from starting the viewer, such as ActivityNotFoundException
                    // when no app can show a PDF, is caught so the handler does not crash.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(1);
                        Uri uri = (Uri) bundle.get("uri");
                        intent.setDataAndType(uri, "application/pdf");
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view callback can run; onDestroy calls into it without a null check.
        presenter = new FindAccountPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneCodeDropDown != null) {
            phoneCodeDropDown.release();
        }
        // Drops a queued download-complete message so no PDF viewer is started after the fragment
        // is destroyed.
        downloadHandler.removeMessages(1000);
        presenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a page-view event on every start, including each return from the background.
        CustomerTrackUtils.trackView(getHostActivity(), "c_merchant_040rjogi", "c_merchant_040rjogi", "b_merchant_4qgksszk_mv");
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_verification_proxy_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindListeners, which subscribes to the fields set here; reversing the
        // order would throw NullPointerException.
        bindViews(view);
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FindAccountHost) context;
    }

    /**
     * 绑定视图
     */
    public final void bindViews(View view) {
        legalInformationLayout = view.findViewById(R.id.proxy_legal_information);
        legalPersonNameInput = view.findViewById(R.id.proxy_legal_person_name);
        legalPersonCardInput = view.findViewById(R.id.proxy_legal_person_crad);
        businessLicenseImage = view.findViewById(R.id.proxy_business_license_image);
        authorizationCertificateImage = view.findViewById(R.id.proxy_authorization_certificate_image);

        informationNameInput = view.findViewById(R.id.proxy_information_name);
        informationCardInput = view.findViewById(R.id.proxy_information_card);
        informationPhoneInput = view.findViewById(R.id.proxy_information_phone);
        informationAuthCodeInput = view.findViewById(R.id.proxy_information_auth_code);
        downloadLink = view.findViewById(R.id.authorization_down_load);
        authorizationExampleView = view.findViewById(R.id.authorization_example);

        preButton = view.findViewById(R.id.pre_btn);
        nextButton = view.findViewById(R.id.next_btn);

        // When the host marks legal-person info as hidden, the whole section is removed; submit
        // reads the same flag to skip that validation.
        if (FindAccountActivityHelper.getHideLegalPersonInfo(getHostActivity())) {
            legalInformationLayout.setVisibility(View.GONE);
        }

        // Both initialisers return early if their target input was not found, so they must run
        // after the inputs are bound.
        initPhoneCodeDropDown();
        initCountdownButton();
    }

    /**
     * 绑定事件
     */
    public final void bindListeners() {
        Observable<Void> buttonClick = RxView.clicks(downloadLink);

        // throttleFirst passes the first click and drops any further clicks within one second,
        // which stops double downloads, stacked dialogs or duplicate submissions.
        buttonClick.throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onDownloadClick);
        RxView.clicks(authorizationExampleView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onDownloadAuthorizationClick);
        RxView.clicks(authorizationExampleView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onViewAuthorizationExampleClick);

        RxView.clicks(preButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onPreButtonClick);
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onSubmitClick);

        // Each add click opens the source sheet with its slot index: 2 for the licence, 3 for the
        // authorisation letter; getImageUploadView maps these back to the views.
        businessLicenseImage.setOnAddClickListener(this::onAddBusinessLicenseClick);
        authorizationCertificateImage.setOnAddClickListener(this::onAddAuthorizationClick);

        StateObservableFactory.create()
                .add(informationPhoneInput.getEditText())
                .addView(countdownButton);
    }

    /**
     * 点击下载授权函
     */
    private void onDownloadClick(Void aVoid) {
        // Stops before any toast or download if the URL constant is empty.
        if (TextUtils.isEmpty("https://storage.example/epassport-account-default-bucket/%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6-20220609-20220610.pdf?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=2285665180&Signature=YOUR_SIGNATURE")) {
            return;
        }
        // OkHttp's HttpUrl.parse returns null for a string that is not a well-formed http or https
        // URL, so such a value is rejected here as well.
        if (HttpUrl.parse("https://storage.example/epassport-account-default-bucket/%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6-20220609-20220610.pdf?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=2285665180&Signature=YOUR_SIGNATURE") == null) {
            return;
        }
        ToastUtils.show(getContext(), "开始下载");
        // The task is given downloadHandler, whose what-1000 branch opens the file from the
        // bundled Uri as a PDF.
        DownloadTask downLoad = new DownloadTask(getContext(), downloadHandler, "pdf");
        downLoad.execute("https://storage.example/epassport-account-default-bucket/%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6-20220609-20220610.pdf?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=2285665180&Signature=YOUR_SIGNATURE");
    }

    /**
     * 点击查看授权函样例
     */
    private void onDownloadAuthorizationClick(Void aVoid) {
        // Shows a one-button dialog with the example image; the positive button only dismisses it.
        EPassportActionDialog.with(getHostActivity())
                .title(R.string.find_account_authorization_title)
                .content(R.string.find_account_authorization_content)
                .image(Paladin.trace(R.drawable.customer_find_account_authorization_example))
                .positiveButton(R.string.epassport_i_know, Dialog::dismiss)
                .show();
    }

    /**
     * 点击查看授权函样例
     */
    private void onViewAuthorizationExampleClick(Void aVoid) {
        EPassportActionDialog.with(getHostActivity())
                .title(R.string.find_account_authorization_title)
                .content(R.string.find_account_authorization_content)
                .image(Paladin.trace(R.drawable.customer_find_account_authorization_example))
                .positiveButton(R.string.epassport_i_know, Dialog::dismiss)
                .show();
    }

    /**
     * 点击添加营业执照
     */
    private void onAddBusinessLicenseClick() {
        // Slot 2 maps to businessLicenseImage in getImageUploadView.
        showImageSourceDialog(2);
    }

    /**
     * 点击添加授权函
     */
    private void onAddAuthorizationClick() {
        // Slot 3 maps to authorizationCertificateImage in getImageUploadView.
        showImageSourceDialog(3);
    }

    /**
     * 上一步
     */
    private void onPreButtonClick(Void aVoid) {
        if (listener != null) {
            // The host moves back to the previous step; before attach nothing happens.
            listener.goPrevious();
        }
    }

    /**
     * 下一步
     */
    private void onSubmitClick(Void aVoid) {
        submit();
    }

    /**
     * 提交资料
     */
    public final void submit() {
        String informationName = informationNameInput.getText();
        String informationCard = informationCardInput.getText();
        // Spaces are stripped in the same way as in onSendCodeClick, so the submitted number
        // matches the one the SMS code was sent to.
        String informationPhone = informationPhoneInput.getText().replace(" ", "");
        String informationAuthCode = informationAuthCodeInput.getText();

        // Left as empty strings when the section is hidden, so the presenter still receives
        // non-null values.
        String legalPersonName = "";
        String legalPersonCard = "";
        if (!FindAccountActivityHelper.getHideLegalPersonInfo(getHostActivity())) {
            legalPersonName = legalPersonNameInput.getText();
            legalPersonCard = legalPersonCardInput.getText();
            // The legal-person fields are checked first; a failure here shows the same toast as
            // the later check and returns before any request is made.
            if (TextUtils.isEmpty(legalPersonName) || TextUtils.isEmpty(legalPersonCard)) {
                ToastUtils.show(getContext(), "请完善用户信息");
                return;
            }
        }
        // All four helper fields must be non-empty, and both image views must return a non-null
        // upload result; any missing item produces a toast and no request.
        if (!TextUtils.isEmpty(informationName) && !TextUtils.isEmpty(informationCard)
                && !TextUtils.isEmpty(informationPhone) && !TextUtils.isEmpty(informationAuthCode)
                && businessLicenseImage.getUploadImage() != null
                && authorizationCertificateImage.getUploadImage() != null) {
            // The account and session IDs come from the host activity through the helper, and the
            // international code is sent apart from the space-stripped phone digits.
            presenter.submitInfo(
                    FindAccountActivityHelper.getAccountId(getHostActivity()),
                    FindAccountActivityHelper.getSessionId(getHostActivity()),
                    legalPersonName,
                    legalPersonCard,
                    informationName, informationCard,
                    selectedInterCode,
                    informationPhone,
                    informationAuthCode,
                    businessLicenseImage.getUploadImage(),
                    authorizationCertificateImage.getUploadImage()
            );
        } else {
            ToastUtils.show(getContext(), "请完善用户信息");
        }
    }

    /**
     * 初始化验证码倒计时按钮
     */
    public final void initCountdownButton() {
        // Skipped if the layout has no auth-code field, which leaves countdownButton null;
        // onSmsSent checks for that.
        if (informationAuthCodeInput == null) {
            return;
        }
        countdownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        countdownButton.setLayoutParams(layoutParams);
        countdownButton.setTextSize(14);
        countdownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        countdownButton.setText(getString(R.string.epassport_retrieve_code));
        countdownButton.setNeedThemeColor(true);
        countdownButton.setTextEnableColor(
                ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));

        // A click requests a code. The countdown itself starts only in onSmsSent, and its
        // completion resets the button.
        countdownButton.setOnClickListener(this::onSendCodeClick);
        countdownButton.setCompletionListener(this::onCountdownFinished);
        // Places the button inside the auth-code field on its right side.
        informationAuthCodeInput.addRightView(countdownButton);
    }

    /**
     * 获取验证码
     */
    private void onSendCodeClick(View v) {
        final String mobile = informationPhoneInput.getText().replace(" ", "");
        // An empty number shows a toast and no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        // The countdown is not started here. It starts only when the presenter reports success
        // through onSmsSent, so a failed request leaves the button usable.
        presenter.sendSmsCode(FindAccountActivityHelper.getAccountId(getHostActivity()), FindAccountActivityHelper.getSessionId(getHostActivity()), selectedInterCode, mobile);
    }

    /**
     * 倒计时结束
     */
    private void onCountdownFinished() {
        // Returns the button to its clickable initial state so the user can request another code.
        countdownButton.reset();
    }

    /**
     * 初始化手机号区号下拉框
     */
    public final void initPhoneCodeDropDown() {
        if (informationPhoneInput == null) {
            return;
        }
        // Initial international code 86, used until the user picks an entry; the dropdown shows a
        // default label from resources.
        selectedInterCode = 86;
        phoneCodeDropDown = DropDownFactory.createDropDown(getActivity(),
                CountryCodes.countryCodes,
                getString(R.string.epassport_phone_inter_code_default),
                this::onPhoneCodeSelected);
        // The dropdown is attached only when the factory returned one.
        if (phoneCodeDropDown != null) {
            informationPhoneInput.addLeftView(phoneCodeDropDown);
        }
    }

    /**
     * 选择手机号区号
     */
    private void onPhoneCodeSelected(Object object) {
        // Objects of any other type are ignored, so the previous code and label stay in place.
        if (object instanceof CountryCodeItem) {
            CountryCodeItem countryCodeItem = (CountryCodeItem) object;
            phoneCodeDropDown.setText(countryCodeItem.getDisplayText());
            selectedInterCode = countryCodeItem.getCode();
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            // For error code 2002 the host restarts the flow and this fragment is popped off the
            // back stack, but only when a listener is attached. Any other server code shows the
            // server's message.
            if (se.getErrorCode() == 2002) {
                if (listener != null) {
                    listener.restartFindAccount();
                    getFragmentManager().popBackStack();
                }
            } else {
                ToastUtils.show(getContext(), se.getErrorMsg());
            }
            // Tracking fires for every ServerException, 2002 included; errors of other types
            // produce neither a toast nor an event.
            CustomerTrackUtils.trackClick(getHostActivity(), "42252051",
                    "c_merchant_040rjogi", "b_merchant_3pv5vg29_mc", se.code);
        }
    }

    @Override
    public void onServerError(Throwable e) {
        // Only ServerException messages are shown; other throwables are ignored.
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            ToastUtils.show(getContext(), se.getErrorMsg());
        }
    }

    @Override
    public void onSmsSent() {
        // The context can be null if the fragment detached before the response arrived.
        if (getContext() != null) {
            ToastUtils.show(getContext(), getString(R.string.epassport_sms_send_success));
        }
        if (countdownButton != null) {
            // The countdown starts only after a confirmed send.
            countdownButton.startCountdown();
        }
    }

    @Override
    public void onUploadImageError(ImageUploadView imageUploadView, Throwable e) {
        // Only server errors produce a toast; this callback does not change the image view's
        // state.
        if (e instanceof ServerException) {
            ToastUtils.show(getContext(), "图片上传失败，请重试");
        }
    }

    @Override
    public void onUploadFileInfo(ImageUploadView imageUploadView, UploadFileInfo.FileInfo fileInfo) {
    }

    @Override
    public void showLoading() {
        setLoadingVisible(true);
    }

    @Override
    public void hideLoading() {
        setLoadingVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every return path below calls exitActivityResult after this enter call; keep that
        // pairing when adding new exits.
        PrivacyAop.enterActivityResult();
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            PrivacyAop.exitActivityResult();
            return;
        }

        String path = null;
        // 相册选择时请求码即为图片位置
        int index = requestCode;

        // Request 4 is the camera. The path and slot come from the fields set in takePhoto, and
        // the result intent is not read because the image was written to the EXTRA_OUTPUT file.
        if (requestCode == 4) {
            path = photoPath;
            index = pendingPhotoIndex;
        } else if (data != null) {
            Uri uri = data.getData();
            path = UriPathUtils.getPath(getContext(), uri, "dd-862eac9caffdd6f5");
            if (TextUtils.isEmpty(path)) {
                PrivacyAop.exitActivityResult();
                return;
            }
        } else {
            PrivacyAop.exitActivityResult();
            return;
        }
        if (path == null) {
            PrivacyAop.exitActivityResult();
            return;
        }

        File file = new File(path);
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, so a file of exactly that size is
        // rejected. File.length returns 0 for a missing file, so such a file passes this check.
        if (file.length() >= 10 * 1024 * 1024) {
            ToastUtils.show(getContext(), "上传图片大小不能超过10M");
            PrivacyAop.exitActivityResult();
            return;
        }

        // An index other than 2 or 3 yields null, and uploadImage then returns without doing
        // anything.
        ImageUploadView imageUploadView = getImageUploadView(index);
        uploadImage(imageUploadView, file);
        PrivacyAop.exitActivityResult();
    }

    /**
     * 上传图片
     */
    public final void uploadImage(ImageUploadView imageUploadView, File file) {
        if (imageUploadView == null || file == null) {
            return;
        }
        // The view is put into its uploading state before the request; the presenter reports
        // failures through onUploadImageError.
        imageUploadView.setState(ImageUploadView.State.UPLOADING, null);
        presenter.uploadImage(imageUploadView, file);
    }

    /**
     * 弹出图片源选择对话框
     */
    public final void showImageSourceDialog(int index) {
        // The sheet is inflated once and reused.
        if (photoDialog == null) {
            photoDialog = new BottomSheetDialog(getContext());
            photoDialog.setContentView(Paladin.trace(R.layout.dialog_take_phote_select_image));
        }
        // The click listeners are replaced on every show so they capture the current slot index;
        // without this, a later tap would upload to the previously chosen slot.
        View takePhoto = photoDialog.findViewById(R.id.take_photo);
        if (takePhoto != null) {
            takePhoto.setOnClickListener(view -> onTakePhotoClick(index, view));
        }
        View selectImage = photoDialog.findViewById(R.id.select_image);
        if (selectImage != null) {
            selectImage.setOnClickListener(view -> onSelectImageClick(index, view));
        }
        photoDialog.show();
    }

    /**
     * 点击拍照
     */
    private void onTakePhotoClick(int index, View view) {
        showPhotoSourceDialog(0, index);
    }

    /**
     * 点击从相册选择
     */
    private void onSelectImageClick(int index, View view) {
        showPhotoSourceDialog(1, index);
    }

    /**
     * 权限检查
     */
    public final void showPhotoSourceDialog(final int action, final int index) {
        // These permission names go to PermissionHelper together with the token string.
        String[] permissions = new String[]{"Storage", "Camera"};
        PermissionHelper.getInstance()
                .requestPermissions(getActivity(), "dd-862eac9caffdd6f5", new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean permissionGranted) {
                        if (permissionGranted) {
                            // Action 0 launches the camera and action 1 the gallery. The sheet is
                            // dismissed only when permission is granted; on denial it stays open
                            // and the guide dialog appears.
                            if (action == 0) {
                                launchCamera(FindAccountVerificationProxyFragment.this, index);
                                photoDialog.dismiss();
                            } else if (action == 1) {
                                launchGallery(FindAccountVerificationProxyFragment.this, index);
                                photoDialog.dismiss();
                            }
                        } else {
                            // The guide dialog is created once and shown only when it is not
                            // already visible, which avoids stacking copies.
                            if (storagePermissionDialog == null) {
                                storagePermissionDialog = new PermissionGuideDialog(getActivity(), true);
                            }
                            if (!storagePermissionDialog.isShowing()) {
                                storagePermissionDialog.show("", "");
                            }
                        }
                    }

                    @Override
                    public void onRecheck(String recheckPremission, boolean needRecheck) {
                    }
                }, permissions);
    }

    /**
     * 拉起拍照
     */
    public static void launchCamera(FindAccountVerificationProxyFragment fragment, int index) {
        // Delegates to the instance method.
        fragment.takePhoto(index);
    }

    /**
     * 拉起相册
     */
    public static void launchGallery(FindAccountVerificationProxyFragment fragment, int index) {
        // Delegates to the instance method.
        fragment.pickImageFromGallery(index);
    }

    /**
     * 拍照
     */
    public final void takePhoto(int index) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing is launched and the pending fields stay
        // unchanged.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            pendingPhotoIndex = index;
            // The file name comes from the slot, for example "2.png" for the licence in the app's
            // external Pictures directory, so retaking a photo for the same slot overwrites the
            // earlier capture.
            String path = String.valueOf(index) + ".png";
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), path);
            photoPath = file.getAbsolutePath();
            // The camera app writes the full image to this Uri, which is built by FileUriHelper.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getFileUri(file));
            // Request code 4 keeps camera results apart from gallery results, whose codes are 2
            // and 3.
            startActivityForResult(intent, 4);
        }
    }

    /**
     * 从相册选择图片
     */
    public final void pickImageFromGallery(int index) {
        // The slot index is the request code. For example, picking the authorisation letter uses
        // 3, which onActivityResult maps back to authorizationCertificateImage.
        startActivityForResult(
                new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), index);
    }

    /**
     * 获取图片上传控件
     */
    public final ImageUploadView getImageUploadView(int index) {
        // Maps a slot index to its upload view; any other value returns null.
        switch (index) {
            case 2:
                return businessLicenseImage;
            case 3:
                return authorizationCertificateImage;
            default:
                return null;
        }
    }
}
