/*
 * Confirmation dialog on SimpleDialogFragment that shows a title, the caller's content text, and
 * cancel and bind buttons, then reports the choice to a BindEmailListener. onCreate prepares the
 * builder. onViewCreated registers this fragment as the dialog's show listener, and onShow
 * subscribes to the two button clicks inside a CompositeSubscription that onDestroy ends. Confirm
 * only notifies the listener, while cancel notifies it and then dismisses.
 */
package com.meituan.epassport.manage.bindemail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.utils.ResourceUtils;
import com.meituan.epassport.base.utils.LocalizedStrings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.vss.yxsupplier.R;

import rx.subscriptions.CompositeSubscription;

/**
 * 该邮箱已经绑定其他，是否解绑
 */
public class EPassportAlreadyBindEmailDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2311836949827752919L);
    }

    public interface BindEmailListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Optional; when it is null, clicks still arrive, but confirm does nothing and cancel only
     * dismisses.
     */
    public BindEmailListener listener;

    /**
     * Collects the click subscriptions made in onShow so that onDestroy can end them all with one
     * call.
     */
    public CompositeSubscription subscriptions;

    public EPassportAlreadyBindEmailDialog() {
        Object[] params = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = EPassportAlreadyBindEmailDialog.changeQuickRedirect;
        // As in every method here, a redirect reported by PatchProxy.isSupport runs through
        // accessDispatch in place of the body below.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 9091248)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 9091248);
            return;
        }
        // The subscriptions field is created together with the fragment, so it is already non-null
        // when onShow and onDestroy use it.
        subscriptions = new CompositeSubscription();
    }

    private void onConfirmClick(Void none) {
        Object[] params = new Object[]{none};
        ChangeQuickRedirect changeQuickRedirect = EPassportAlreadyBindEmailDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 12890905)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12890905);
            return;
        }

        // The dialog stays open after a confirm; closing it is left to the listener or the caller.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(Void none) {
        Object[] params = new Object[]{none};
        ChangeQuickRedirect changeQuickRedirect = EPassportAlreadyBindEmailDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3427781)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3427781);
            return;
        }

        if (listener != null) {
            listener.onCancel();
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] params = new Object[]{savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = EPassportAlreadyBindEmailDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3031076)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3031076);
            return;
        }

        super.onCreate(savedInstanceState);

        // Each label is looked up through LocalizedStrings, using a key together with the bundled
        // resource string. The content comes from the fragment arguments under the key content, so
        // arguments must be set before onCreate, or getArguments() returns null and this throws.
        SimpleDialogFragment.DialogBuilder mBuilder = new SimpleDialogFragment.DialogBuilder()
                .setTitle(LocalizedStrings.get("ep_sdk_current_phone_bound_to_another_account",
                        ResourceUtils.getString(R.string.epassport_bind_phone_alert_dialog_title)))
                .setContent(getArguments().getString("content"))
                .setNegativeText(LocalizedStrings.get("ep_sdk_cancel",
                        ResourceUtils.getString(R.string.epassport_dialog_cancel)))
                .setPositiveText(LocalizedStrings.get("ep_sdk_bind_current_account",
                        ResourceUtils.getString(R.string.epassport_bind_phone_alert_dialog_bind)));
        setDialogBuilder(mBuilder);
    }

    @Override
    public void onDestroy() {
        Object[] params = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = EPassportAlreadyBindEmailDialog.changeQuickRedirect;

        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4593346)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4593346);
            return;
        }

        super.onDestroy();
        // Once unsubscribed, a CompositeSubscription stays closed, and any subscription added to
        // it later is unsubscribed at once.
        subscriptions.unsubscribe();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Object[] params = new Object[]{dialog};
        ChangeQuickRedirect changeQuickRedirect = EPassportAlreadyBindEmailDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 3577062)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3577062);
            return;
        }

        // The clicks are wired only once the dialog is showing, and each subscription goes into
        // subscriptions so it ends in onDestroy. Only the positive stream is shared before
        // subscribing.
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(getPositiveButton()).share().subscribe(none -> onConfirmClick(none)));
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(getNegativeButton()).subscribe(none -> onCancelClick(none)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Object[] params = new Object[]{view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = EPassportAlreadyBindEmailDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 8311463)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 8311463);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // Sends the dialog's show event to onShow, which is where the button clicks get wired.
        getDialog().setOnShowListener(this);
    }

    /**
     * The listener can be replaced at any time; each click reads whichever listener is current
     * when it arrives.
     */
    public void setListener(BindEmailListener listener) {
        this.listener = listener;
    }
}
