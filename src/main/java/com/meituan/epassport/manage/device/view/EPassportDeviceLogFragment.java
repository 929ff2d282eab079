/*
 * Shows a paged list of login records, one row per record, with a date header above the first
 * record of each day. Paging is cursor-based: a refresh resets the cursor to 0, and each further
 * load sends the login timestamp of the last record received. Results come back through showLogs
 * or onLoadError. pageIndex decides whether a response replaces or extends the shared logs list,
 * which the inner adapter reads by position. lastDay carries over between pages, so a day split
 * across two pages still gets only one header. refreshLayout and adapter are set in onViewCreated,
 * so refresh and load may only run after it.
 */
package com.meituan.epassport.manage.device.view;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.error.ErrorConverter;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.theme.ThemeConfig;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.widgets.loadrefreshlayout.EpassportRecyclerRefreshLayout;
import com.meituan.epassport.base.widgets.loadrefreshlayout.OnLoadListener;
import com.meituan.epassport.base.widgets.loadrefreshlayout.LoadMoreAdapter;
import com.meituan.epassport.manage.device.contract.DeviceLogView;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.device.presenter.DeviceLogPresenter;
import com.sankuai.vss.yxsupplier.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class EPassportDeviceLogFragment extends BaseFragment implements DeviceLogView, SwipeRefreshLayout.OnRefreshListener, OnLoadListener {
    /**
     * Sent as the page size with every request, and also used as the threshold: a page shorter
     * than this is treated as the last one.
     */
    public static int pageSize = 20;
    public DeviceLogPresenter presenter;
    public EpassportRecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LogAdapter adapter;
    /**
     * Read from the host activity's intent extra "device_log_tips". When it is null or empty, the
     * tips view is hidden.
     */
    public String tips;

    /**
     * Records gathered across all pages so far. The adapter indexes into this list, and showLogs
     * pushes its size to the adapter after each change.
     */
    public List<DeviceLogInfo.loginLogInfo> logs = new ArrayList<>();
    /**
     * Paging cursor: the login timestamp of the last record shown, or 0 for a fresh first page.
     */
    public long lastTimestamp = 0;
    /**
     * 0 means the next response is a first page that replaces logs. Any higher value means the
     * response is appended.
     */
    public int pageIndex = 0;
    /**
     * Login day of the most recent record given a header. It is reset on refresh so that the day
     * comparison starts over.
     */
    public String lastDay = "";

    static {
        Paladin.record(-5357563749217657278L);
    }

    public EPassportDeviceLogFragment() {
    }

    public static EPassportDeviceLogFragment newInstance() {
        return new EPassportDeviceLogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before the view exists, so that it can be released in onPause,
        // onHiddenChanged and onDestroy.
        presenter = new DeviceLogPresenter(this);
        tips = getActivity().getIntent().getStringExtra("device_log_tips");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SimpleActionBar) view.findViewById(R.id.action_bar)).initNavigation();
        TextView tips_text = (TextView) view.findViewById(R.id.device_log_tips);
        if (TextUtils.isEmpty(tips)) {
            tips_text.setVisibility(View.GONE);
        } else {
            tips_text.setText(tips);
            tips_text.setVisibility(View.VISIBLE);
        }
        refreshLayout = (EpassportRecyclerRefreshLayout) view.findViewById(R.id.device_swipe_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.device_recyclerview);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new LogAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Starts the first request. Load-more stays off until showLogs receives a non-empty page
        // and turns it on.
        loadData();
        disableLoadMore();
    }

    @Override
    public void onRefresh() {
        // All three paging fields are reset together, so the response clears the list and date
        // headers restart from scratch.
        pageIndex = 0;
        lastDay = "";
        lastTimestamp = 0;
        presenter.loadDeviceLogs(EPassportSdkManager.getToken(), lastTimestamp, pageSize);
    }

    @Override
    public void onLoad() {
        // Incremented before the request so that showLogs appends the result instead of replacing
        // the list.
        pageIndex++;
        refreshLayout.setLoadEnable(true);
        presenter.loadDeviceLogs(EPassportSdkManager.getToken(), lastTimestamp, pageSize);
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
        return getActivity();
    }

    @Override
    public void showLogs(DeviceLogInfo loginList) {
        // Drops the result if the host activity is no longer valid, for example when a response
        // arrives after the screen has been left.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Both indicators are stopped because the same callback answers both refresh and load-more
        // requests.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        if ((loginList != null && loginList.getLoginLogs() != null && loginList.getLoginLogs().size() > 0)) {
            refreshLayout.setLoadEnable(true);
            if (pageIndex == 0) {
                logs.clear();
            }
            List<DeviceLogInfo.loginLogInfo> logInfoList = loginList.getLoginLogs();
            markShowDate(logInfoList);
            logs.addAll(logInfoList);
            adapter.setDataCount(logs.size());
            // The last record's timestamp becomes the next cursor. For example, if a 20-record
            // page ends at timestamp T, the next onLoad requests records from T.
            lastTimestamp = logInfoList.get(logInfoList.size() - 1).getLoginTimestamp();
            // If 20 are requested and 13 come back, the footer shows that there is no more data
            // and loading stops. If exactly 20 come back, loading stays on, and the next empty
            // page ends it through the else branch.
            if (logInfoList.size() < pageSize) { //已加载完毕
                refreshLayout.showNoMoreData();
                refreshLayout.setLoadEnable(false);
            }
        } else {
            // An empty page after the first one marks the end of the data. An empty first page
            // instead clears the list and shows a no-data message.
            if (pageIndex != 0) {
                refreshLayout.showNoMoreData();
                refreshLayout.setLoadEnable(false);
            } else {
                showMessage("暂无数据");
                logs.clear();
                adapter.setDataCount(logs.size());
            }
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // Stops only the indicator that matches the failed request. pageIndex is left as it is.
        if (pageIndex != 0) {
            refreshLayout.setLoading(false);
        } else {
            refreshLayout.setRefreshing(false);
        }
        // The message is shown only when the converted exception exists and is flagged for
        // display.
        EpassportException exception = ErrorConverter.getInstance().convert(e);
        if (exception != null && exception.isShow()) {
            showMessage(exception.getShowMessage());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_device_log), container, false);
    }

    public final void loadData() {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onHiddenChanged(hidden);
    }

    public final void disableLoadMore() {
        refreshLayout.setLoadEnable(false);
    }

    /**
     * The item count is not read from logs here. showLogs supplies it through setDataCount, so the
     * list and the count must always be changed together.
     */
    public class LogAdapter extends LoadMoreAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new LogViewHolder(LayoutInflater.from(getActivity()).inflate(Paladin.trace(R.layout.epassport_device_log_item), parent, false));
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            LogViewHolder viewHolder = (LogViewHolder) holder;
            DeviceLogInfo.loginLogInfo logInfo = logs.get(position);
            // A null or empty device model falls back to a fixed unknown-device label.
            viewHolder.nameText.setText(TextUtils.isEmpty(logInfo.getDeviceModel()) ? "未知设备" : logInfo.getDeviceModel());
            viewHolder.typeText.setText(logInfo.getLoginType());
            viewHolder.timeText.setText(logInfo.getLastLoginTime());
            // Device type 1 gets the phone icon; every other value gets the computer icon.
            if (logInfo.getDeviceType() == 1) {
                viewHolder.deviceIcon.setBackgroundResource(Paladin.trace(R.drawable.epassport_device_phone));
            } else {
                viewHolder.deviceIcon.setBackgroundResource(Paladin.trace(R.drawable.epassport_device_mac));
            }
            // Row views are recycled, so header visibility must be set in both branches, or a
            // header could linger on a reused row.
            if (!logInfo.isShowDate()) {
                viewHolder.topLayout.setVisibility(View.GONE);
            } else {
                viewHolder.topLayout.setVisibility(View.VISIBLE);
                if (isToday(logInfo.getLoginTimestamp())) {
                    viewHolder.timeIcon.setBackgroundResource(Paladin.trace(R.drawable.epassport_device_date_selected));
                    // Only the selected icon is tinted, using the theme colour. The normal icon
                    // keeps its own colour.
                    viewHolder.timeIcon.getBackground().setColorFilter(ThemeConfig.colors.getThemeColor(), PorterDuff.Mode.SRC_IN);
                    viewHolder.dateText.setText("今天");
                } else {
                    viewHolder.timeIcon.setBackgroundResource(Paladin.trace(R.drawable.epassport_device_date_normal));
                    viewHolder.dateText.setText(logInfo.getLastLoginDay());
                }
            }
        }

        public class LogViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout topLayout;
            public TextView dateText;
            public TextView nameText;
            public TextView typeText;
            public TextView timeText;
            public ImageView timeIcon;
            public ImageView deviceIcon;

            public LogViewHolder(View itemView) {
                super(itemView);
                topLayout = (LinearLayout) itemView.findViewById(R.id.ll_device_top);
                dateText = (TextView) itemView.findViewById(R.id.tv_device_date);
                nameText = (TextView) itemView.findViewById(R.id.tv_device_name);
                typeText = (TextView) itemView.findViewById(R.id.tv_login_type);
                timeText = (TextView) itemView.findViewById(R.id.tv_login_time);
                timeIcon = (ImageView) itemView.findViewById(R.id.iv_time_icon);
                deviceIcon = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            }
        }
    }

    // Only the first entry of each day gets a date header
    public final void markShowDate(List<DeviceLogInfo.loginLogInfo> logInfoList) {
        // Example: page 1 has days A, A, B and page 2 has B, C. Headers go on the first A, the
        // first B and C. Page 2's B gets no header because lastDay is still B from page 1.
        for (DeviceLogInfo.loginLogInfo logInfo : logInfoList) {
            if (!lastDay.equals(logInfo.getLastLoginDay())) {
                logInfo.setShowDate(true);
                lastDay = logInfo.getLastLoginDay();
            } else {
                logInfo.setShowDate(false);
            }
        }
    }

    // Compares whole days since the epoch; seconds is a Unix timestamp in seconds
    public final boolean isToday(long seconds) {
        // Both sides are shifted by the local zone offset and divided into whole days, so "today"
        // follows local midnight; 86400 seconds make one day.
        TimeZone zone = TimeZone.getDefault();
        long nowMillis = System.currentTimeMillis();
        long localNow = nowMillis / 1000 + zone.getOffset(nowMillis) / 1000;
        long localSeconds = seconds + zone.getOffset(seconds * 1000) / 1000;
        // Example in a zone at UTC+8 (offset 28800 s): a timestamp of 0 becomes local second
        // 28800, and 28800 / 86400 gives day 0. It matches only if the current local time also
        // falls in day 0.
        if ((int) (localSeconds / (24 * 60 * 60)) == (int) (localNow / (24 * 60 * 60))) {
            return true;
        }
        return false;
    }
}
