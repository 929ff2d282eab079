/*
 * Two-tab header for a ViewPager, whose tab TextViews come from an inflated layout; tapping a tab
 * selects the matching page. Taps have no effect until setViewPager runs, because it creates the
 * one OnPageChangeListener shared by tab clicks and pager swipes. That listener recolours the tabs
 * only while the adapter has one or two pages. The selected tab gets one colour and is disabled,
 * and the other tab gets another colour and is enabled. With a single page, the second tab and the
 * divider are hidden.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.vss.yxsupplier.R;

public class TabIndicator extends LinearLayout {

    static {
        Paladin.record(-6842100095688701537L);
    }

    /**
     * Index 0 is the left tab and 1 is the right; getTabView returns null for any other index.
     */
    public TextView[] tabViews = new TextView[2];
    public ViewPager.OnPageChangeListener pageChangeListener;
    public ViewPager viewPager;
    public View middleDivider;

    public TabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Ignored until setViewPager has created the listener. Because the same listener is also
     * registered on the pager, setCurrentItem may deliver onPageSelected a second time; the
     * recolouring it repeats gives the same result.
     */
    private void onTabClicked(int index, View view) {
        if (pageChangeListener == null) {
            return;
        }
        //1.notify
        pageChangeListener.onPageSelected(index);
        //2.switch viewpager
        viewPager.setCurrentItem(index, true);
        //3.switch
        updateTabColors(index);
    }

    public final void initViews() {
        inflate(getContext(), Paladin.trace(R.layout.epassport_pretty_tab_indicator), this);
        tabViews[0] = findViewById(R.id.left_tab);
        tabViews[1] = findViewById(R.id.right_tab);
        middleDivider = findViewById(R.id.middle_divider);
        bindTabClick(0);
        bindTabClick(1);
    }

    public final void bindTabClick(int position) {
        final TextView tabView = getTabView(position);
        if (tabView == null) {
            return;
        }
        // position is captured for each tab, so each listener selects its own page.
        tabView.setOnClickListener(v -> TabIndicator.this.onTabClicked(position, v));
    }

    /**
     * Accepts only one or two pages; zero pages, more than two, or no adapter all stop the
     * recolouring.
     */
    public final boolean hasValidTabCount() {
        if (viewPager.getAdapter() == null) {
            return false;
        }
        int adapterCount = viewPager.getAdapter().getCount();
        //支持两个
        return !(adapterCount <= 0 || adapterCount > 2);
    }


    public final void updateTabColors(int selectedTab) {
        final TextView selected = getTabView(selectedTab);
        // 1 - selectedTab gives the other tab, so 0 pairs with 1 and 1 with 0. An out-of-range
        // index such as 2 gives -1, getTabView returns null and nothing changes.
        final TextView unselected = getTabView(1 - selectedTab);
        if (selected != null && unselected != null) {
            selected.setTextColor(getResources().getColor(R.color.epassport_pw_text));
            // A disabled selected tab does not fire its click listener when tapped again.
            selected.setEnabled(false);
            unselected.setTextColor(getResources().getColor(R.color.epassport_status_bar_color));
            unselected.setEnabled(true);
        }
    }

    /**
     * 共享同一个 OnPageChangeListener
     */
    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        createPageListener();
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Syncs the tab colours with the pager's current page right away, before any swipe or tap.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        int adapterCount = viewPager.getAdapter().getCount();
        if (adapterCount == 1) {
            middleDivider.setVisibility(GONE);
            tabViews[1].setVisibility(GONE);
        }
        for (int i = 0; i < adapterCount; i++) {
            final CharSequence title = viewPager.getAdapter().getPageTitle(i);
            // An empty page title keeps the text set in the layout.
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            // Adapters with more than two pages have no tab for the extra titles, so those titles
            // are skipped.
            if (tabViews.length > i) {
                tabViews[i].setText(title);
            }
        }
    }

    @Nullable
    public TextView getTabView(int index) {
        if (index < 0 || index > 1) {
            return null;
        }
        return tabViews[index];
    }

    public final void createPageListener() {
        pageChangeListener =
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        //check
                        if (!hasValidTabCount()) {
                            return;
                        }
                        //select
                        updateTabColors(position);
                    }
                };
    }

    public void setSelectedTabIndicatorColor(@android.support.annotation.ColorInt int color) {
    }


    public void setTabTextColors(@android.support.annotation.ColorInt int color) {
    }
}
