/*
 * Checks two UI helpers using plain Robolectric activities and no login setup. A dialog built
 * through DialogWrapper.Builder must show its message and button labels and report clicks with the
 * standard DialogInterface button constants. ToastDisplay must build a toast whose own view holds
 * the given text.
 */
package com.rentenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentenia.android.toast.ToastDisplay;
import com.rentenia.android.ui.kldialog.DialogWrapper;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KLWidgetsTest {

    @Test
    public void dialogBuiltWithItsBuilderShowsAndItsButtonsAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        // One listener serves both buttons; the list records each which argument in click order.
        DialogInterface.OnClickListener listener = (d, which) -> clicks.add(which);
        new DialogWrapper.Builder(activity)
                .setMessage("删除这条记录？")
                .setNegativeButton("取消", listener)
                .setPositiveButton("确定", listener)
                .create()
                .showSafely();

        // The dialog is fetched from ShadowDialog because showSafely returns nothing the test
        // keeps.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("删除这条记录？", ((TextView) dialog.findViewById(R.id.kl_dialog_message)).getText().toString());
        View positive = dialog.findViewById(R.id.kl_dialog_positive_button);
        assertEquals("确定", ((TextView) positive).getText().toString());
        positive.performClick();
        dialog.findViewById(R.id.kl_dialog_negative_button).performClick();
        // The positive button was clicked first, so index 0 must hold BUTTON_POSITIVE and index 1
        // must hold BUTTON_NEGATIVE.
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
    }

    @Test
    public void toastShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastDisplay.makeToast(activity.getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from kl_toast_text inside the toast's view, so the toast must carry
        // that custom layout.
        assertEquals("已保存", ((TextView) toast.getView().findViewById(R.id.kl_toast_text)).getText().toString());
    }
}
