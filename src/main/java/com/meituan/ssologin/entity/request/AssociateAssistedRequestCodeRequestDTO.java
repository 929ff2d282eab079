/*
 * Two-string request body set in one step by its constructor. Unlike most request bodies in this
 * package it carries no device context, and both fields may be replaced through the setters.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Body of associateassisted/ticket: asks whether a colleague may assist the login of account.
 */
public class AssociateAssistedRequestCodeRequestDTO {
    /**
     * Static ChangeQuickRedirect field unused here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(4596391682929871791L);
    }

    public String account;
    public String clientId;

    /**
     * Stores account and clientId as given, null included.
     */
    public AssociateAssistedRequestCodeRequestDTO(String account, String clientId) {
        this.account = account;
        this.clientId = clientId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
