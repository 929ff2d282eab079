/*
 * Supplies the shared base for the module's dialog fragments. A subclass builds its dialog in
 * createDialog, and onCreateDialog links that dialog back to the fragment through attachFragment.
 * Fields marked MTPayNeedToPersist, including hideActionBar, are written to the state bundle by
 * PersistUtils in onSaveInstanceState and read back in onCreate. Every method first asks
 * PatchProxy whether a replacement is registered for its numeric id; if one is, the call is
 * dispatched there and the method's own body is skipped.
 */
package com.meituan.android.paybase.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.meituan.android.paybase.dialog.BaseDialog;
import com.meituan.android.paybase.utils.MTPayBaseClass;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paybase.utils.PersistUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MTPayBaseClass
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Shared by all instances and passed to every PatchProxy check together with that method's own
     * id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to true in the constructor, may be overwritten by state restore in onCreate, and is
     * read in onStart.
     */
    @MTPayNeedToPersist
    public boolean hideActionBar;

    public BaseDialogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12820247)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12820247);
            return;
        }
        this.hideActionBar = true;
    }

    /**
     * The result must be a BaseDialog, because attachFragment casts it without checking.
     */
    public abstract BaseDialog createDialog(Bundle savedInstanceState);

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13050008)) {
            return (Dialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13050008);
        }
        Dialog dialog = createDialog(savedInstanceState);
        attachFragment(dialog);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10526314)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10526314);
            return;
        }
        super.onCreate(savedInstanceState);
        // The bundle is null on a fresh creation, so restoring happens only on recreation;
        // otherwise the constructor defaults stay.
        if (savedInstanceState != null) {
            PersistUtils.restoreState(this, getClass(), savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Object[] objArr = {outState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2391604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2391604);
            return;
        }
        super.onSaveInstanceState(outState);
        // Runs after super so the persisted fields are added to the same bundle the framework has
        // just filled.
        PersistUtils.saveState(this, getClass(), outState);
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1292097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1292097);
            return;
        }
        super.onStart();
        // Checked on every start, so a value restored from saved state takes effect the next time
        // the fragment starts.
        if (this.hideActionBar) {
            d1().hide();
        }
    }

    /**
     * Apart from the patch check, this and onDismiss only pass the call through to DialogFragment.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 510418)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 510418);
            return;
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1647795)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1647795);
            return;
        }
        super.onDismiss(dialog);
    }

    /**
     * Public, so it can be called with any Dialog; one that is not a BaseDialog makes the cast
     * throw ClassCastException.
     */
    public void attachFragment(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4527650)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4527650);
        } else {
            ((BaseDialog) dialog).setFragment(this);
        }
    }
}
