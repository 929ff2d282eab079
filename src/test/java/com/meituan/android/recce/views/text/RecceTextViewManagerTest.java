/*
 * Robolectric tests of RecceTextViewManager, reached through the UI manager of a fresh
 * RecceInstanceContext. A RECText view has numeric property codes mapped to Android text settings
 * and its text replaced by a spanned string with a click span, which gives the view a touch
 * listener. An unknown ellipsize mode is refused with an exception.
 */
package com.meituan.android.recce.views.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;

import com.meituan.android.recce.context.RecceContext;
import com.meituan.android.recce.context.RecceInstanceContext;
import com.meituan.android.recce.exception.JSApplicationIllegalArgumentException;
import com.meituan.android.recce.views.base.rn.module.RecceUIManagerModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecceTextViewManagerTest {
    private RecceUIManagerModule uiManager;
    private RecceTextViewManager manager;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecceContext context = RecceContext.builder(activity, "recce://bizpay/cashier?bundle_name=pay-page", "bizpay").build();
        uiManager = new RecceInstanceContext(activity, context).getUIManagerModule();
        // The manager is looked up by its RECCE_CLASS name and cast, so the test can call
        // updateProperties and the visit methods directly.
        manager = (RecceTextViewManager) uiManager.getViewManager(RecceTextViewManager.RECCE_CLASS);
    }

    @Test
    public void textViewIsCreatedAndUpdatedFromItsProperties() {
        RecceTextView view = (RecceTextView) uiManager.createView("RECText");
        assertNotNull(view);
        Map<String, Object> props = new HashMap<>();
        props.put("numberOfLines", 2);
        // The codes map as asserted below: ellipsizeMode 1 to MIDDLE, textAlignVertical 3 to
        // vertical centring and textDecorationLine 1 to underline.
        props.put("ellipsizeMode", 1);
        props.put("textAlignVertical", 3);
        props.put("textDecorationLine", 1);
        manager.updateProperties(view, props);
        assertEquals(2, view.getMaxLines());
        assertEquals(TextUtils.TruncateAt.MIDDLE, view.getEllipsize());
        // The mask drops any horizontal gravity bits the view also holds.
        assertEquals(Gravity.CENTER_VERTICAL, view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        // Underline is set as a paint flag, so it is checked by bit rather than by span.
        assertTrue((view.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        SpannableString text = new SpannableString("Pay 42.00");
        // The click span with tag 12 covers characters 4 to 9, the "42.00" part of the text.
        text.setSpan(new RecceClickTagSpan(12), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        manager.updateExtraData(view, new RecceTextUpdate(text, false));
        assertEquals("Pay 42.00", view.getText().toString());
        // A touch listener being set is how the test detects that the click span was taken up.
        assertNotNull(shadowOf(view).getOnTouchListener());
    }

    @Test
    public void unknownEllipsizeModeIsRefused() {
        RecceTextView view = (RecceTextView) uiManager.createView("RECText");
        try {
            // 9 is outside the accepted codes, so the visit throws with the rejected value in its
            // message.
            manager.visitEllipsizeMode(view, 9);
            fail("accepted ellipsizeMode 9");
        } catch (JSApplicationIllegalArgumentException expected) {
            assertEquals("Invalid ellipsizeMode: 9", expected.getMessage());
        }
    }
}
