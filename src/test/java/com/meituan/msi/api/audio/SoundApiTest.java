/*
 * Drives SoundApi through MsiHost with JSON requests and checks the answers. It covers a custom
 * sound file that is answered only after its load completes and is then released by its id, a
 * system tone, and the errno for a missing path or a missing file. Robolectric's shadows of the
 * sound pool and tone generator stand in for playback.
 */
package com.meituan.msi.api.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.ToneGenerator;

import com.meituan.msi.MsiHost;
import com.meituan.msi.Responses;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SoundApiTest {
    private Activity activity;
    private MsiHost host;
    private SoundApi api;
    private final Responses responses = new Responses();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiHost(activity, activity);
        api = new SoundApi();
        host.register(api);
    }

    @Test
    public void customSoundFilePlaysOnceLoadedAndIsReleased() throws Exception {
        File sound = new File(activity.getFilesDir(), "ding.ogg");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            // The bytes are never decoded here; loading is finished by hand further down.
            out.write(new byte[]{1, 2, 3});
        }
        host.request("{\"name\":\"playCustomSoundEffect\",\"args\":{\"type\":\"file\",\"filePath\":\"ding.ogg\"}}", responses);
        // The answer waits for the pool's load-complete callback.
        assertTrue(responses.isEmpty());
        // Completing the load for this exact path with success is what lets the pending play
        // request answer.
        shadowOf(api.soundPool).notifyPathLoaded(sound.getAbsolutePath(), true);

        JSONObject answer = responses.next();
        assertEquals(200, answer.getInt("statusCode"));
        // The id from the play answer is the one the release request below must name.
        int soundId = answer.getJSONObject("data").getInt("soundId");
        assertTrue(shadowOf(api.soundPool).wasPathPlayed(sound.getAbsolutePath()));

        host.request("{\"name\":\"releaseCustomSoundEffect\",\"args\":{\"soundId\":" + soundId + "}}", responses);
        assertEquals(200, responses.next().getInt("statusCode"));
    }

    @Test
    public void systemSoundPlaysItsTone() throws Exception {
        host.request("{\"name\":\"playSystemSoundEffect\",\"args\":{\"soundId\":" + ToneGenerator.TONE_PROP_BEEP + "}}", responses);
        assertEquals(200, responses.next().getInt("statusCode"));
        // The shadow tone generator records each tone played, so the first record must be the
        // requested beep.
        assertEquals(ToneGenerator.TONE_PROP_BEEP, ShadowToneGenerator.getPlayedTones().get(0).type());
    }

    @Test
    public void missingFilePathOrMissingFileIsRefused() throws Exception {
        // With no filePath the request is refused as a bad request (400) with errno 20001.
        host.request("{\"name\":\"playCustomSoundEffect\",\"args\":{\"type\":\"file\"}}", responses);
        JSONObject answer = responses.next();
        assertEquals(400, answer.getInt("statusCode"));
        assertEquals(20001, answer.getInt("errno"));

        // A path to a file that does not exist in the files directory gives errno 20002 instead.
        host.request("{\"name\":\"playCustomSoundEffect\",\"args\":{\"type\":\"file\",\"filePath\":\"none.ogg\"}}", responses);
        assertEquals(20002, responses.next().getInt("errno"));
    }
}
