package com.meituan.epassport.manage.customerv2.findaccount;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;

import java.util.List;

/**
 * The account step of the recovery (second version) as its presenter sees it.
 */
public interface FindAccountView {

    /**
     * Shown while a request runs. hideProgress comes before every result or error.
     */
    void showProgress();

    void hideProgress();

    FragmentActivity getHostActivity();

    // The accounts of the given person or company.
    void showAccountList(List<CustomerAccountInfo.AccountInfo> accounts);

    /**
     * Search failures, including the NO_ACCOUNT error built when nothing was found.
     */
    void onRequestError(Throwable e);

    // The chosen account's ways of verification.
    void onCategoryChanged(CategoryInfo category);

    /**
     * Failures of loading the chosen account's verification ways.
     */
    void onSubmitInfoError(Throwable e);
}
