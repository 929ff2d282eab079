/*
 * Base activity that sends each touch to a SwipeBackHelper before normal dispatch. It saves fields
 * through BundlePersistUtils in onSaveInstanceState and restores them in onCreate when a saved
 * bundle exists. It keeps a destroyed flag that is set in onDestroy. The Home/Up menu item is
 * turned into a back press, and an IllegalStateException thrown during back handling is ignored.
 * Each overridden method, except isPageDestroyed, first offers the call to changeQuickRedirect,
 * and a dispatched call skips the body.
 */
package com.meituan.android.paybase.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.dianping.swipeback.SwipeBackHelper;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.common.utils.ActivityUtils;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.utils.BundlePersistUtils;
import com.meituan.android.paybase.utils.MTPayBaseClass;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基础Activity，包含左滑退出功能
 */
@MTPayBaseClass
@SuppressLint("Registered")
public class PayBaseActivity2 extends android.support.v7.app.AppCompatActivity implements SwipeBackHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, becomes true in onDestroy, and is reported by isPageDestroyed.
     */
    @MTPayNeedToPersist
    public boolean destroyed;
    /**
     * Created lazily in onCreate and kept if it already exists. Before onCreate it is null and
     * touches go straight to the superclass.
     */
    public SwipeBackHelper swipeBackHelper;

    static {
        Paladin.record(-4016250739038479655L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Object[] args = {motionEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13825971)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 13825971)).booleanValue();
        }
        // If the helper consumes the event, the || short-circuits and the superclass never sees
        // it. Otherwise normal dispatch decides the result.
        if ((this.swipeBackHelper != null ? this.swipeBackHelper.handleTouchEvent(motionEvent) : false) || super.dispatchTouchEvent(motionEvent)) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7516263)) {
            PatchProxy.accessDispatch(args, this, redirect, 7516263);
            return;
        }
        super.onCreate(bundle);
        // Runs after super.onCreate, and before saved fields are restored or the swipe helper
        // exists.
        ActivityUtils.onActivityCreated(this);
        // The bundle is null on a fresh launch, so restoring happens only when the activity is
        // recreated from saved state.
        if (bundle != null) {
            BundlePersistUtils.restoreFields(this, getClass(), bundle);
        }
        // The null check keeps an existing helper, for example one set by a subclass before
        // calling super.onCreate.
        if (this.swipeBackHelper == null) {
            this.swipeBackHelper = new SwipeBackHelper(this);
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11265296)) {
            PatchProxy.accessDispatch(args, this, redirect, 11265296);
            return;
        }
        // Set before super.onDestroy, so code run during the superclass teardown already sees the
        // page as destroyed.
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Object[] args = {menuItem};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16031465)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 16031465)).booleanValue();
        }
        // Only the Home/Up item is handled here. Every other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Up navigation reuses the back-press path, including its swallowed IllegalStateException,
        // and reports the item as consumed.
        onBackPressed();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5001725)) {
            PatchProxy.accessDispatch(args, this, redirect, 5001725);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Runs after the superclass has written its own state into the same bundle, and before
        // onCreate reads it back.
        BundlePersistUtils.saveFields(this, getClass(), bundle);
    }

    public boolean isPageDestroyed() {
        return this.destroyed;
    }

    @Override // com.dianping.swipeback.SwipeBackHelper.Callback
    public boolean isSwipeBackEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Reads the PayConfig singleton on every call, so a change there takes effect on the next
        // query.
        return PatchProxy.isSupport(args, this, redirect, 12810892) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 12810892)).booleanValue() : PayConfig.getInstance().isSwipeBackEnabled();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13878187)) {
            PatchProxy.accessDispatch(args, this, redirect, 13878187);
            return;
        }
        // An IllegalStateException thrown while the superclass handles back is caught and dropped,
        // so the activity does not crash. Any other exception still propagates.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6905931)) {
            PatchProxy.accessDispatch(args, this, redirect, 6905931);
            return;
        }
        // No extra work beyond the redirect check; subclasses overriding this should still call
        // super.
        super.onResume();
    }

    @Override // android.app.Activity
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12466927)) {
            PatchProxy.accessDispatch(args, this, redirect, 12466927);
            return;
        }
        // Like onResume, this only delegates to the superclass once no redirect claims the call.
        super.onStop();
    }
}
