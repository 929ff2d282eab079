/*
 * Sends account-field changes to the manage API and reports the outcome to a ModifyPasswordView.
 * Each public modify method builds a one-entry map and passes it to modifyAccountInfo2. That
 * method shows progress, runs the request on the io scheduler and delivers the result on the main
 * thread to onModifyResponse or onModifyError. Every request subscription is collected in one
 * CompositeSubscription, so clearSubscriptions drops any callbacks still pending.
 */
package com.meituan.epassport.manage;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.utils.LogUtils;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.sankuai.vss.yxsupplier.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountModifyPresenter {

    public ModifyPasswordView view;
    /**
     * Holds every request started by modifyAccountInfo2 so clearSubscriptions can unsubscribe them
     * together; clear, unlike unsubscribe, leaves the composite usable for later requests.
     */
    public CompositeSubscription subscriptions;

    static {
        Paladin.record(2456565649383974080L);
    }

    public AccountModifyPresenter(ModifyPasswordView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    private void onModifyResponse(EPassportApiResponse response) {
        // A response that arrives after the view detached is only logged; progress is not hidden
        // and neither callback fires.
        if (!view.isViewAttached()) {
            LogUtils.log("SenseModify", "view has detached");
            return;
        }

        view.hideProgress();
        // Status code 0 counts as success; any other code shows the generic modify-failed string
        // rather than a server message.
        if (response.getStatus().getCode() == 0) {
            view.onSuccess();
        } else {
            view.onFail(ResourceUtils.getString(R.string.epassport_modify_failed));
        }
    }

    private void onModifyError(Throwable throwable) {
        try {
            view.hideProgress();

            // A ServerException supplies its own error message, while other throwables fall back
            // to getMessage, which may be null.
            String error = throwable instanceof ServerException ?
                    ((ServerException) throwable).getErrorMsg() :
                    throwable.getMessage();

            // A null or empty message becomes a fixed placeholder so onFail always receives some
            // text.
            if (TextUtils.isEmpty(error)) {
                error = "has err";
            }
            view.onFail(error);

            LogUtils.log("SenseModify", error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void modifyAccountInfo2(Map<String, String> modifyInfo) {
        view.showProgress();
        // The request runs on the io scheduler, and results switch to the main thread before
        // reaching the handlers, which touch the UI.
        subscriptions.add(ManageApiClient.getApi()
                .modifyAccountInfo(modifyInfo)
                .subscribeOn(Schedulers.io())
                .compose(ResponseRxHelper.apiResponseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onModifyResponse, this::onModifyError));
    }

    /**
     * For example, a name value "x" is sent as the single entry name=x; the contact and login
     * methods differ only in the key.
     */
    public void modifyName(String name) {
        Map<String, String> modifyInfo = new HashMap<>();
        modifyInfo.put("name", name);
        modifyAccountInfo2(modifyInfo);
    }

    public void modifyContact(String mobile) {
        Map<String, String> modifyInfo = new HashMap<>();
        modifyInfo.put("contact", mobile);
        modifyAccountInfo2(modifyInfo);
    }

    public void modifyLogin(String login) {
        Map<String, String> modifyInfo = new HashMap<>();
        modifyInfo.put("login", login);
        modifyAccountInfo2(modifyInfo);
    }

    public void clearSubscriptions() {
        subscriptions.clear();
    }
}
