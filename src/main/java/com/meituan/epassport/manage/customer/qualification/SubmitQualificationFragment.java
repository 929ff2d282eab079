/*
 * Collects a customer's qualification materials in a form-plus-photos screen and hands them to a
 * QualificationPresenter for upload, license recognition and final submission. Account fields are
 * read once from the host activity through CustomerViewModelHelper and shown read-only. Tapping an
 * image slot opens a sheet, asks for storage and camera permission, then launches the camera
 * (request code 15) or the gallery (request code equal to the slot type, 10 to 14).
 * onActivityResult maps the result back to its slot and starts the upload. The presenter reports
 * back through the QualificationView callbacks, which fill the enterprise fields, navigate, or
 * show errors.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.FileUriHelper;
import com.meituan.epassport.manage.customer.CustomerFlowListener;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelHelper;
import com.meituan.epassport.manage.utils.PermissionHelper;
import com.meituan.epassport.manage.utils.PermissionGuideDialog;
import com.meituan.epassport.manage.utils.UriPathUtils;
import com.meituan.epassport.manage.utils.download.DownloadTask;
import com.sankuai.vss.yxsupplier.R;
import com.squareup.okhttp.HttpUrl;

import java.io.File;

/**
 * Acts as the QualificationView for its presenter, and drives the flow steps through the host's
 * CustomerFlowListener.
 */
public class SubmitQualificationFragment extends BaseFragment implements QualificationView {
    public TextView preButton;
    public TextView nextButton;
    public CustomerFormEditText managerAccountInput;
    public CustomerFormEditText customerNameInput;
    public CustomerFormEditText phoneNumInput;
    public TextView firstImageTitle;
    public ImageUploadView handIdcardImage;
    public ImageUploadView licenseImage;
    public ImageUploadView idcardFrontImage;
    public ImageUploadView idcardBackImage;
    public ImageUploadView applyImage;
    public LinearLayout enterpriseLayout;
    public CustomerFormEditText enterpriseNameInput;
    public CustomerFormEditText enterprisePersonInput;
    public CustomerFormEditText licenseNumInput;
    public TextView downloadApplyButton;
    /**
     * Created in onCreate, before any view callback can reach it, and released in onDestroy.
     */
    public QualificationPresenter presenter;
    /**
     * Set in onAttach from the host context; the previous, failure and navigation callbacks all go
     * through it.
     */
    public CustomerFlowListener callback;
    public BottomSheetDialog photoSelectDialog;
    public String managerId;
    public String sessionToken;
    public String accountId;
    /**
     * Chooses the layout variant in loadAccountInfo: 1 shows the hand-held ID slot, 2 shows the
     * license slot and the enterprise fields, and any other value leaves the inflated layout as it
     * is.
     */
    public int customerType;
    public String savedCustomerName;
    public String savedAccountName;
    public String savedPhoneNum;
    /**
     * Absolute path the camera was told to write to; read back in onActivityResult for request
     * code 15.
     */
    public String capturePath;
    /**
     * Slot type remembered across the camera launch, because the camera result is matched by
     * request code 15 alone and carries no slot.
     */
    public int pendingImageType;
    /**
     * Created on the first permission denial and reused afterwards, so repeated denials never
     * stack dialogs.
     */
    public PermissionGuideDialog permissionHelper;

    private static final String EXTERNAL_STORAGE_GROUP = "Storage";
    private static final String CAMERA_GROUP = "Camera";

    static {
        Paladin.record(-3674104982608998028L);
    }

