/*
 * Plays short sound effects for MSI API calls: custom clips from app assets or local files go
 * through a lazily built SoundPool, and system tones go through a ToneGenerator. A custom request
 * loads the clip and parks its MsiContext in pendingContexts under the sample ID that load
 * returns. The load-complete listener later takes that context back, plays the clip, and answers
 * it. initSoundPool must run before either loader, because both use soundPool directly. onDestroy
 * releases both players and nulls them, so the next call builds them again.
 */
package com.meituan.msi.api.audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ToneGenerator;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.MsiGlobal;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.lifecycle.LifecycleCallback;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class SoundApi implements IMsiApi, LifecycleCallback {

    public SoundPool soundPool;
    public ToneGenerator toneGenerator;
    /**
     * Keyed by SoundPool sample ID; an entry lives only from load until its completion callback
     * removes it.
     */
    public ConcurrentHashMap<Integer, MsiContext> pendingContexts;

    public SoundApi() {
        pendingContexts = new ConcurrentHashMap<>();
    }

    /**
     * Removing rather than reading means each context gets one answer; a later callback for the
     * same ID finds null and is only logged. Status 0 is SoundPool's success code. The play call
     * uses full left and right volume, priority 0, loop 0 (play once) and rate 1.
     */
    private void onSoundLoaded(SoundPool soundPool, int soundId, int status) {
        MsiContext context = pendingContexts.remove(soundId);
        if (context == null) {
            com.meituan.msi.log.MsiLogger.log("音频ID " + soundId + " 对应的msiContext为空");
            return;
        }

        if (status != 0) {
            context.failWithMessage("音频加载失败，错误码: " + status, ApiErrors.clientError(20003));
            return;
        }

        SoundEffectResponse response = new SoundEffectResponse();
        soundPool.play(soundId, 1, 1, 0, 0, 1);
        response.soundId = soundId;
        context.onSuccess(response);
    }

    /**
     * Synchronized so two first calls cannot each build a pool. One stream means only one clip
     * sounds at a time, and the music stream type ties it to media volume.
     */
    public final synchronized void initSoundPool() {
        if (soundPool == null) {
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(aa)
                    .setMaxStreams(1)
                    .build();
            soundPool.setOnLoadCompleteListener(
                    (soundPool, sampleId, status) -> onSoundLoaded(soundPool, sampleId, status));
        }
    }

    /**
     * Only the failure is answered here; a successful load is answered later by onSoundLoaded. A
     * failed openFd reports 400 with client error 20004.
     */
    public final void loadAssetSound(String filePath, MsiContext context) {
        AssetManager am = MsiGlobal.getContext().getAssets();
        try {
            AssetFileDescriptor afd = am.openFd(Paladin.trace(filePath));
            int soundID = soundPool.load(afd, 1);
            pendingContexts.put(soundID, context);
        } catch (IOException e) {
            context.failWithStatus(400, "asset file not found", ApiErrors.clientError(20004));
        }
    }

    /**
     * An empty resolved path fails with 20001 and a missing file with 20002, both as 400, before
     * anything reaches the pool.
     */
    public final void loadFileSound(String filePath, MsiContext context) {
        // 文件
        String path = context.getFileProvider().resolveLocalPath(filePath);
        if (TextUtils.isEmpty(path)) {
            context.failWithStatus(400, "filePath is error", ApiErrors.clientError(20001));
            return;
        }
        File f = new File(path);
        if (!f.exists()) {
            context.failWithStatus(400, "filePath is not exists", ApiErrors.clientError(20002));
            return;
        }

        int soundID = soundPool.load(path, 1);
        pendingContexts.put(soundID, context);
    }

    @Override
    public void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    @MsiApiMethod(name = "playCustomSoundEffect", request = SoundEffectParam.class, response = SoundEffectResponse.class)
    public void playCustomSoundEffect(SoundEffectParam param, MsiContext context) {
        initSoundPool();
        // Only the exact string "resource" picks assets; any other type, including null, takes the
        // local-file path.
        if ("resource".equals(param.type)) {
            // asset
            loadAssetSound(param.filePath, context);
        } else {
            // 文件
            loadFileSound(param.filePath, context);
        }
    }

    @MsiApiMethod(name = "playSystemSoundEffect", request = SystemSoundEffectParam.class)
    public void playSystemSoundEffect(SystemSoundEffectParam args, MsiContext iMsiContext) {
        // Built on first use at maximum volume on the system stream; if construction throws, the
        // field is reset so the next call retries, and 10001 is reported.
        if (toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            } catch (Exception e) {
                toneGenerator = null;
                iMsiContext.failWithStatus(500, "system error: " + e.getMessage(), ApiErrors.systemError(10001));
                return;
            }
        }

        // startTone returns false for a tone ID it rejects, which is reported as 10002.
        boolean result = toneGenerator.startTone(args.soundId);
        if (result) {
            iMsiContext.onSuccess(null);
        } else {
            iMsiContext.failWithStatus(500, "soundId is invalid", ApiErrors.systemError(10002));
        }
    }

    @MsiApiMethod(name = "releaseCustomSoundEffect", request = ReleaseSoundEffectParam.class)
    public void releaseCustomSoundEffect(ReleaseSoundEffectParam params, MsiContext iMsiContext) {
        // Success is reported even when no pool exists yet.
        if (soundPool != null) {
            soundPool.unload(params.soundId);
        }
        iMsiContext.onSuccess(null);
    }


    /**
     * Pause, resume and stop do nothing, so loaded clips and the tone player survive until
     * onDestroy.
     */
    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
