/*
 * Checks that PictureSelfUtil.getPictureSelf starts an image picker for a result from both a
 * support FragmentActivity and a plain Activity. The request code and the Bundle's source string
 * must pass through to that start. The helper makes the call and then reads the start Robolectric
 * recorded on that activity.
 */
package com.sankuai.titans.widget.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PictureSelfUtilTest {

    private static void assertPickerStarted(Activity activity, int requestCode, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        PictureSelfUtil.getPictureSelf(activity, requestCode, bundle);
        // Each helper call uses its own new activity, so the recorded start read here is the one
        // this call produced.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        assertTrue(started.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        // The source put in the Bundle must reach the picker intent as an extra of the same name.
        assertEquals(source, started.intent.getStringExtra("source"));
    }

    @Test
    public void imagePickerIsStartedForAResultFromSupportAndPlainActivities() {
        assertPickerStarted(Robolectric.buildActivity(FragmentActivity.class).setup().get(), 41, "support");
        assertPickerStarted(Robolectric.buildActivity(Activity.class).setup().get(), 42, "plain");
    }
}
