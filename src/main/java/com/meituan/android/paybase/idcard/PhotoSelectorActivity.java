/*
 * Lets the user pick photos from device storage folder by folder and returns the chosen paths to
 * the activity that started it. onCreate wires a folder list inside a masking overlay and a
 * 4-column image grid. It then loads folders right away if storage reading is granted, and
 * otherwise after onRequestPermissionsResult. Tapping an image opens PhotoPreviewActivity for
 * request code 11: if that preview ends with RESULT_OK, its result intent becomes this activity's
 * result, and otherwise its returned selection is pushed back into the grid. Title taps, overlay
 * taps, back presses and folder choices open or close the overlay, and updateTitle keeps the title
 * arrow in step; as in the preview, each of the class's own methods defers to PatchProxy when it
 * reports a replacement for the method's id.
 */
package com.meituan.android.paybase.idcard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.idcard.adapter.ImageSelectAdapter;
import com.meituan.android.paybase.idcard.adapter.PhotoFolderAdapter;
import com.meituan.android.paybase.idcard.adapter.PhotoScanner;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.android.paybase.idcard.widgets.ConfirmationDialog;
import com.meituan.android.privacy.aop.PrivacyAop;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PhotoSelectorActivity.java
 * @Package: com.meituan.android.paybase.idcard
 * @Description:从相册选取图片
 */
