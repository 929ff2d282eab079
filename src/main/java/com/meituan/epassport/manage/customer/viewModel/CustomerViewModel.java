/*
 * Holds the values the first-version recovery collects, as plain fields with getters and setters.
 * As a ViewModel it can outlive a configuration change of its owner. As a Serializable it can also
 * be put into an Intent or a Bundle. Java serialization writes every non-transient field, so a
 * field whose type cannot be serialized makes the write throw NotSerializableException.
 */
package com.meituan.epassport.manage.customer.viewModel;

import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * What the account recovery (first version) has gathered so far: the chosen account and
 * customer, the risk-check codes, the phone and the new password.
 */
public class CustomerViewModel extends ViewModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3850519360337283006L);
    }

    public String accountId;
    public String password;
    public String customerId;
    public String customerName;
    public int checkType;
    /**
     * WorkType is written with the rest of the object, so a non-null value must itself be
     * serializable.
     */
    public WorkType workType;
    public String responseCode;
    public String requestCode;
    public String phone;
    public String login;
    /**
     * extraInfo has no getter or setter, so it is reached only as the public field.
     */
    public String extraInfo;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public WorkType getWorkType() {
        return workType;
    }

    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
