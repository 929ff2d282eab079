/*
 * Gives each account-management test the `manage` object wired to `server` and an account "shop01"
 * with phone 86 13800000001. It also supplies helpers for signing in, typing into fields, and
 * reading the last started intent and toast. installManage runs before each subclass's own @Before
 * methods, so those can use `manage` and `account`.
 */
package com.meituan.epassport.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.meituan.epassport.base.EPassportTestBase;
import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import standin.epassport.EPassportStandInServer;
import standin.epassport.ManageStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The EPassport stand-in server with the account management paths, and a signed-in account.
 */
public abstract class ManageTestBase extends EPassportTestBase {
    protected ManageStandIn manage;
    protected EPassportStandInServer.Account account;

    @Before
    public void installManage() {
        manage = new ManageStandIn(server);
        account = server.addAccount("shop01", "abc123", 86, "13800000001");
    }

    /** Stores the token the server issues for the account, as a login does. */
    protected TokenBaseModel signIn(EPassportStandInServer.Account who) {
        Gson gson = new Gson();
        // Serialises the server's token object to JSON and reads it back as TokenBaseModel, so the
        // fields are matched by their JSON names.
        TokenBaseModel model = gson.fromJson(gson.toJson(server.token(who)), TokenBaseModel.class);
        DataStoreHelper.saveTokenModel(model);
        return model;
    }

    /**
     * Accepts either a plain EditText or the form widget that wraps one; any other view type
     * throws ClassCastException at the cast.
     */
    protected static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        EditText editText = view instanceof EditText ? (EditText) view
                : ((com.meituan.epassport.base.widgets.EPassportFormEditText) view).getEditText();
        editText.setText(text);
    }

    protected static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent from its queue when it returns it, so a second call
        // returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
