/*
 * Holds the state of an account-finding flow as public mutable fields, each with a getter and
 * setter that only read or overwrite it, with no validation or derived values. Because it is a
 * ViewModel and Serializable, the same object can be kept by the lifecycle framework or passed
 * around in serialized form. toString gives a one-line dump of the fields for logging, with the
 * password value hidden.
 */
package com.meituan.epassport.manage.customerv2.viewModel;

import android.arch.lifecycle.ViewModel;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class FindAccountViewModel extends ViewModel implements Serializable {
    static {
        Paladin.record(-6693181711337701844L);
    }

    /**
     * Static hook read by PatchProxy in toString; when isSupport reports true for it, toString
     * returns the dispatched result instead of building its own string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String login;
    public String accountId;
    public WorkType workType;
    public String customerId;
    public String customerName;
    public String phone;
    public String responseCode;
    public String requestCode;
    /**
     * Primitive, so it reads as 0 until setCheckType is called.
     */
    public int checkType;
    public String findCategory;
    public String legalPersonName;
    /**
     * Reads as false until set; the getter uses the get prefix rather than is.
     */
    public boolean hideLegalPersonInfo;
    /**
     * 密码
     */
    public String password;

    public String getAccountId() {
        return accountId;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFindCategory() {
        return findCategory;
    }

    public boolean getHideLegalPersonInfo() {
        return hideLegalPersonInfo;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public WorkType getWorkType() {
        return workType;
    }

    /**
     * Setters store the argument as given, including null, with no checks.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setFindCategory(String findCategory) {
        this.findCategory = findCategory;
    }

    public void setHideLegalPersonInfo(boolean hideLegalPersonInfo) {
        this.hideLegalPersonInfo = hideLegalPersonInfo;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }

    @Override
    public String toString() {
        // The same method id 391861 is passed to both the check and the dispatch, and an empty
        // argument array matches toString taking no parameters.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 391861)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 391861);
        }
        // Null fields print as "null", and workType prints through its own toString. The password
        // field is masked in the output.
        return "CustomerViewModel{" + "accountId='" + accountId + '\'' + ", " + "login='" + login + '\'' + ", " + "checkType=" + checkType + ", " + "customerId='" + customerId + '\'' + ", " + "customerName='" + customerName + '\'' + ", " + "phone='" + phone + '\'' + ", " + "requestCode='" + requestCode + '\'' + ", " + "responseCode='" + responseCode + '\'' + ", " + "workType=" + workType + '\'' + ", findCategory=" + findCategory + "', legalPersonName=" + legalPersonName + "', hideLegalPersonInfo=" + hideLegalPersonInfo + "', password='" + (password == null ? null : "***") + '\'' + '}';
    }
}
