/*
 * Shows a swipeable pager of photo paths and returns the list of chosen paths to the activity that
 * started it. start packs the paths, the current selection, the first page and the selection limit
 * into the intent, and onCreate reads them back, using empty lists for missing paths and 9 for a
 * missing limit. Tapping a photo toggles the title and bottom bars. The use button appends the
 * current page's path and finishes with RESULT_OK, while back finishes with RESULT_CANCELED, and
 * both send the selection back under PHOTO_SELECTED_PATHS. Each method of the activity class
 * itself first asks PatchProxy whether a replacement is registered for its id and, if so,
 * dispatches to it and skips its own body.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.idcard.adapter.PhotoPagerAdapter;
import com.meituan.android.paybase.idcard.utils.IdCardStrings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;

/**
 * @ClassName: PhotoPreviewActivity
 * @Package: com.meituan.android.paybase.idcard
 * @Description:照片预览
 */
public class PhotoPreviewActivity extends PayBaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These extra keys are used by start, onCreate and finishWithResult, and PHOTO_SELECTED_PATHS
     * is also the key PhotoSelectorActivity reads from the returned intent.
     */
    private static final String EXTRA_PHOTO_PATHS = "PHOTO_PATHS";
    private static final String EXTRA_SELECTED_PATHS = "PHOTO_SELECTED_PATHS";
    private static final String EXTRA_MAX_SELECT_NUM = "MAX_SELECT_NUM";
    private static final String EXTRA_POSITION = "POSITION";

    public View decorView;
    public View titleLayout;
    public View bottomLayout;
    public TextView useButton;
    public ViewPager viewPager;

    public PhotoPagerAdapter photoAdapter;
    /**
     * Starts false, and the photo-tap listener flips it after each toggle, so the first tap hides
     * the bars and the next one shows them again.
     */
    public boolean chromeVisible;

    /**
     * Neither list is null after onCreate, because missing extras are replaced by empty lists.
     */
    public ArrayList<String> photoPaths;
    public ArrayList<String> selectedPaths;
    /**
     * Decides whether hideBars and showBars toggle the whole bottom layout (limit above 1) or only
     * the use button.
     */
    public int maxSelectNum;

    static {
        Paladin.record(1252054349934256480L);
    }

    /**
     * Opens the preview for a result, which the caller receives in onActivityResult under
     * requestCode; position is the page shown first.
     */
    public static void start(Activity activity, ArrayList<String> photoPaths, ArrayList<String> selectedPaths,
                             int position, int maxSelectNum, int requestCode) {
        //使用类的路由
        Object[] objArr = {activity, photoPaths, selectedPaths, new Integer(position), new Integer(maxSelectNum), new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = PhotoPreviewActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 918329)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 918329);
            return;
        }
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PHOTO_PATHS, photoPaths);
        intent.putStringArrayListExtra(EXTRA_SELECTED_PATHS, selectedPaths);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shared exit for the use button and for back, so the current selectedPaths go back whatever
     * the result code is, and a cancelled preview still reports the selection it was given.
     */
    public final void finishWithResult(int resultCode) {
        //使用类的路由
        Object[] objArr = {new Integer(resultCode)};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3212423)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3212423);
            return;
        }
        //记录:选取照片
        AnalyseUtils.logClick(getPageName(), "点击选取照片", IdCardStrings.getName(), IdCardStrings.getNumber());
        Intent rData = new Intent();
        rData.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_SELECTED_PATHS, selectedPaths);
        // The result has to be set before finish so that it travels with the closing activity.
        setResult(resultCode, rData);
        finish();
    }

    public final void hideBars() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14642766)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14642766);
            return;
        }
        titleLayout.setVisibility(View.GONE);
        // With a limit above 1 the whole bottom layout is hidden; for single selection only the
        // use button is.
        if (maxSelectNum > 1) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            useButton.setVisibility(View.GONE);
        }
    }

    public final void showBars() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8222759)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8222759);
            return;
        }
        // Mirror of hideBars, and it is also called at the end of onCreate so that the bars start
        // out visible.
        titleLayout.setVisibility(View.VISIBLE);
        if (maxSelectNum > 1) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            useButton.setVisibility(View.VISIBLE);
        }
    }

    public final void initToolbar() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6411557)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6411557);
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // If the layout has no tool_bar view, all of the toolbar setup is skipped.
        if (toolbar != null) {
            toolbar.setNavigationIcon(Paladin.trace(R.drawable.paybase__ocr_base_icon_back));
            // 取消title
            toolbar.setTitle("");
            // The title is shown through the layout's own txt_title view, since the toolbar title
            // is blanked here and the action bar title is turned off below.
            TextView textView = (TextView) findViewById(R.id.txt_title);
            textView.setText("照片");
            toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // 将toolbar设为ActionBar
            setSupportActionBar(toolbar);
            // The navigation arrow goes through onBackPressed, so it also ends in
            // finishWithResult(RESULT_CANCELED).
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
    public void onClick(View v) {
        //使用类的路由
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1634441)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1634441);
            return;
        }
        switch (v.getId()) {
            case R.id.txt_use:
                // Example: on page 2 of [a, b, c], path c is appended to the incoming selection
                // and the preview closes with RESULT_OK.
                int index = viewPager.getCurrentItem();
                String path = photoPaths.get(index);
                selectedPaths.add(path);
                finishWithResult(RESULT_OK);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //使用类的路由
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4722230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4722230);
            return;
        }
        //页面的theme需要在setContentView之前
        setTheme(R.style.NoActionBar_Overlay);
        setContentView(Paladin.trace(R.layout.paybase__ocr_activity_photo_preview));
        super.onCreate(savedInstanceState);
        initToolbar();

        decorView = getWindow().getDecorView();
        titleLayout = findViewById(R.id.title_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        useButton = (TextView) findViewById(R.id.txt_use);

        // The limit defaults to 9, and missing path lists become empty lists, so later code can
        // index and append without null checks.
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        photoPaths = getIntent().getStringArrayListExtra(EXTRA_PHOTO_PATHS);
        selectedPaths = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PATHS);
        if (selectedPaths == null)
            selectedPaths = new ArrayList<>();

        if (photoPaths == null)
            photoPaths = new ArrayList<>();

        // The adapter gets the same photoPaths list that onClick indexes by the pager's current
        // item, so the page number and the list index line up.
        photoAdapter = new PhotoPagerAdapter(this, photoPaths);
        viewPager.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoPagerAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                if (chromeVisible) {
                    showBars();
                } else {
                    hideBars();
                }
                chromeVisible = !chromeVisible;
            }
        });
        // The first page defaults to index 0 when the caller passed no position.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        viewPager.setCurrentItem(position);
        useButton.setOnClickListener(this);
        // The bars start visible while chromeVisible is false, so the first photo tap hides them.
        showBars();
    }

    /**
     * Applies the same no-action-bar overlay style that onCreate sets, unless a registered patch
     * runs instead.
     */
    @Override
    public void initTheme() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12624954)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12624954);
        } else {
            setTheme(R.style.NoActionBar_Overlay);
        }
    }

    /**
     * Back does not simply finish: it returns RESULT_CANCELED together with the selection as it
     * stands, which the selector uses to restore its checked images.
     */
    @Override
    public void onBackPressed() {
        //使用类的路由
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15815801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15815801);
            return;
        }
        finishWithResult(RESULT_CANCELED);
    }
}
