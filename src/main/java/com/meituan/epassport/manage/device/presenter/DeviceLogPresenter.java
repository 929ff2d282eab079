/*
 * Requests one page of login records and hands the reply's data to the view's showLogs, or the
 * failure to onLoadError. Calls run on the io scheduler and reply on the main thread. Requests
 * join a CompositeSubscription that onDestroy clears.
 */
package com.meituan.epassport.manage.device.presenter;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.LifecycleListener;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.manage.device.contract.DeviceLogView;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the login log page by page: the logins older than lastTimestamp (0 for the first page),
 * at most pageSize of them.
 */
public class DeviceLogPresenter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7300458061339780154L);
    }

    public DeviceLogView view;
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public DeviceLogPresenter(DeviceLogView view) {
        this.view = view;
    }

    public void loadDeviceLogs(String token, long lastTimestamp, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // Both numbers go as decimal text; for example, a first page with pageSize 20 sends
        // lastTimestamp "0" and pageSize "20".
        params.put("lastTimestamp", String.valueOf(lastTimestamp));
        params.put("pageSize", String.valueOf(pageSize));
        subscriptions.add(ManageApiClient.getApi().getDeviceLogs(params)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> view.showLogs(response.getData()), view::onLoadError));
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }
}
