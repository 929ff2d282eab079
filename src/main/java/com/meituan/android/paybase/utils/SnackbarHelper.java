/*
 * Shows styled snackbar toasts and shows the latest one again on an activity that resumes shortly
 * after, so a toast raised while one screen hands off to another still appears on the screen that
 * ends up in front. One SnackbarHelper is created lazily and registers a single activity lifecycle
 * listener on the application. ToastConfig carries text, detail, type and duration; its show
 * passes it to showToast, which records it as the pending toast with a timestamp and calls
 * displayToast. displayToast remembers the target activity weakly, builds the view in buildToast
 * and shows it, and the resume listener compares against that activity to decide whether to show
 * again.
 */
package com.meituan.android.paybase.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.ui.widget.CustomSnackbar;
import com.sankuai.vss.yxsupplier.R;

import java.lang.ref.WeakReference;

public class SnackbarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so the double-checked lock in getInstance cannot hand out a partly built
     * instance to another thread.
     */
    public static volatile SnackbarHelper instance;
    /**
     * The last toast given to showToast; each call replaces it, the resume listener reads it, and
     * nothing clears it.
     */
    public ToastConfig pendingToast;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    static {
        Paladin.record(-3375326315216461676L);
    }

    /**
     * Settings for one toast; most setters return this for chaining, while the activity and
     * timestamp are filled in by SnackbarHelper when the toast is shown.
     */
    public static class ToastConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ToastUtils.ToastType type;
        public String message;
        public String detail;
        /**
         * Wall-clock milliseconds of the last showToast call, which opens the one-second window
         * for showing it again.
         */
        public long timestamp;
        public boolean longDuration;
        /**
         * Holds weakly the activity the toast was last displayed on, so a pending toast does not
         * keep a finished activity alive.
         */
        public WeakReference<Activity> activityRef;

        public WeakReference<Activity> getActivity() {
            return activityRef;
        }

        public String getMessage() {
            return message;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getDetail() {
            return detail;
        }

        public ToastUtils.ToastType getType() {
            return type;
        }

        public boolean isLongDuration() {
            return longDuration;
        }

        public void setActivity(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        public ToastConfig setLongDuration(boolean longDuration) {
            this.longDuration = longDuration;
            return this;
        }

        public ToastConfig setMessage(String message) {
            this.message = message;
            return this;
        }

        public void setTimestamp(long timestamp) {
            Object[] objArr = {timestamp};
            ChangeQuickRedirect changeQuickRedirect = ToastConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5986854)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5986854);
            } else {
                this.timestamp = timestamp;
            }
        }

        public ToastConfig setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public ToastConfig setType(ToastUtils.ToastType type) {
            this.type = type;
            return this;
        }

        public void show(Activity activity) {
            Object[] objArr = {activity};
            ChangeQuickRedirect changeQuickRedirect = ToastConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12733375)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12733375);
            } else {
                // Going through the shared helper makes this toast the pending one that the resume
                // check looks at.
                SnackbarHelper.obtain(activity).showToast(activity, this);
            }
        }
    }

    public SnackbarHelper(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = SnackbarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15558718)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15558718);
        } else {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                /**
                 * Called when an Activity is resumed.
                 */
                @Override
                public void onActivityResumed(Activity activity) {
                    // Example: shown on A at t=0 from A's onCreate; B resumes at t=400, 400 ≤ 1000
                    // and the stored activity is A, not B, so it shows on B and the stored
                    // activity becomes B; A resumes at t=1500, outside the window, so nothing
                    // happens. A cleared weak reference also counts as a different activity.
                    if (pendingToast != null && (System.currentTimeMillis() - pendingToast.getTimestamp()) <= 1000 && (pendingToast.getActivity() == null || pendingToast.getActivity().get() != activity)) {
                        // 一个push进Activity栈，会触发2次
                        // 若在第一个Activity的onCreate/onResume里面触发了showSnackbar，确保在最终Resumed的Activity显示
                        displayToast(activity, pendingToast);
                    }
                }

                /**
                 * Called when an Activity is started.
                 */
                @Override
                public void onActivityStarted(Activity activity) {
                }

                /**
                 * Called when an Activity is stopped.
                 */
                @Override
                public void onActivityStopped(Activity activity) {
                }

                /**
                 * Called when an Activity is paused.
                 */
                @Override
                public void onActivityPaused(Activity activity) {
                }

                /**
                 * Called when an Activity has saved its state for later recreation.
                 */
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                /**
                 * Called when an Activity is destroyed.
                 */
                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                /**
                 * Called when an Activity is created.
                 */
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }
            };
            // Registered on the application, so every activity's resume reaches this one listener
            // for as long as the instance lives.
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @MTPaySuppressFBWarnings({"DC_DOUBLECHECK"})
    public static SnackbarHelper getInstance(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = SnackbarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14108801)) {
            return (SnackbarHelper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14108801);
        }
        // The activity is used only on the first call, to build the instance and register the
        // listener; later calls ignore it.
        if (instance == null) {
            synchronized (SnackbarHelper.class) {
                if (instance == null) {
                    instance = new SnackbarHelper(activity);
                }
            }
        }
        return instance;
    }

    public final CustomSnackbar buildToast(Activity activity, ToastConfig config) {
        Object[] objArr = {activity, config};
        ChangeQuickRedirect changeQuickRedirect = SnackbarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11663030)) {
            return (CustomSnackbar) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11663030);
        }
        String message = config.getMessage();

        // The duration code passed is 0 when longDuration is set and -1 otherwise.
        CustomSnackbar snackbar = new CustomSnackbar(activity, message, config.isLongDuration() ? 0 : -1);
        // Background color and corner radius are applied before the layout check, so even an
        // unrecognised view gets them.
        snackbar.setBackgroundColor(activity.getResources().getColor(R.color.paybase__toast_background_color)).setCornerRadius(activity.getResources().getDimensionPixelSize(R.dimen.paybase__toast_radius));
        View snackbarView = snackbar.getView();
        // The text size, highlight and icon below depend on this LinearLayout layout; any other
        // view skips all three.
        if (!(snackbarView instanceof LinearLayout)) {
            // unknown snackbar view, return directly;
            return snackbar;
        }
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        if (textView != null){
            // The single-argument setTextSize takes sp units, so this sets 16sp.
            textView.setTextSize(16);
            // With a non-empty detail the text is replaced by ToastUtils.highlightText built from
            // the message, the detail and the paybase__black3 color; otherwise the plain message
            // stays.
            if (!TextUtils.isEmpty(config.getDetail())){
                textView.setText(ToastUtils.highlightText(message, config.getDetail(), activity.getResources().getColor(R.color.paybase__black3)));
            }
        }

        // Only the success and exception types get an icon; any other type, including null, leaves
        // typeView null and none is added.
        View typeView = null;
        // add icon
        if (ToastUtils.ToastType.TOAST_TYPE_SUCCESS == config.getType()) {
            typeView = View.inflate(activity, Paladin.trace(R.layout.paybase__toast_icon_right), null);
        } else if (ToastUtils.ToastType.TOAST_TYPE_EXCEPTION == config.getType()) {
            typeView = View.inflate(activity, Paladin.trace(R.layout.paybase__toast_icon_error), null);
        }

        if (typeView != null) {
            snackbar.addIconView(typeView);
        }
        return snackbar;
    }

    /**
     * Keeps {@code config} as the pending toast stamped with the current time and shows it on
     * {@code activity}. If another activity resumes within one second, the lifecycle callback
     * shows the pending toast again on that activity.
     *
     * @param activity activity from which we pop up the snackbar
     */
    public final void showToast(Activity activity, ToastConfig config) {
        Object[] objArr = {activity, config};
        ChangeQuickRedirect changeQuickRedirect = SnackbarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7165041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7165041);
            return;
        }
        pendingToast = config;
        // Stamping the time here starts the window in which the resume listener may show this
        // toast on another activity.
        pendingToast.setTimestamp(System.currentTimeMillis());
        displayToast(activity, config);
    }

    public final void displayToast(Activity activity, ToastConfig config) {
        Object[] objArr = {activity, config};
        ChangeQuickRedirect changeQuickRedirect = SnackbarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1288906)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1288906);
            return;
        }
        // Recording the activity here is what stops the listener from showing the toast again on
        // an activity that already displays it.
        config.setActivity(new WeakReference<Activity>(activity));
        CustomSnackbar toast = buildToast(activity, config);
        toast.show();
    }

    /**
     * Same as getInstance, used by ToastConfig.show.
     */
    public static SnackbarHelper obtain(Activity activity) {
        return getInstance(activity);
    }
}