public class PhotoSelectorActivity extends PayBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the same key names PhotoPreviewActivity uses, so selections pass between the two
     * activities through intents.
     */
    private static final String EXTRA_MAX_SELECT_NUM = "MAX_SELECT_NUM";
    private static final String EXTRA_SELECTED_PATHS = "PHOTO_SELECTED_PATHS";
    /**
     * Request code for the storage permission prompt, and the only code onRequestPermissionsResult
     * acts on.
     */
    private static final int RESULT_READ_PHONE_STATE = 10;

    public RecyclerView imageGrid;
    public RecyclerView folderList;
    public TextView titleText;
    public View maskingLayer;

    public PhotoFolderAdapter folderAdapter;
    public ImageSelectAdapter imageAdapter;
    /**
     * The arrow shown beside the title points up while the folder overlay is open and down while
     * it is closed.
     */
    public Drawable upArrow, downArrow;

    /**
     * This same instance is handed to PhotoFolderAdapter, so loading clears and refills it instead
     * of reassigning the field.
     */
    public ArrayList<PhotoFolder> folders;
    public ArrayList<String> selectedPaths;
    public int maxSelectNum;

    static {
        Paladin.record(7878900488444152847L);
    }

    /**
     * The lists are created here because onCreate passes them to the adapters before any folders
     * are loaded.
     */
    public PhotoSelectorActivity() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectorActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8456363)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8456363);
            return;
        }
        folders = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        // Default limit, which onCreate replaces with the intent extra (itself defaulting to 9).
        maxSelectNum = 9;
    }

    /**
     * The chosen paths come back to the caller's onActivityResult for requestCode, in the
     * preview's result intent forwarded unchanged.
     */
    public static void start(Activity activity, int maxSelectNum, int requestCode) {
        //使用类的路由
        Object[] objArr = {activity, new Integer(maxSelectNum), new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = PhotoSelectorActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10130076)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10130076);
            return;
        }
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the scanned folders with a merged 所有照片 folder in front. Example: scanned A with 3
     * photos and B with 2 gives [所有照片 (count 5, A's thumbnail), A, B]. A null or empty scan gives
     * an empty list, and if every scanned folder is empty the merged entry is left out while the
     * empty folders stay.
     */
    public final List<PhotoFolder> loadFolders() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8961419)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8961419);
        }
        List<PhotoFolder> folders = new ArrayList<>();
        List<PhotoFolder> autoFolders = PhotoScanner.scan(this);

        PhotoFolder all = new PhotoFolder();
        all.setName("所有照片");
        if (autoFolders != null && !autoFolders.isEmpty()) {
            folders.addAll(autoFolders);
            // The merged folder uses the first scanned folder's thumbnail.
            all.setThumbnail(autoFolders.get(0).getThumbnail());
            for (PhotoFolder folder : autoFolders) {
                all.getPhotoList().addAll(folder.getPhotoList());
            }
            all.setCount(all.getPhotoList().size());
        }

        // Inserted at index 0, so callers that show the first entry by default show the merged
        // folder.
        if (!all.getPhotoList().isEmpty()) {
            folders.add(0, all);
        }

        return folders;
    }

    public final void updateTitle() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8384660)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8384660);
            return;
        }
        // Falls back to 所有照片 only when the folder adapter has nothing to show; otherwise the
        // current text is kept.
        if (folderAdapter.getItemCount() == 0) {
            titleText.setText("所有照片");
        }

        // setCompoundDrawables draws with the bounds already set on each drawable, which is why
        // onCreate sets the arrow bounds before this runs.
        if (maskingLayer.getVisibility() == View.VISIBLE) {
            titleText.setCompoundDrawables(null, null, upArrow, null);
        } else {
            titleText.setCompoundDrawables(null, null, downArrow, null);
        }
    }

    public final void initToolbar() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15240460)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15240460);
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(Paladin.trace(R.drawable.paybase__ocr_base_icon_back));
            // 取消title
            toolbar.setTitle("");
            TextView textView = (TextView) findViewById(R.id.txt_title);
            // Initial title; loading and folder choice overwrite it later.
            textView.setText("全部照片");
            toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // 将toolbar设为ActionBar
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
                actionbar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //使用类的路由
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15269321)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15269321);
            return;
        }
        PrivacyAop.begin();
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the preview carries the chosen paths, so that intent is passed up
        // unchanged as this activity's result and the picker closes in the same step.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            // For any other result code the preview's returned selection is reused; an empty or
            // missing list leaves the grid's current selection as it is.
            ArrayList<String> selectedPaths = data.getStringArrayListExtra(EXTRA_SELECTED_PATHS);
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                imageAdapter.setSelectedPaths(selectedPaths);
            }
        }
        PrivacyAop.end();
    }

    @Override
    public void onBackPressed() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10659436)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10659436);
            return;
        }
        // Back first closes an open folder overlay and refreshes the arrow, and it only leaves the
        // activity when the overlay is already closed.
        if (maskingLayer.getVisibility() == View.VISIBLE) {
            maskingLayer.setVisibility(View.GONE);
            updateTitle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        //使用类的路由
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6273380)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6273380);
            return;
        }
        int id = v.getId();
        // Title taps toggle the folder overlay, and taps on the overlay itself only close it.
        if (id == R.id.txt_title) {
            if (maskingLayer.getVisibility() == View.VISIBLE) {
                maskingLayer.setVisibility(View.GONE);
            } else {
                maskingLayer.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.lay_masking) {
            maskingLayer.setVisibility(View.GONE);
        }

        // Runs after every click so the arrow matches the overlay state just set.
        updateTitle();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //使用类的路由
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15447069)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15447069);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.trace(R.layout.paybase__ocr_activity_photo_selector));
        initToolbar();
        imageGrid = (RecyclerView) findViewById(R.id.rv_image);
        maskingLayer = findViewById(R.id.lay_masking);
        folderList = (RecyclerView) findViewById(R.id.rv_folder);
        titleText = (TextView) findViewById(R.id.txt_title);

        // The limit is read before ImageSelectAdapter is built with it, and it defaults to 9.
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);

        upArrow = getResources().getDrawable(Paladin.trace(R.drawable.paybase__ocr_base_icon_up));
        downArrow = getResources().getDrawable(Paladin.trace(R.drawable.paybase__ocr_base_icon_down));
        // Bounds come from the minimum size because updateTitle uses setCompoundDrawables, which
        // draws only within bounds already on the drawable.
        upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());

        // The adapter is built around the still-empty folders list, and data reaches it later
        // through notifyDataSetChanged after loading.
        folderAdapter = new PhotoFolderAdapter(this, folders);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(folderAdapter);
        folderAdapter.setListener(new PhotoFolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(PhotoFolder folder) {
                // Choosing a folder swaps the grid to that folder's photos, closes the overlay and
                // refreshes the arrow before showing the folder's name as the title.
                ArrayList<String> photoList = folder.getPhotoList();
                imageAdapter.setPaths(photoList);
                maskingLayer.setVisibility(View.GONE);
                updateTitle();
                titleText.setText(folder.getName());

            }
        });

        // The adapter shares this activity's selectedPaths list and the selection limit, and shows
        // images in a 4-column grid.
        imageAdapter = new ImageSelectAdapter(this, selectedPaths, maxSelectNum);
        imageGrid.setLayoutManager(new GridLayoutManager(this, 4));
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setListener(new ImageSelectAdapter.OnImageSelectListener() {
            @Override
            public void onImageClick(int position, String path) {
                // With multi-select, the preview shows the whole current folder starting at the
                // tapped image; with single select, it shows only the tapped path at page 0.
                // Example: tapping index 5 with a limit of 1 passes the one-element list
                // [paths[5]]. Both cases use request code 11, which onActivityResult handles.
                if (maxSelectNum > 1) {
                    PhotoPreviewActivity.start(PhotoSelectorActivity.this, imageAdapter.getPaths(), imageAdapter.getSelectedPaths(),
                            position, maxSelectNum, 11);
                } else {
                    String selectedPath = imageAdapter.getPaths().get(position);
                    ArrayList<String> selectedPaths = new ArrayList<>();
                    selectedPaths.add(selectedPath);
                    PhotoPreviewActivity.start(PhotoSelectorActivity.this, selectedPaths, imageAdapter.getSelectedPaths(), 0, maxSelectNum, 11);
                }
            }

            @Override
            public void onSelectionChanged(int selectionCount, int maxSelectNum) {
            }

        });

        titleText.setOnClickListener(this);
        maskingLayer.setOnClickListener(this);
        // Folders are scanned only once storage reading is granted; otherwise the request goes out
        // with code 10 and loading waits for onRequestPermissionsResult.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(PhotoSelectorActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RESULT_READ_PHONE_STATE);
        } else {
            // The first folder, which is the merged one whenever any photo exists, is shown by
            // default. With no folders the title is cleared, and updateTitle then applies its
            // fallback text if the folder adapter reports no items.
            List<PhotoFolder> folders = loadFolders();
            this.folders.clear();
            this.folders.addAll(folders);
            folderAdapter.notifyDataSetChanged();
            if (!this.folders.isEmpty()) {
                imageAdapter.setPaths(this.folders.get(0).getPhotoList());
                titleText.setText(this.folders.get(0).getName());
            } else {
                titleText.setText(null);
            }
            updateTitle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //使用类的路由
        Object[] objArr = {new Integer(requestCode), permissions, grantResults};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16064372)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16064372);
            return;
        }
        // Any request code other than 10 returns right after the super call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allowed = true;
        switch (requestCode) {
            case RESULT_READ_PHONE_STATE: {
                // allowed is the AND of all results, and an empty grantResults array leaves it
                // true, so loading proceeds.
                for (int result : grantResults) {
                    allowed = allowed && (result == PackageManager.PERMISSION_GRANTED);
                }
            }
            break;
            default: {
                return;
            }
        }

        // A denial shows a confirmation dialog pointing to the system permission settings and
        // leaves the grid empty.
        if (!allowed) {
            ConfirmationDialog.newInstance("存储权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n\n设置路径：系统设置->应用->权限")
                    .showSafely(getSupportFragmentManager(), "dialog");
        } else {
            // Same loading steps as the granted branch of onCreate.
            List<PhotoFolder> folders = loadFolders();
            this.folders.clear();
            this.folders.addAll(folders);
            folderAdapter.notifyDataSetChanged();
            if (!this.folders.isEmpty()) {
                imageAdapter.setPaths(this.folders.get(0).getPhotoList());
                titleText.setText(this.folders.get(0).getName());
            } else {
                titleText.setText(null);
            }
            updateTitle();
        }
    }

    /**
     * Applies the no-action-bar overlay style unless a registered patch takes over.
     */
    @Override
    public void initTheme() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15711393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15711393);
        } else {
            setTheme(R.style.NoActionBar_Overlay);
        }
    }

}
