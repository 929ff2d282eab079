/*
 * Drives the identity-based customer search against ManageApiClient for a FindByIdView.
 * loadQualificationTypes fetches the qualification-type map, findCustomerAccounts queries accounts
 * by customer type and identity fields, and submitInfo sends the chosen account together with two
 * codes and a reset flag. Every request runs on the IO scheduler, delivers on the main thread and
 * is added to the inherited subscriptions. The first two use ResponseSubscriber instances wrapped
 * in SelfSafeSubscriber that reach the view through getView, while submitInfo uses lambdas that
 * forward to onSubmitSuccess and onSubmitError.
 */
package com.meituan.epassport.manage.customer.find.byid;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.SelfSafeSubscriber;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customer.find.CustomerFindBasePresenter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindByIdPresenterImpl extends CustomerFindBasePresenter implements FindByIdPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FindByIdView view;

    static {
        Paladin.record(-8600169802703832755L);
    }

    public FindByIdPresenterImpl(FindByIdView view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this,
                changeQuickRedirect, 8872149)) {
            PatchProxy.accessDispatch(new Object[]{view}, this,
                    changeQuickRedirect, 8872149);
            return;
        }
        this.view = view;
    }

    @Override
    public void loadQualificationTypes() {
        if (PatchProxy.isSupport(new Object[0], this,
                changeQuickRedirect, 7875369)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, 7875369);
            return;
        }
        // This request shows no loading indicator and sends an empty parameter map.
        subscriptions.add(ManageApiClient.getApi()
                .getQualificationTypes(new HashMap<>())
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(
                        new ResponseSubscriber<EPassportApiResponse<QualificationTypesInfo>>() {
                            @Override
                            public void onNext(EPassportApiResponse<QualificationTypesInfo> response) {
                                // A null or empty map is ignored, so the view keeps whatever types
                                // it already shows.
                                if (response != null && response.getData() != null
                                        && response.getData().getQualificationTypes() != null
                                        && response.getData().getQualificationTypes().size() != 0) {
                                    Map<String, String> types = response.getData().getQualificationTypes();
                                    getView(FindByIdPresenterImpl.this).showQualificationTypes(types);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Load failures go to showLoadError, which is separate from the
                                // showRequestError used for the account search.
                                getView(FindByIdPresenterImpl.this).showLoadError(e);
                            }
                        })));
    }

    @Override
    public void findCustomerAccounts(
            final int customerType,
            String identificationCode,
            String identificationNumber,
            String qualificationMark
    ) {
        // The int is boxed into an Integer so it fits the Object array passed to the redirect
        // check.
        if (PatchProxy.isSupport(new Object[]{new Integer(customerType), identificationCode, identificationNumber, qualificationMark}, this,
                changeQuickRedirect, 7090465)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(customerType), identificationCode, identificationNumber, qualificationMark}, this,
                    changeQuickRedirect, 7090465);
            return;
        }
        Map<String, String> args = new HashMap<>();
        // customerType is sent as a decimal string, so 2 becomes "2".
        args.put("customerType", String.valueOf(customerType));
        // identificationCode is sent under "customerCode" and identificationNumber under
        // "customerName".
        args.put("customerCode", identificationCode);
        args.put("customerName", identificationNumber);
        args.put("qualificationType", qualificationMark);

        this.subscriptions.add(ManageApiClient.getApi()
                .getCustomerAcctInfos(args)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(new SelfSafeSubscriber<>(
                        new ResponseSubscriber<EPassportApiResponse<CustomerAccountInfo>>() {
                            @Override
                            public void onNext(EPassportApiResponse<CustomerAccountInfo> response) {
                                getView(FindByIdPresenterImpl.this).hideLoading();

                                if (response != null && response.getData() != null
                                        && response.getData().getCustomerAcctInfos() != null
                                        && response.getData().getCustomerAcctInfos().size() != 0) {
                                    getView(FindByIdPresenterImpl.this).showCustomerAccounts(response.getData().getCustomerAcctInfos());
                                } else {
                                    // An empty result is reported as a toast rather than an error.
                                    // With customerType 2 the message is about the qualification
                                    // number; with any other value it is about the name and
                                    // ID-number pair.
                                    ToastUtils.show(getView(FindByIdPresenterImpl.this).getActivity(), customerType == 2 ? "资质编号错误" : "姓名-身份证号关联账号不存在");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Loading is hidden before the error is shown, which matches the
                                // success path.
                                getView(FindByIdPresenterImpl.this).hideLoading();

                                getView(FindByIdPresenterImpl.this).showRequestError(e);
                            }
                        }))
        );
    }

    @Override
    public void submitInfo(
            String accountId,
            String customerId,
            String customerName,
            int submitType,
            boolean wechat
    ) {
        // The boolean is passed to the redirect as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{accountId, customerId, customerName, new Integer(submitType), new Byte(wechat ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, 2133531)) {
            PatchProxy.accessDispatch(new Object[]{accountId, customerId, customerName, new Integer(submitType), new Byte(wechat ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, 2133531);
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("accountId", accountId);
        // customerId is sent as "requestCode" and customerName as "responseCode".
        args.put("requestCode", customerId);
        args.put("responseCode", customerName);
        args.put("customerType", String.valueOf(submitType));
        // The map holds Object values, so the wechat flag is sent under "resetPassword" as a
        // Boolean and not as a string.
        args.put("resetPassword", wechat);

        Subscription subscription = ManageApiClient.getApi()
                .infoSubmit(args)
                .compose(ResponseRxHelper.apiResponseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(view::showLoading)
                .subscribe(response -> {
                    onSubmitSuccess(response);
                }, e -> {
                    onSubmitError(e);
                });
        subscriptions.add(subscription);
    }

    private void onSubmitSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this,
                changeQuickRedirect, 11816420)) {
            PatchProxy.accessDispatch(new Object[]{response}, this,
                    changeQuickRedirect, 11816420);
            return;
        }
        // The response body is not inspected: any successful emission calls onInfoSubmitted.
        view.hideLoading();
        view.onInfoSubmitted();
    }

    private void onSubmitError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this,
                changeQuickRedirect, 12510069)) {
            PatchProxy.accessDispatch(new Object[]{e}, this,
                    changeQuickRedirect, 12510069);
            return;
        }
        view.hideLoading();
        view.onInfoSubmitError(e);
    }

    // Gives the anonymous subscribers access to the view.
    public static FindByIdView getView(FindByIdPresenterImpl presenter) {
        // Returns the field set in the constructor.
        return presenter.view;
    }
}
