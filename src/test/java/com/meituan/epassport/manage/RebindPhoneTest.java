package com.meituan.epassport.manage;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.manage.bindphone.BindPhonePresenterImpl;
import com.meituan.epassport.manage.bindphone.BindPhoneView;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.epassport.ManageStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rebinding the phone of the signed-in account: old number first, then the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class RebindPhoneTest extends ManageTestBase {

    /** Records what the presenter reports, in order. */
    static class RecordingView implements BindPhoneView {
        final List<String> events = new ArrayList<>();
        final FragmentActivity activity;
        Map<String, String> forceParams;

        RecordingView(FragmentActivity activity) {
            this.activity = activity;
        }

        public void onSendOldMobileSmsCodeError(Throwable e) { events.add("oldSendError"); }
        public void onOldMobileSmsCodeSent() { events.add("oldSent"); }
        public void onVerifyOldMobileError(Throwable e) { events.add("oldVerifyError"); }
        public void onOldMobileVerified() { events.add("oldVerified"); }
        public void onNewMobileSmsCodeSent() { events.add("newSent"); }
        public void onVerifyNewMobileError(Throwable e) { events.add("newVerifyError"); }
        public void onNewMobileVerified(String interCode, String phone) { events.add("newVerified " + phone); }
        public void onSendNewMobileSmsCodeError(Throwable e) { events.add("newSendError"); }
        public void showNewMobileError(Map<String, String> map, String message) { forceParams = map; events.add("confirm"); }
        public void onNewMobileBindFailed(Throwable e) { events.add("needsConfirmation"); }
        public void onAccountInfo(CustomerAccountInfo info) { }
        public void onFindError(Throwable e) { }
        public void showLoading() { }
        public void hideLoading() { if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) events.add("hiddenOffMain"); }
        public FragmentActivity getActivity() { return activity; }
        public void showServerError(Throwable e) { }
        public void onRequestCode(String requestCode) { }
        public void onResponseCode(String responseCode) { }
        public void onRiskCheckFailed() { }
        public void initView() { }
        public void initData() { }
        public FragmentActivity getHostActivity() { return activity; }
    }

    private RecordingView verifyOldThenSendNew(BindPhonePresenterImpl presenter, RecordingView view) throws Exception {
        presenter.sendOldMobileSmsCode2();
        waitFor(() -> view.events.contains("oldSent"));
        presenter.verifyOldMobile2(manage.lastCode("old", "86-13800000001"));
        waitFor(() -> view.events.contains("oldVerified"));
        presenter.sendNewMobileSmsCode2(86, "13900000005");
        waitFor(() -> view.events.contains("newSent"));
        presenter.verifyNewMobile2(86, "13900000005", manage.lastCode("new", "86-13900000005"), 0);
        return view;
    }

    @Test
    public void phoneOfAnotherAccountNeedsConfirmationThenForceBinds() throws Exception {
        server.addAccount("shop05", "abc123", 86, "13900000005");
        signIn(account);
        RecordingView view = new RecordingView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        BindPhonePresenterImpl presenter = new BindPhonePresenterImpl(view);
        verifyOldThenSendNew(presenter, view);
        waitFor(() -> view.events.contains("confirm"));
        assertEquals("13800000001", account.mobile);
        view.forceParams.put("forcebind", "1");
        presenter.doVerifyNewMobile(view.forceParams);
        waitFor(() -> view.events.contains("newVerified 13900000005"));
        assertEquals("13900000005", account.mobile);
        assertEquals(java.util.Collections.singletonList(account), server.findByMobile(86, "13900000005"));
    }

    @Test
    public void wrongOldCodeIsReportedOnTheMainThread() throws Exception {
        signIn(account);
        RecordingView view = new RecordingView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        BindPhonePresenterImpl presenter = new BindPhonePresenterImpl(view);
        presenter.sendOldMobileSmsCode2();
        waitFor(() -> view.events.contains("oldSent"));
        presenter.verifyOldMobile2("000000".equals(manage.lastCode("old", "86-13800000001")) ? "111111" : "000000");
        waitFor(() -> view.events.contains("oldVerifyError"));
        assertEquals("[oldSent, oldVerifyError]", view.events.toString());
    }

    @Test
    public void changeAwaitingLegalPersonIsReported() throws Exception {
        manage.confirmRequired.add(account.id);
        signIn(account);
        RecordingView view = new RecordingView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        verifyOldThenSendNew(new BindPhonePresenterImpl(view), view);
        waitFor(() -> view.events.contains("needsConfirmation"));
        assertEquals("13800000001", account.mobile);
        assertTrue(!view.events.contains("newVerifyError"));
    }
}
