// Stand-in for the Recce host (the Wasm runtime that runs a bundle). There is no Wasm engine here:
// it reads the bundle file, decodes the start data, keeps every event it is sent, and answers
// result events through the EventScript the embedding code installed (the bundle's stand-in
// logic); without one, or before the start, it answers a dispatch panic.
package com.meituan.android.recce.host;

import com.meituan.android.recce.events.RecceEventResult;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.views.base.rn.module.RecceUIManagerModule;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HostImplement implements HostInterface {
    /** What a bundle would answer to a result event. */
    public interface EventScript {
        String onEvent(HostImplement host, int code, String name, String data);
    }

    private static volatile EventScript script;

    public static void setEventScript(EventScript s) {
        script = s;
    }

    private final RecceUIManagerModule uiManagerModule;
    private final RecceBridgeHandler bridgeHandler;
    private final String bundlePath;
    private final byte[] bundle;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private volatile String[] startData;
    private volatile boolean dropped;

    public HostImplement(RecceUIManagerModule uiManagerModule, RecceBridgeHandler bridgeHandler, String bundlePath) {
        this.uiManagerModule = uiManagerModule;
        this.bridgeHandler = bridgeHandler;
        this.bundlePath = bundlePath;
        if (bundlePath == null || !new File(bundlePath).isFile()) {
            throw new IllegalStateException("bundle file not found: " + bundlePath);
        }
        try {
            this.bundle = Files.readAllBytes(new File(bundlePath).toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void runStart(byte[] data) {
        String[] fields = readStrings(data);
        if (fields.length != 3) {
            throw new IllegalArgumentException("start data needs path, business data and component");
        }
        startData = fields;
        // no renderer here: the page counts as rendered once it has started
        com.meituan.android.recce.RecceResourceCallback callback = bridgeHandler == null || bridgeHandler.businessContext == null
                ? null : bridgeHandler.businessContext.getResourceCallback();
        if (callback != null) {
            callback.onResourceReady(bridgeHandler.businessContext.getHostRunData().getBundleVersion(), null);
            callback.onRenderFinished("runStart");
        }
    }

    @Override
    public void restoreRecceInstanceState(byte[] data) {
        events.add("restore:" + readStrings(data)[0]);
    }

    @Override
    public void dispatchEvent(String name, String data) {
        events.add(name + ":" + data);
    }

    @Override
    public void dispatchEvent(int code, int subCode, String data) {
        events.add(code + "/" + subCode + ":" + data);
    }

    @Override
    public RecceEventResult recceEventWithResult(int code, String name, String data) {
        return answer(code, name, data);
    }

    @Override
    public RecceEventResult dispatchEventWithResult(int code, String name, String data) {
        return answer(code, name, data);
    }

    private RecceEventResult answer(int code, String name, String data) {
        events.add(name + ":" + data);
        EventScript s = script;
        if (dropped || startData == null || s == null) {
            return new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
        }
        return new RecceEventResult(s.onEvent(this, code, name, data));
    }

    @Override
    public void drop() {
        dropped = true;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public byte[] getBundle() {
        return bundle;
    }

    /** Path, business data and component from the start data, or null before the start. */
    public String[] getStartData() {
        return startData;
    }

    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private static String[] readStrings(byte[] data) {
        List<String> out = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            while (in.available() > 0) {
                byte[] s = new byte[in.readInt()];
                in.readFully(s);
                out.add(new String(s, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return out.toArray(new String[0]);
    }
}
