/*
 * Drives the account-recovery screens under Robolectric against the `manage` and `server` objects
 * from ManageTestBase, and checks both what the screens show and what ends up on `account`. Before
 * each test a customer record keyed by the account id is put in place. The second-version tests
 * depend on that record's code and its ways array. Each test clicks through the steps in the order
 * the screens require and waits on a condition before each next step. The two private helpers run
 * in a fixed order, because bindNewPhone waits for a field that appears only after
 * verifyByLegalPersonPhone has finished.
 */
package com.meituan.epassport.manage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.customer.operator.OperatorAuthenticationFragment;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelHelper;
import com.meituan.epassport.manage.customerv2.CustomerFindManagerActivity;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountActivityHelper;
import com.meituan.epassport.manage.forgot.view.EPassportFindPasswordActivity;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.epassport.ManageStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recovering an account whose login phone is out of service: first version (risk check, then the
 * recovery steps) and second version (find the account by the company's credit code, verify the
 * owner by the legal person's phone, bind the new phone).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRecoveryTest extends ManageTestBase {

    @Before
    public void addCustomer() {
        ManageStandIn.Customer customer = new ManageStandIn.Customer();
        customer.customerId = "c100";
        customer.customerName = "鲜果铺";
        customer.customerType = 2;
        // The second-version tests type this same code to find the account; any other code gets
        // the not-found toast.
        customer.code = "91110000MA01";
        customer.legalPersonName = "张小三";
        customer.legalPersonIdCard = "110101199001011234";
        customer.legalPersonPhone = "13700000007";
        // A single way means the ways list holds a header row plus one row, which is the count of
        // 2 that verifyByLegalPersonPhone waits for.
        customer.ways = new String[]{"COMPANY_LEGAL_PERSON_MOBILE"};
        manage.customers.put(account.id, customer);
    }

    @Test
    public void phoneOutOfServiceLeadsThroughRiskCheckToRecovery() throws Exception {
        // launch_type 1 opens the step where an account name is typed, the same extra
        // FindPasswordTest.start(1) uses.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EPassportFindPasswordActivity.class).putExtra("launch_type", 1);
        EPassportFindPasswordActivity find = Robolectric.buildActivity(EPassportFindPasswordActivity.class, start).setup().get();
        type(find.getWindow().getDecorView(), R.id.et_account, "shop01");
        find.findViewById(R.id.next_btn).performClick();
        // Runs the pending main-looper tasks so the next step's views, including
        // btn_phone_inactive, exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.btn_phone_inactive).performClick();
        waitFor(() -> YodaConfirm.getPending() != null);
        // The risk check recorded under the pending request code must belong to this account,
        // which shows that the app sent the account id with the check.
        assertEquals(Long.valueOf(account.id), manage.riskChecks.get(YodaConfirm.getPending().requestCode));
        // Finishing the confirmation with "passed" starts the next activity, and this same string
        // is read back as the response code below.
        YodaConfirm.finishPending("passed");
        Intent recovery = nextStarted(find);
        assertEquals(CustomerManagerActivity.class.getName(), recovery.getComponent().getClassName());

        // Builds the recovery activity from the intent captured from `find`, so it receives that
        // intent's extras.
        CustomerManagerActivity activity = Robolectric.buildActivity(CustomerManagerActivity.class, recovery).setup().get();
        assertEquals(String.valueOf(account.id), CustomerViewModelHelper.getAccountId(activity));
        assertEquals("passed", CustomerViewModelHelper.getResponseCode(activity));
        type(activity.getWindow().getDecorView(), R.id.new_pwd, "abcdef");
        type(activity.getWindow().getDecorView(), R.id.confirm_pwd, "abcdef");
        // The all-letter password is refused at once with the rule toast; the assertion needs no
        // wait. The letters-plus-digits password below passes.
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(activity.getString(R.string.epassport_password_rule), lastToast());
        type(activity.getWindow().getDecorView(), R.id.new_pwd, "abcdef12");
        type(activity.getWindow().getDecorView(), R.id.confirm_pwd, "abcdef12");
        Thread.sleep(1100); // the button takes one click a second
        activity.findViewById(R.id.next_btn).performClick();
        // The legal-person step has arrived when its surname view exists and shows the first
        // character of the legalPersonName set in setup.
        waitFor(() -> activity.findViewById(R.id.person_surname_tv) != null
                && "张".equals(((TextView) activity.findViewById(R.id.person_surname_tv)).getText().toString()));
        // The password from the first step is still held by the view model after the step change;
        // the account's password is checked against it at the end.
        assertEquals("abcdef12", CustomerViewModelHelper.getPassword(activity));

        // the legal person step: the masked name is completed, a wrong ID card is refused
        type(activity.getWindow().getDecorView(), R.id.person_name_et, "小");
        // This ID card differs from the customer's legalPersonIdCard in its last four digits, so
        // the check must refuse it.
        type(activity.getWindow().getDecorView(), R.id.person_id_card_edit, "110101199001010000");
        type(activity.getWindow().getDecorView(), R.id.person_phone_edit, "13700000007");
        View phone = ((EPassportFormEditText) activity.findViewById(R.id.person_phone_edit)).getEditText();
        // The test sets off the details check by moving focus into the phone field and then away
        // from it.
        phone.requestFocus();
        activity.findViewById(R.id.person_name_et).requestFocus();
        waitFor(() -> "法人信息有误".equals(lastToast()));
        // With the matching ID card in place, focus is moved again so the check runs a second
        // time.
        type(activity.getWindow().getDecorView(), R.id.person_id_card_edit, "110101199001011234");
        phone.requestFocus();
        activity.findViewById(R.id.person_name_et).requestFocus();
        // legalPersonLoaded on the fragment in the container turns true once the details are
        // accepted. The final submit needs that, plus the privacy box ticked.
        waitFor(() -> ((OperatorAuthenticationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).legalPersonLoaded);
        ((CheckBox) activity.findViewById(R.id.cb_privacy_check)).setChecked(true);
        activity.findViewById(R.id.next_btn).performClick();
        // Success finishes the activity. The account then carries the first step's password and is
        // listed in manage.recovered.
        waitFor(activity::isFinishing);
        assertEquals("abcdef12", account.password);
        assertTrue(manage.recovered.contains(account.id));
    }

    @Test
    public void secondVersionFindsTheAccountVerifiesTheOwnerAndBindsTheNewPhone() throws Exception {
        // Started with no extras, the activity opens at the credit-code step.
        CustomerFindManagerActivity activity = Robolectric.buildActivity(CustomerFindManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A code that matches no customer brings up the not-found toast and leaves
        // categorySelected false.
        type(activity.getWindow().getDecorView(), R.id.find_account_enterprise_num, "00000000XX");
        activity.findViewById(R.id.next_btn).performClick();
        waitFor(() -> "未找到关联账号".equals(lastToast()));
        assertFalse(activity.categorySelected);

        type(activity.getWindow().getDecorView(), R.id.find_account_enterprise_num, "91110000MA01");
        Thread.sleep(1100); // the button takes one click a second
        activity.findViewById(R.id.next_btn).performClick();
        waitFor(() -> activity.categorySelected);
        assertEquals(String.valueOf(account.id), FindAccountActivityHelper.getAccountId(activity));
        // The check type is 2, the same number as customerType in setup.
        assertEquals(2, FindAccountActivityHelper.getCheckType(activity));

        // the verification ways: a header, then the legal person's phone
        verifyByLegalPersonPhone(activity);

        // the new phone of the account
        bindNewPhone(activity, "13900000009");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wayUnknownToTheAppIsLeftOutAndASpacedNewPhoneIsBound() throws Exception {
        // An unknown way is listed before the known one. verifyByLegalPersonPhone still waits for
        // exactly 2 rows and clicks row 1, so the unknown way must add no row.
        manage.customers.get(account.id).ways = new String[]{"COMPANY_LEGAL_PERSON_EMAIL", "COMPANY_LEGAL_PERSON_MOBILE"};
        CustomerFindManagerActivity activity = Robolectric.buildActivity(CustomerFindManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(activity.getWindow().getDecorView(), R.id.find_account_enterprise_num, "91110000MA01");
        activity.findViewById(R.id.next_btn).performClick();
        waitFor(() -> activity.categorySelected);
        verifyByLegalPersonPhone(activity);
        // bindNewPhone waits for a code under the unspaced number and asserts the unspaced mobile,
        // so the spaces must be dropped before the code is requested.
        bindNewPhone(activity, "139 0000 0009");
    }

    /** The ways list (a header, then the legal person's phone), and the owner verified by it. */
    private void verifyByLegalPersonPhone(CustomerFindManagerActivity activity) throws Exception {
        RecyclerView ways = activity.findViewById(R.id.verification_account_way);
        // Row 0 is the header and row 1 the legal person's phone; the count is 2 only once the
        // adapter is set and filled.
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 2);
        // The RecyclerView has no child views until it is measured and laid out, so getChildAt(1)
        // needs layOut first.
        layOut(ways).getChildAt(1).performClick();
        waitFor(() -> activity.findViewById(R.id.verification_phone_send) != null);
        activity.findViewById(R.id.verification_phone_send).performClick();
        // The code is recorded under the "verify" kind for the account id as a string. It is read
        // back from `manage` because the test cannot see the SMS.
        waitFor(() -> manage.lastCode("verify", String.valueOf(account.id)) != null);
        type(activity.getWindow().getDecorView(), R.id.verification_phone_code, manage.lastCode("verify", String.valueOf(account.id)));
        activity.findViewById(R.id.verification_phone_next).performClick();
    }

    /** The new phone, typed as given, gets its code and is bound to the account. */
    private void bindNewPhone(CustomerFindManagerActivity activity, String typed) throws Exception {
        // auth_code_edit appears only once the bind step has replaced the verification step.
        waitFor(() -> activity.findViewById(R.id.auth_code_edit) != null);
        type(activity.getWindow().getDecorView(), R.id.person_phone_edit, typed);
        // The send button is a CountdownButton nested inside the auth-code field, so it is found
        // by searching that field's view tree.
        countdownIn(activity.findViewById(R.id.auth_code_edit)).performClick();
        // The code key is always "86-13900000009", whatever was typed, so `typed` must come down
        // to that number.
        waitFor(() -> manage.lastCode("rebind", "86-13900000009") != null);
        type(activity.getWindow().getDecorView(), R.id.auth_code_edit, manage.lastCode("rebind", "86-13900000009"));
        activity.findViewById(R.id.next_btn).performClick();
        // phoneBound turns true once the bind answer is handled; only then is account.mobile
        // checked.
        waitFor(() -> activity.phoneBound);
        assertEquals("13900000009", account.mobile);
    }

    /**
     * Measures with EXACTLY specs and lays the list out at 1000 by 1000, which makes it create and
     * bind its child views off screen.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * Depth-first search in child order; returns the view itself if it is a CountdownButton,
     * otherwise the first one found below it, and null when there is none.
     */
    private static View countdownIn(View view) {
        if (view instanceof CountdownButton) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = countdownIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
