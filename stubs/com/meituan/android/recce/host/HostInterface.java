// Stand-in for the Recce host interface: the calls the Java side makes into a running bundle.
package com.meituan.android.recce.host;

import com.meituan.android.recce.events.RecceEventResult;

public interface HostInterface {
    void runStart(byte[] data);

    void restoreRecceInstanceState(byte[] data);

    void dispatchEvent(String name, String data);

    void dispatchEvent(int code, int subCode, String data);

    RecceEventResult recceEventWithResult(int code, String name, String data);

    RecceEventResult dispatchEventWithResult(int code, String name, String data);

    void drop();
}