    // Opens the downloaded PDF once the download task reports success
    @SuppressLint("HandlerLeak")
    public Handler pdfOpenHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message 1000 is expected to carry the downloaded file's content Uri under the key
            // "uri".
            switch (msg.what) {
                case 1000:
                    Bundle data = msg.getData();
                    if (data == null) {
                        return;
                    }
                    try {
                        Uri contentUri = (Uri) data.get("uri");
                        Intent newIntent = new Intent(Intent.ACTION_VIEW);
                        newIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK lets the viewer run in its own task, and the read grant lets
                        // that external app open the content Uri.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        newIntent.setDataAndType(contentUri, "application/pdf");
                        startActivity(newIntent);
                    } catch (Exception ignore) {
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater
                .inflate(Paladin.trace(R.layout.customer_submit_qualification_layout), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("提交认证材料");
        bindViews(view);
        loadAccountInfo();
        bindListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getActivity().setTitle("提交认证材料");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rewrites the three read-only fields from the saved values on every resume; those values
        // are loaded only once, in loadAccountInfo.
        restoreFormFields();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending open request so a download finishing after destroy cannot start a viewer
        // from a dead fragment.
        pdfOpenHandler.removeMessages(1000);
        presenter.onDestroy();
    }

    public final void bindViews(View view) {
        preButton = view.findViewById(R.id.pre_btn);
        nextButton = view.findViewById(R.id.next_btn);
        preButton.setTextColor(ThemeConfig.colors.getThemeColor());
        // SRC_IN keeps the background's shape and alpha but replaces its color with the theme
        // color.
        nextButton.getBackground().setColorFilter(ThemeConfig.colors.getThemeColor(), PorterDuff.Mode.SRC_IN);
        managerAccountInput = view.findViewById(R.id.manager_account);
        customerNameInput = view.findViewById(R.id.customer_name);
        phoneNumInput = view.findViewById(R.id.change_phone_num);
        firstImageTitle = view.findViewById(R.id.first_image_title);
        handIdcardImage = view.findViewById(R.id.hand_idcard_image);
        licenseImage = view.findViewById(R.id.license_image);
        idcardFrontImage = view.findViewById(R.id.idcard_front_image);
        idcardBackImage = view.findViewById(R.id.idcard_back_image);
        applyImage = view.findViewById(R.id.apply_image);
        enterpriseLayout = view.findViewById(R.id.enterprise_layout);
        enterpriseNameInput = view.findViewById(R.id.enterprise_name);
        enterprisePersonInput = view.findViewById(R.id.enterprise_person_name);
        licenseNumInput = view.findViewById(R.id.license_num);
        downloadApplyButton = view.findViewById(R.id.down_load_apply_paper);
        downloadApplyButton.setTextColor(ThemeConfig.colors.getThemeColor());
    }

    /**
     * Must run after bindViews, because it writes into the bound inputs and toggles the visibility
     * of the bound slots.
     */
    public final void loadAccountInfo() {
        managerId = CustomerViewModelHelper.getAccountId(getActivity());
        sessionToken = CustomerViewModelHelper.getRequestCode(getActivity());
        accountId = CustomerViewModelHelper.getResponseCode(getActivity());
        customerType = CustomerViewModelHelper.getCheckType(getActivity());
        savedPhoneNum = CustomerViewModelHelper.getPhone(getActivity());
        savedAccountName = CustomerViewModelHelper.getLogin(getActivity());
        savedCustomerName = CustomerViewModelHelper.getCustomerName(getActivity());
        customerNameInput.setText(savedCustomerName);
        managerAccountInput.setText(savedAccountName);
        phoneNumInput.setText(savedPhoneNum);
        // Type 1 needs the hand-held ID photo and no license data; type 2 swaps in the license
        // photo plus the enterprise name, legal person and license number fields.
        if (customerType == 1) {
            firstImageTitle.setText("手持身份证照片");
            handIdcardImage.setVisibility(View.VISIBLE);
            licenseImage.setVisibility(View.GONE);
            enterpriseLayout.setVisibility(View.GONE);
            licenseNumInput.setVisibility(View.GONE);
        } else if (customerType == 2) {
            firstImageTitle.setText("提交证明材料");
            handIdcardImage.setVisibility(View.GONE);
            licenseImage.setVisibility(View.VISIBLE);
            enterpriseLayout.setVisibility(View.VISIBLE);
            licenseNumInput.setVisibility(View.VISIBLE);
        }
    }

    public final void bindListeners() {
        // These three fields only show values from the host, so they are made non-focusable to
        // keep them from being edited.
        managerAccountInput.getEditText().setFocusable(false);
        customerNameInput.getEditText().setFocusable(false);
        phoneNumInput.getEditText().setFocusable(false);
        handIdcardImage.setOnAddClickListener(() -> showHandIdcardPicker());
        licenseImage.setOnAddClickListener(() -> showLicensePicker());
        // Only the license slot reacts to a finished upload, triggering recognition that later
        // fills the enterprise fields through fillLicenseInfo.
        licenseImage.setOnLoadSuccessListener(path -> onLicenseUploaded(path));
        idcardFrontImage.setOnAddClickListener(() -> showFrontIdcardPicker());
        idcardBackImage.setOnAddClickListener(() -> showBackIdcardPicker());
        applyImage.setOnAddClickListener(() -> showApplyPicker());
        downloadApplyButton.setOnClickListener(v -> onDownloadApplyClick(v));
        preButton.setOnClickListener(v -> onPreButtonClick(v));
        nextButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void showHandIdcardPicker() {
        showPhotoDialog(12);
    }

    private void showLicensePicker() {
        showPhotoDialog(13);
    }

    private void showFrontIdcardPicker() {
        showPhotoDialog(10);
    }

    private void showBackIdcardPicker() {
        showPhotoDialog(11);
    }

    private void showApplyPicker() {
        showPhotoDialog(14);
    }

    /**
     * The sheet is built once and reused, but both click listeners are rebound on every call so
     * they capture the slot type just tapped.
     */
    public final void showPhotoDialog(int type) {
        if (photoSelectDialog == null) {
            photoSelectDialog = new BottomSheetDialog(getContext());
            photoSelectDialog.setContentView(Paladin.trace(R.layout.dialog_take_phote_select_image));
        }
        View photoView = photoSelectDialog.findViewById(R.id.take_photo);
        if (photoView != null) {
            photoView.setOnClickListener(v -> onTakePhotoClick(type, v));
        }
        View imageView = photoSelectDialog.findViewById(R.id.select_image);
        if (imageView != null) {
            imageView.setOnClickListener(v -> onSelectImageClick(type, v));
        }
        photoSelectDialog.show();
    }

    public final void startCamera(int type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no app can handle image capture; the pending type and path are set
        // only when the launch goes ahead.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            pendingImageType = type;
            // For example, slot 12 writes to 12.png in the app's external pictures directory, so
            // retaking a photo for the same slot overwrites the previous file.
            String fileName = type + ".png";
            File photoFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            capturePath = photoFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getFileUri(photoFile));
            startActivityForResult(intent, 15);
        }
    }

    public final void startPickImage(int type) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The request code is the slot type itself (10 to 14), which is how onActivityResult finds
        // the slot for a gallery pick.
        startActivityForResult(intent, type);
    }

