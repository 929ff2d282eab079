/*
 * Drives OfflineVerifyFingerprintActivity through Robolectric's ShadowFingerprintManager and
 * checks the result code it finishes with in each case. A recognised finger gives 10 with a
 * verifyResult map, and five failed reads end with 13 after a try-again prompt. The cancel button
 * gives 12, a missing "param" extra gives 17, and undetected hardware gives 18. Each test builds
 * the activity from an intent and fakes sensor events after setup() has started it.
 */
package com.meituan.android.paybase.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import com.meituan.android.paybase.fingerprint.bean.VerifyFingerprintParam;
import com.sankuai.vss.yxsupplier.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineVerifyFingerprintTest {
    /**
     * Shadow of the application's fingerprint service. Tests use it to fake successful or failed
     * reads and to switch the hardware off.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        sensor = org.robolectric.shadow.api.Shadow.extract(manager);
        // Each test starts with hardware present and one enrolled finger, so the activity can
        // begin listening unless a test changes this before creating it.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    /**
     * Returns an uncreated controller, so each test picks how far to drive the lifecycle. A null
     * param leaves the "param" extra out altogether.
     */
    private ActivityController<OfflineVerifyFingerprintActivity> open(VerifyFingerprintParam param) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineVerifyFingerprintActivity.class);
        if (param != null) {
            intent.putExtra("param", param);
        }
        return Robolectric.buildActivity(OfflineVerifyFingerprintActivity.class, intent);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recognisedFingerReturnsVerifyResult() {
        // setup() runs create, start and resume, so authentication is already under way when the
        // sensor reports.
        OfflineVerifyFingerprintActivity activity = open(new VerifyFingerprintParam("pay", 1)).setup().get();
        sensor.authenticationSucceeds();
        assertTrue(activity.isFinishing());
        assertEquals(10, shadowOf(activity).getResultCode());
        HashMap<String, String> result =
                (HashMap<String, String>) shadowOf(activity).getResultIntent().getSerializableExtra("verifyResult");
        // The flag is the string "1" inside a HashMap<String, String> extra named "verifyResult",
        // not a boolean.
        assertEquals("1", result.get("is_fingerprint_verify_ok"));
    }

    @Test
    public void wrongFingerAsksAgainThenFails() {
        OfflineVerifyFingerprintActivity activity = open(new VerifyFingerprintParam("pay", 1)).setup().get();
        // The first failure keeps the screen open and swaps the description text for the try-again
        // string.
        sensor.authenticationFails();
        assertEquals(activity.getString(R.string.paybase__fingerprint_try_again),
                ((TextView) activity.findViewById(R.id.fingerprint_pay_desc)).getText().toString());
        // Four more failures, five in all, leave the screen finishing with code 13.
        for (int i = 1; i < 5; i++) {
            sensor.authenticationFails();
        }
        assertTrue(activity.isFinishing());
        assertEquals(13, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelButtonCancels() {
        OfflineVerifyFingerprintActivity activity = open(new VerifyFingerprintParam("pay", 1)).setup().get();
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(12, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingParamAndMissingSensorEndAtOnce() {
        // Only create() runs; the missing param already sets result code 17 there.
        OfflineVerifyFingerprintActivity noParam = open(null).create().get();
        assertEquals(17, shadowOf(noParam).getResultCode());

        // Switched off after setUp, so this second activity sees no hardware and finishes at once
        // with 18.
        sensor.setIsHardwareDetected(false);
        OfflineVerifyFingerprintActivity noSensor = open(new VerifyFingerprintParam("pay", 1)).create().get();
        assertTrue(noSensor.isFinishing());
        assertEquals(18, shadowOf(noSensor).getResultCode());
    }
}
