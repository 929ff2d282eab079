// Stand-in for Meituan Yoda (com.meituan.android.yoda), the risk-control verification SDK. Here
// the verification is a plain dialog in which the user enters the code sent to them; what they
// enter is the response code the server then checks.
package com.meituan.android.yoda;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.widget.EditText;

public class YodaConfirm {
    private final FragmentActivity activity;
    private final YodaResponseListener listener;

    private YodaConfirm(FragmentActivity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static YodaConfirm getInstance(FragmentActivity activity, YodaResponseListener listener) {
        return new YodaConfirm(activity, listener);
    }

    public void startConfirm(final String requestCode) {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle("安全验证")
                .setView(input)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> listener.onYodaResponse(requestCode, input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel(requestCode))
                .setOnCancelListener(dialog -> listener.onCancel(requestCode))
                .show();
    }
}
