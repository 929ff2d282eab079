/*
 * Walks the forgot-password recovery in CustomerManagerActivity from the first page to submission.
 * A CustomerViewModel set to WorkType.FORGET_PASSWORD goes into the intent, and the merchant is
 * looked up by owner name and ID card when the card field loses focus. The chosen account passes
 * the Yoda check, a new password is typed, and four images are picked from the gallery and
 * uploaded. The `manage` object supplies the customer under the account id and records the
 * submitted qualification fields and the uploaded files, which the final assertions read.
 */
package com.meituan.epassport.manage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.epassport.manage.customer.CustomerManagerActivity;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.epassport.ManageStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account recovery, first version, without a known account: the merchant is found by its owner's
 * name and ID card, the account passes its risk check, a new password is set and the
 * qualification images are submitted for checking.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerQualificationTest extends ManageTestBase {

    @Test
    public void findsTheAccountByIdAndSubmitsTheQualification() throws Exception {
        // The customer is registered under the signed-in account's id, and its `code` is the ID
        // card number the lookup must match.
        ManageStandIn.Customer customer = new ManageStandIn.Customer();
        customer.customerId = "c200";
        customer.customerName = "李四";
        customer.customerType = 1;
        customer.code = "110101199001011234";
        manage.customers.put(account.id, customer);
        // Both permissions are granted before the activity starts, so checks for them made during
        // image picking succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        CustomerViewModel viewModel = new CustomerViewModel();
        viewModel.setWorkType(WorkType.FORGET_PASSWORD);
        CustomerManagerActivity activity = Robolectric.buildActivity(CustomerManagerActivity.class,
                CustomerManagerActivity.createIntent(RuntimeEnvironment.getApplication(), viewModel)).setup().get();
        View root = activity.getWindow().getDecorView();

        // a wrong ID card finds nothing
        type(root, R.id.person_name_edit, "李四");
        // This number differs from customer.code in its last digits, so the lookup finds no
        // account.
        type(root, R.id.person_id_card_edit, "110101199001010000");
        // Moving focus off the card field is what starts the lookup.
        leave(activity, R.id.person_id_card_edit);
        waitFor(() -> "姓名-身份证号关联账号不存在".equals(lastToast()));
        type(root, R.id.person_id_card_edit, "110101199001011234");
        leave(activity, R.id.person_id_card_edit);
        waitFor(() -> "获取账号信息成功".equals(lastToast()));
        RecyclerView list = activity.findViewById(R.id.account_list);
        // The list is given a fixed size and laid out so its rows exist as children and can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // Row 0 is the single account linked to this customer.
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.next_btn).performClick();
        // Next opens a Yoda confirmation; the test waits for it to be pending and then finishes it
        // with "passed".
        waitFor(() -> YodaConfirm.getPending() != null);
        YodaConfirm.finishPending("passed");

        // the new password, then the qualification
        waitFor(() -> activity.findViewById(R.id.new_pwd) != null);
        type(root, R.id.new_pwd, "abcdef12");
        type(root, R.id.confirm_pwd, "abcdef12");
        activity.findViewById(R.id.next_btn).performClick();
        waitFor(() -> activity.findViewById(R.id.apply_image) != null);
        File image = new File(activity.getCacheDir(), "photo.png");
        // One small file named photo.png in the cache dir serves every image slot.
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        pickImage(activity, R.id.hand_idcard_image, image);
        pickImage(activity, R.id.idcard_front_image, image);
        pickImage(activity, R.id.idcard_back_image, image);
        // Only three of the four slots are filled, with apply_image missing, so Next refuses with
        // a toast.
        activity.findViewById(R.id.next_btn).performClick();
        waitFor(() -> "请上传完整的认证材料".equals(lastToast()));
        pickImage(activity, R.id.apply_image, image);
        activity.findViewById(R.id.next_btn).performClick();
        waitFor(activity::isFinishing);

        // manage.qualifications holds the submitted fields under the account id.
        Map<String, String> sent = manage.qualifications.get(account.id);
        assertEquals("abcdef12", sent.get("password"));
        // The customer type 1 is sent as the string "1".
        assertEquals("1", sent.get("customerType"));
        // handIdcardImage holds the key of a file the upload stored.
        assertTrue(manage.files.containsKey(sent.get("handIdcardImage")));
    }

    /**
     * Focus goes into the form's inner EditText first and then to next_btn, so the card field
     * loses focus and the lookup fires.
     */
    private static void leave(Activity activity, int formId) {
        ((com.meituan.epassport.base.widgets.EPassportFormEditText) activity.findViewById(formId)).getEditText().requestFocus();
        // next_btn is made focusable in touch mode so the requestFocus call that follows can take
        // focus from the field.
        activity.findViewById(R.id.next_btn).setFocusableInTouchMode(true);
        activity.findViewById(R.id.next_btn).requestFocus();
    }

    // The slot's dialog, "from the gallery", and the gallery answers with the file.
    private void pickImage(Activity activity, int slotId, File file) throws Exception {
        // The next started intent for result must be a gallery pick; receiveResult replays it with
        // the file's Uri, and the test waits for the slot to hold an uploaded image before idling
        // the main looper.
        ImageUploadView slot = activity.findViewById(slotId);
        slot.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.select_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> slot.getUploadImage() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
