/*
 * Static helpers that read and write find-account state kept in one FindAccountViewModel per
 * FragmentActivity, so screens that share an activity see the same values. Each accessor first
 * resolves that instance through getViewModel, then reads or sets a single property on it.
 * copyAccountInfo moves a batch of fields from another view model into the activity's instance.
 * Every method except getSessionId first asks PatchProxy whether a patch handles the call. If one
 * does, it returns the dispatched result instead of running its own body.
 */
package com.meituan.epassport.manage.customerv2.viewModel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FindAccountActivityHelper {
    /**
     * Shared patch hook that each guarded method passes to PatchProxy.isSupport and
     * accessDispatch, together with its own argument array and numeric method key.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, before any helper can be called.
        Paladin.record(-62522424904066843L);
    }

    /**
     * ViewModelProviders.of(activity) keys the instance to the activity's ViewModelStore. Repeated
     * calls with the same activity therefore return one object that outlives configuration
     * changes, while a different activity gets its own instance. Fragments must pass their host
     * activity to share the state.
     */
    public static FindAccountViewModel getViewModel(FragmentActivity activity) {
        // Arguments are packed into an array so a patch can receive them; the null target passed
        // alongside matches the method being static.
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        // When a patch claims this call, its result is cast back to the view model type and the
        // provider lookup below never runs.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2374812)) {
            return (FindAccountViewModel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2374812);
        }
        return ViewModelProviders.of(activity).get(FindAccountViewModel.class);
    }


    /**
     * Copies ten fields, from account id through login, from viewModel into the activity's
     * instance one setter at a time. The hide-legal-person flag, find category and legal person
     * name are not among them, so the target keeps its current values for those. If viewModel
     * already is the activity's instance, each setter just writes back its own value.
     */
    public static void copyAccountInfo(FragmentActivity fragmentActivity, FindAccountViewModel viewModel) {
        Object[] objArr = {fragmentActivity, viewModel};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3640007)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3640007);
            return;
        }
        // Resolved before reading the source, so the copy lands in the instance tied to
        // fragmentActivity, which may be a different object from viewModel.
        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setAccountId(viewModel.getAccountId());
        local.setPassword(viewModel.getPassword());
        local.setCustomerId(viewModel.getCustomerId());
        local.setCustomerName(viewModel.getCustomerName());
        local.setCheckType(viewModel.getCheckType());
        local.setWorkType(viewModel.getWorkType());
        local.setResponseCode(viewModel.getResponseCode());
        local.setRequestCode(viewModel.getRequestCode());
        local.setPhone(viewModel.getPhone());
        local.setLogin(viewModel.getLogin());
    }

    /**
     * Writes through to the shared instance, so a later getAccountId with the same activity
     * returns mAccountId.
     */
    public static void setAccountId(FragmentActivity fragmentActivity, String mAccountId) {
        Object[] objArr = {fragmentActivity, mAccountId};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5655059)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5655059);
            return;
        }
        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setAccountId(mAccountId);
    }

    public static String getAccountId(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6880933)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6880933);
        }
        // Returns whatever was last stored on this activity's instance, whether it came from
        // setAccountId or copyAccountInfo.
        FindAccountViewModel local = getViewModel(fragmentActivity);
        return local.getAccountId();
    }


    public static void setCheckType(FragmentActivity fragmentActivity, int mCheckType) {
        // The primitive int is boxed so it fits the Object[] handed to the patch dispatcher.
        Object[] objArr = {fragmentActivity, new Integer(mCheckType)};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15748020)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15748020);
            return;
        }
        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setCheckType(mCheckType);
    }

    public static int getCheckType(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9437411)) {
            // accessDispatch yields an Object, so a patched result is cast to Integer and unboxed
            // to the int return type.
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9437411)).intValue();
        }
        FindAccountViewModel local = getViewModel(fragmentActivity);

        return local.getCheckType();
    }

    public static void setCustomerId(FragmentActivity fragmentActivity, String mCustomerId) {
        Object[] objArr = {fragmentActivity, mCustomerId};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7638026)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7638026);
            return;
        }
        // Only the customer id changes; the customer name is set separately through
        // setCustomerName.
        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setCustomerId(mCustomerId);
    }

    public static void setCustomerName(FragmentActivity fragmentActivity, String mCustomerName) {
        Object[] objArr = {fragmentActivity, mCustomerName};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7890803)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7890803);
            return;
        }
        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setCustomerName(mCustomerName);
    }

    /**
     * Returns the work type as last stored on this activity's instance, for example by
     * copyAccountInfo.
     */
    public static WorkType getWorkType(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2622894)) {
            return (WorkType) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2622894);
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        return local.getWorkType();
    }

    public static String getLogin(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14949852)) {
            return ((String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14949852));
        }

        // Reads the login value shared by every screen hosted by fragmentActivity.
        FindAccountViewModel local = getViewModel(fragmentActivity);
        return local.getLogin();
    }

    public static void setLogin(FragmentActivity fragmentActivity, String mLogin) {
        Object[] objArr = {fragmentActivity, mLogin};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13776329)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13776329);
            return;
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setLogin(mLogin);
    }

    /**
     * The stored phone is also one of the fields copyAccountInfo carries over.
     */
    public static void setPhone(FragmentActivity fragmentActivity, String phone) {
        Object[] objArr = {fragmentActivity, phone};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14602773)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14602773);
            return;
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setPhone(phone);
    }

    public static boolean getHideLegalPersonInfo(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1347723)) {
            // The dispatched value is cast to Boolean and auto-unboxed into the primitive return
            // type.
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1347723);
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        return local.getHideLegalPersonInfo();
    }

    public static void setHideLegalPersonInfo(FragmentActivity fragmentActivity, boolean hideLegalPersonInfo) {
        // The flag travels to the patch as a Byte, 1 for true and 0 for false, inside the argument
        // array.
        Object[] objArr = {fragmentActivity, new Byte(hideLegalPersonInfo ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14381120)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14381120);
            return;
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setHideLegalPersonInfo(hideLegalPersonInfo);
    }

    /**
     * The category is held only on the view model, and copyAccountInfo does not carry it, so it
     * must be set on this activity's instance directly.
     */
    public static String getFindCategory(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14425822)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14425822);
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        return local.getFindCategory();
    }

    public static void setFindCategory(FragmentActivity fragmentActivity, String findCategory) {
        Object[] objArr = {fragmentActivity, findCategory};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12006171)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12006171);
            return;
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setFindCategory(findCategory);
    }

    /**
     * Reads the legal person name shared across the activity; copyAccountInfo leaves this field
     * untouched.
     */
    public static String getLegalPersonName(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 750930)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 750930);
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        return local.getLegalPersonName();
    }

    public static void setLegalPersonName(FragmentActivity fragmentActivity, String legalPersonName) {
        Object[] objArr = {fragmentActivity, legalPersonName};
        ChangeQuickRedirect changeQuickRedirect = FindAccountActivityHelper.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2021284)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2021284);
            return;
        }

        FindAccountViewModel local = getViewModel(fragmentActivity);
        local.setLegalPersonName(legalPersonName);
    }

    /**
     * Returns the view model's response code as the session id. With no PatchProxy check, this
     * body always runs.
     */
    public static String getSessionId(FragmentActivity fragmentActivity) {
        return getViewModel(fragmentActivity).getResponseCode();
    }
}