    // type 0 takes a photo, type 1 picks one from the gallery
    public final void requestPickPermission(int type, int imageType) {
        // Both groups are requested together for either action, so a gallery pick also asks for
        // camera access.
        String[] permissionGroups = {EXTERNAL_STORAGE_GROUP, CAMERA_GROUP};
        PermissionHelper.getInstance().requestPermissions(getActivity(), "PRIVACY_TOKEN_PLACEHOLDER", new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    if (type == 0) {
                        startCamera(imageType);
                        // The sheet is dismissed only after access is granted; on denial it stays
                        // open under the guide dialog.
                        photoSelectDialog.dismiss();
                    } else if (type == 1) {
                        startPickImage(imageType);
                        photoSelectDialog.dismiss();
                    }
                } else {
                    if (permissionHelper == null) {
                        permissionHelper = new PermissionGuideDialog(getActivity(), true);
                    }
                    // A guide dialog that is already showing is left as it is instead of being
                    // shown again.
                    if (!permissionHelper.isShowing()) {
                        permissionHelper.show("", "");
                    }
                }
            }

            @Override
            public void onFailure(String permissionConfigId, boolean isForbidden) {


            }
        }, permissionGroups);
    }

    private void onTakePhotoClick(int type, View view) {
        requestPickPermission(0, type);
    }

    private void onSelectImageClick(int type, View view) {
        requestPickPermission(1, type);
    }

    /**
     * The path comes from the license slot's load-success listener and is sent for recognition
     * together with the manager id.
     */
    private void onLicenseUploaded(String filePath) {
        presenter.recognizeLicense(managerId, filePath);
    }

    private void onSubmitClick(View view) {
        submitForm();
    }

    private void onPreButtonClick(View view) {
        if (callback != null) {
            callback.onPreviousStep();
        }
    }

    private void onDownloadApplyClick(View view) {
        String url = "https://storage.example/epassport-account-default-bucket/769b71e6-b47c-4595-8ab7-c38c75fef523?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=4738317552&Signature=YOUR_SIGNATURE&filename=%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%B7%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6.pdf";
        // The download starts only when the URL is non-empty and OkHttp can parse it; otherwise
        // the tap does nothing.
        if (!TextUtils.isEmpty(url)) {
            if (HttpUrl.parse(url) != null) {
                ToastUtils.show(getContext(), "开始下载");
                // The task gets pdfOpenHandler so it can post message 1000 to open the file once
                // it is saved.
                new DownloadTask(getContext(), pdfOpenHandler, "pdf").execute(url);
            }
        }
    }

    /**
     * Reads the enterprise fields whatever the customer type, so for type 1 they go out as they
     * are in the hidden inputs.
     */
    public final void submitForm() {
        CustomerTo customer = new CustomerTo(
                enterpriseNameInput.getText(),
                enterprisePersonInput.getText(),
                licenseNumInput.getText());
        // The password is fetched from the host at submit time rather than cached with the other
        // account values.
        String password = CustomerViewModelHelper.getPassword(getActivity());
        presenter.submit(
                managerId,
                sessionToken,
                accountId,
                customer,
                customerType,
                password,
                applyImage.getUploadImage(),
                idcardFrontImage.getUploadImage(),
                idcardBackImage.getUploadImage(),
                handIdcardImage.getUploadImage(),
                licenseImage.getUploadImage(),
                CustomerViewModelHelper.getWorkType(getActivity()) == WorkType.FORGET_PASSWORD);
    }

    public final void restoreFormFields() {
        customerNameInput.setText(savedCustomerName);
        managerAccountInput.setText(savedAccountName);
        phoneNumInput.setText(savedPhoneNum);
    }

    /**
     * Reverses the slot numbering used when launching pickers; an unknown type gives null, which
     * uploadImage then ignores.
     */
    public final ImageUploadView getUploadView(int type) {
        switch (type) {
            case 10:
                return idcardFrontImage;
            case 11:
                return idcardBackImage;
            case 12:
                return handIdcardImage;
            case 13:
                return licenseImage;
            case 14:
                return applyImage;
            default:
                return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every return path below calls PrivacyAop.exit, so enter and exit stay paired.
        PrivacyAop.enter();
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the slot keeps its previous state.
        if (resultCode != Activity.RESULT_OK) {
            PrivacyAop.exit();
            return;
        }
        String filePath = null;
        int type = 0;
        // A camera result is read from the remembered path rather than from the returned intent,
        // since the photo was written to EXTRA_OUTPUT.
        if (requestCode == 15) {
            filePath = capturePath;
            type = pendingImageType;
        } else if (data != null) {
            Uri uri = data.getData();
            filePath = UriPathUtils.getPath(getContext(), uri, "PRIVACY_TOKEN_PLACEHOLDER");
            if (TextUtils.isEmpty(filePath)) {
                PrivacyAop.exit();
                return;
            }
            // For a gallery pick, the slot is the request code itself.
            type = requestCode;
        }
        // Reached with a null path when a gallery result comes back without an intent.
        if (filePath == null) {
            PrivacyAop.exit();
            return;
        }
        File chooseFile = new File(filePath);
        // The limit is 10 × 1024 × 1024 = 10485760 bytes and is inclusive, so a file of exactly
        // 10485760 bytes is rejected while 10485759 bytes passes.
        if (chooseFile.length() >= 10485760L) {
            ToastUtils.show(getContext(), "上传图片大小不能超过10M");
            PrivacyAop.exit();
            return;
        }
        ImageUploadView uploadView = getUploadView(type);
        uploadImage(uploadView, chooseFile);
        PrivacyAop.exit();
    }

    public final void uploadImage(ImageUploadView view, File chooseFile) {
        if (view != null && chooseFile != null) {
            // The slot switches to UPLOADING before the request starts; the presenter is handed
            // the view so it can report the result back to the same slot.
            view.setState(ImageUploadView.State.UPLOADING, null);
            presenter.uploadImage(view, chooseFile);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CustomerFlowListener, or this cast throws a
        // ClassCastException when the fragment is attached.
        callback = (CustomerFlowListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new QualificationPresenterImpl(this);
    }

    @Override
    public void onUploadSuccess(ImageUploadView uploadView, UploadFileInfo.FileInfo fileInfo) {
    }

    @Override
    public void onUploadError(ImageUploadView uploadView, Throwable e) {
        // Only server-side failures show a retry toast; any other error type leaves the slot to
        // the presenter and shows nothing here.
        if (e instanceof ServerException) {
            ToastUtils.show(getContext(), "图片上传失败，请重试");
        }
    }

    @Override
    public void onSubmitError(Throwable e) {
        // Only server-side failures are forwarded to the host; any other error type produces no
        // feedback from this method.
        if (e instanceof ServerException) {
            if (callback != null) {
                callback.onSubmitFailed(e);
            }
        }
    }

    @Override
    public void onRecognizeError(Throwable e) {
        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            // Falls back to a generic failure message when the server gives no text.
            if (TextUtils.isEmpty(ex.getErrorMsg())) {
                ToastUtils.show(getContext(), "识别失败！");
            } else {
                ToastUtils.show(getContext(), ex.getErrorMsg());
            }
        }
    }

    @Override
    public void goToCheckingPage() {
        if (callback != null) {
            callback.navigateToPage("CheckingFragment");
        }
    }

    @Override
    public void fillLicenseInfo(RecognizeLicenseInfo licenseInfo) {
        // A null result leaves whatever the user already typed in the enterprise fields.
        if (licenseInfo == null) {
            return;
        }
        // Overwrites all three enterprise fields, so any manual edits are replaced by the
        // recognized values.
        enterpriseNameInput.setText(licenseInfo.getName());
        enterprisePersonInput.setText(licenseInfo.getLegalPerson());
        licenseNumInput.setText(licenseInfo.getNumber());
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
    public FragmentActivity getHostActivity() {
        // Gives the presenter the host activity; this is null when the fragment is not attached.
        return getActivity();
    }

}
