/*
 * Persists login state as JSON strings in one CIPStorage channel opened in multi-process mode. It
 * keeps the current token model, a login history (with an optional password) capped at five
 * entries, newest first, and a list of related token models that is unique by account id. Every
 * read parses the stored JSON again and every save rewrites the whole value, so there is no
 * in-memory copy to keep in step. Each list save is therefore a read, change and write of the full
 * list. A missing or empty value reads as null for the token and as an empty, mutable list for the
 * lists.
 */
package com.meituan.epassport.base.datastore;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's stored state in CIPStorage: the signed-in token model and the accounts used on this
 * device, most recent first.
 */
public class DataStoreHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3646469601028406743L);
    }

    public static final String CHANNEL = "epassport";
    public static final String KEY_TOKEN_MODEL = "token_model";
    public static final String KEY_HISTORY = "history_accounts";
    public static final int MAX_HISTORY = 5;

    public static final Gson GSON = new Gson();

    /**
     * The storage is looked up again on each call with the SDK context, so every method here goes
     * through the same channel and mode.
     */
    public static CIPStorageCenter storage() {
        return CIPStorageCenter.instance(EPassportSdkManager.getContext(), CHANNEL, CIPStorageCenter.MODE_MULTI_PROCESS);
    }

    /**
     * A null model is ignored and the stored token stays as it was, so this cannot clear a
     * sign-in.
     */
    public static void saveTokenModel(TokenBaseModel model) {
        if (model == null) {
            return;
        }
        storage().setString(KEY_TOKEN_MODEL, GSON.toJson(model));
    }

    public static TokenBaseModel getTokenModel() {
        String json = storage().getString(KEY_TOKEN_MODEL, null);
        // Gson rebuilds the model from the stored JSON. Malformed JSON makes Gson throw instead of
        // returning null.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, TokenBaseModel.class);
    }

    /**
     * Returns null when nothing is stored or the stored model has no access-token part.
     */
    public static String getToken() {
        TokenBaseModel model = getTokenModel();
        if (model == null || model.getAccessToken() == null) {
            return null;
        }
        return model.getAccessToken().getAccessToken();
    }

    public static List<HistoryAccountInfo> getHistoryAccounts() {
        String json = storage().getString(KEY_HISTORY, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds HistoryAccountInfo objects and not
        // generic maps.
        return GSON.fromJson(json, new TypeToken<List<HistoryAccountInfo>>() {
        }.getType());
    }

    public static List<String> getHistoryLogins() {
        List<String> logins = new ArrayList<>();
        for (HistoryAccountInfo info : getHistoryAccounts()) {
            logins.add(info.getLogin());
        }
        return logins;
    }

    /**
     * Returns the first entry whose login matches exactly, compared null-safely, or null when none
     * matches.
     */
    public static HistoryAccountInfo getHistoryAccount(String login) {
        for (HistoryAccountInfo info : getHistoryAccounts()) {
            if (TextUtils.equals(info.getLogin(), login)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Puts the account first; a null password forgets any stored one.
     */
    public static void saveHistoryAccount(String login, String password) {
        List<HistoryAccountInfo> accounts = getHistoryAccounts();
        // Removes every entry with the same login, so one login never appears twice.
        for (Iterator<HistoryAccountInfo> it = accounts.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getLogin(), login)) {
                it.remove();
            }
        }
        accounts.add(0, new HistoryAccountInfo(login, password));
        // Drops from the end, the oldest entries, until at most MAX_HISTORY remain. Example: with
        // [a, b, c, d, e], saving c gives [c, a, b, d, e], and saving a new f gives [f, a, b, c,
        // d], which drops e.
        while (accounts.size() > MAX_HISTORY) {
            accounts.remove(accounts.size() - 1);
        }
        storage().setString(KEY_HISTORY, GSON.toJson(accounts));
    }

    public static final String KEY_RELATED = "related_accounts";

    public static TokenBaseModel getCurrentTokenModel() {
        return getTokenModel();
    }

    // Accounts added beside the signed-in one, newest first, one entry per account id.
    public static List<TokenBaseModel> getRelatedAccounts() {
        String json = storage().getString(KEY_RELATED, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, new TypeToken<List<TokenBaseModel>>() {
        }.getType());
    }

    /**
     * A model without a business account is skipped, because the de-duplication below needs its
     * id.
     */
    public static void saveRelatedAccount(TokenBaseModel model) {
        if (model == null || model.getBizAcct() == null) {
            return;
        }
        List<TokenBaseModel> accounts = getRelatedAccounts();
        for (Iterator<TokenBaseModel> it = accounts.iterator(); it.hasNext(); ) {
            TokenBaseModel account = it.next();
            // An entry with the same account id is replaced, not kept twice. Entries that lack a
            // business account are never matched and stay in the list.
            if (account.getBizAcct() != null && account.getBizAcct().getId() == model.getBizAcct().getId()) {
                it.remove();
            }
        }
        // The new or refreshed account goes to the front. This list is not trimmed to a maximum
        // size.
        accounts.add(0, model);
        storage().setString(KEY_RELATED, GSON.toJson(accounts));
    }

}
