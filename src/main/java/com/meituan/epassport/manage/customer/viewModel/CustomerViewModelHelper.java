/*
 * Gives static access to the CustomerViewModel scoped to a FragmentActivity, so any code holding
 * that activity reads and writes the same customer state. Each getter and setter looks the view
 * model up again through getViewModel and then forwards to it. copyToViewModel moves a batch of
 * fields from another CustomerViewModel instance into the one owned by the given activity.
 */
package com.meituan.epassport.manage.customer.viewModel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.WorkType;

/**
 * Activity 级别的 ViewModel 转接，方便直接使用。
 */
public class CustomerViewModelHelper {

    static {
        Paladin.record(8946752933494357718L);
    }

    /**
     * ViewModelProviders creates the instance on the first call for an activity and returns that
     * same instance afterwards, including across configuration changes, until the activity is
     * finally destroyed.
     */
    public static CustomerViewModel getViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(CustomerViewModel.class);
    }

    /**
     * Copies exactly ten fields into the activity's instance. extraInfo is not among them, so any
     * value already on the target stays. A null source throws NullPointerException at the first
     * getter call.
     */
    public static void copyToViewModel(FragmentActivity activity, CustomerViewModel customerViewModel) {
        // The target always comes from the activity's own store. The source can be any instance,
        // for example one obtained from another activity.
        CustomerViewModel target = getViewModel(activity);
        target.setAccountId(customerViewModel.getAccountId());
        target.setPassword(customerViewModel.getPassword());
        target.setCustomerId(customerViewModel.getCustomerId());
        target.setCustomerName(customerViewModel.getCustomerName());
        target.setCheckType(customerViewModel.getCheckType());
        target.setWorkType(customerViewModel.getWorkType());
        target.setResponseCode(customerViewModel.getResponseCode());
        target.setRequestCode(customerViewModel.getRequestCode());
        target.setPhone(customerViewModel.getPhone());
        target.setLogin(customerViewModel.getLogin());
    }

    public static String getAccountId(FragmentActivity activity) {
        return getViewModel(activity).getAccountId();
    }

    public static void setAccountId(FragmentActivity activity, String accountId) {
        getViewModel(activity).setAccountId(accountId);
    }

    public static int getCheckType(FragmentActivity activity) {
        return getViewModel(activity).getCheckType();
    }

    public static void setCheckType(FragmentActivity activity, int checkType) {
        getViewModel(activity).setCheckType(checkType);
    }

    public static String getPassword(FragmentActivity activity) {
        return getViewModel(activity).getPassword();
    }

    public static void setPassword(FragmentActivity activity, String password) {
        getViewModel(activity).setPassword(password);
    }

    public static String getCustomerId(FragmentActivity activity) {
        return getViewModel(activity).getCustomerId();
    }

    public static void setCustomerId(FragmentActivity activity, String customerId) {
        getViewModel(activity).setCustomerId(customerId);
    }

    public static String getCustomerName(FragmentActivity activity) {
        return getViewModel(activity).getCustomerName();
    }

    public static void setCustomerName(FragmentActivity activity, String customerName) {
        getViewModel(activity).setCustomerName(customerName);
    }

    /**
     * This helper has no setter for work type. Within this class, only copyToViewModel writes it.
     */
    public static WorkType getWorkType(FragmentActivity activity) {
        return getViewModel(activity).getWorkType();
    }

    public static String getResponseCode(FragmentActivity activity) {
        return getViewModel(activity).getResponseCode();
    }

    public static void setResponseCode(FragmentActivity activity, String responseCode) {
        getViewModel(activity).setResponseCode(responseCode);
    }

    public static String getRequestCode(FragmentActivity activity) {
        return getViewModel(activity).getRequestCode();
    }

    public static void setRequestCode(FragmentActivity activity, String requestCode) {
        getViewModel(activity).setRequestCode(requestCode);
    }

    public static String getPhone(FragmentActivity activity) {
        return getViewModel(activity).getPhone();
    }

    public static void setPhone(FragmentActivity activity, String phone) {
        getViewModel(activity).setPhone(phone);
    }

    public static String getLogin(FragmentActivity activity) {
        return getViewModel(activity).getLogin();
    }

    public static void setLogin(FragmentActivity activity, String login) {
        getViewModel(activity).setLogin(login);
    }

    /**
     * Assigns the field directly instead of going through a setter. The helper has no matching
     * getter.
     */
    public static void setExtraInfo(FragmentActivity activity, String extraInfo) {
        getViewModel(activity).extraInfo = extraInfo;
    }
}
