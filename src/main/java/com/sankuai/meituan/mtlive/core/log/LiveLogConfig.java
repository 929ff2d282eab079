/*
 * Holds process-wide logging switches and levels for the TX and KS players, filled from the Horn
 * config MTLive_Log_Config. observeConfig registers a callback that runs updateConfig with each
 * delivered value and then notifies an optional listener. updateConfig parses the JSON into the
 * fields, resetting the push flags and lists first so each update replaces the previous one.
 */
package com.sankuai.meituan.mtlive.core.log;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.Paladin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveLogConfig {
    static {
        Paladin.record(4827898560131127502L);
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile LiveLogConfig instance;

    public boolean txReportLogan;
    public boolean ksReportLogan;
    public boolean txPushReport;
    public boolean ksPushReport;
    public int txOutputLogLevel;
    public int ksOutputLogLevel;
    public int txReportLogLevel;
    public int ksReportLogLevel;
    public List<String> blackListLogPush;
    public List<String> txModuleLogPush;

    /**
     * Defaults used until the first update: output levels 0, report levels 2 for TX and 1 for KS,
     * logan and push flags false, and empty lists.
     */
    public LiveLogConfig() {
        txOutputLogLevel = 0;
        ksOutputLogLevel = 0;
        txReportLogLevel = 2;
        ksReportLogLevel = 1;
        // Copy-on-write lists let readers iterate while updateConfig clears and refills them,
        // though a reader may see a partly refilled list.
        blackListLogPush = new CopyOnWriteArrayList<>();
        txModuleLogPush = new CopyOnWriteArrayList<>();
    }

    public static LiveLogConfig getInstance() {
        if (instance == null) {
            synchronized (LiveLogConfig.class) {
                if (instance == null) {
                    instance = new LiveLogConfig();
                }
            }
        }
        return instance;
    }

    public boolean isKsReportLogan() {
        return ksReportLogan;
    }

    public int getKsReportLogLevel() {
        return ksReportLogLevel;
    }

    /**
     * Synchronized on the instance so that two updates cannot interleave their clear and refill
     * steps. When enable is false, only the logan flags are turned off and the levels keep their
     * last values.
     */
    public synchronized void updateConfig(boolean enable, String data) {
        txPushReport = false;
        ksPushReport = false;
        txModuleLogPush.clear();
        blackListLogPush.clear();
        if (enable) {
            JSONObject jsonObject = null;
            // If data is not valid JSON, jsonObject stays null and every later block skips. If
            // TX_Log_Config or KS_Log_Config is missing, optJSONObject returns null and the next
            // call throws, so both logan flags become false. jsonObject is already set in that
            // case, so the push sections still run.
            try {
                jsonObject = new JSONObject(data);
                JSONObject txLog = jsonObject.optJSONObject("TX_Log_Config");
                txReportLogan = txLog.optBoolean("enableReportLogan");
                txOutputLogLevel = txLog.optInt("outputLogLevel");
                txReportLogLevel = txLog.optInt("reportLogLevel");
                JSONObject ksLog = jsonObject.optJSONObject("KS_Log_Config");
                ksReportLogan = ksLog.optBoolean("enableReportLogan");
                ksOutputLogLevel = ksLog.optInt("outputLogLevel");
                ksReportLogLevel = ksLog.optInt("reportLogLevel");
            } catch (Exception ignored) {
                txReportLogan = false;
                ksReportLogan = false;
            }
            // Each section has its own try, so a missing or malformed one leaves its flag false or
            // its list empty without affecting the others.
            try {
                if (jsonObject != null) {
                    JSONObject txLogPush = jsonObject.optJSONObject("TX_Log_Push_Config");
                    txPushReport = txLogPush.optBoolean("enableReportLogan", false);
                }
            } catch (Exception ignored) {

            }
            try {
                if (jsonObject != null) {
                    JSONObject ksReportLog = jsonObject.optJSONObject("KS_Log_Push_Config");
                    ksPushReport = ksReportLog.optBoolean("enableReportLogan", false);
                }
            } catch (Exception ignored) {
            }
            try {
                if (jsonObject != null) {
                    JSONArray OMLog = jsonObject.optJSONArray("Black_List_String_Log_Push_Config");
                    if (OMLog != null) {
                        for (int i = 0; i < OMLog.length(); i++) {
                            String id = OMLog.getString(i);
                            blackListLogPush.add(id);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            try {
                if (jsonObject != null) {
                    JSONArray txLog = jsonObject.optJSONArray("Tx_Module_Log_Push_Config");
                    if (txLog != null) {
                        for (int i = 0; i < txLog.length(); i++) {
                            String module = txLog.getString(i);
                            txModuleLogPush.add(module);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            txReportLogan = false;
            ksReportLogan = false;
        }
    }

    public void observeConfig(LogConfigListener configListener) {
        // The listener is called after updateConfig returns, so it reads the new values.
        Horn.accessCache("MTLive_Log_Config", new HornCallback() {
            @Override
            public void onChanged(boolean enable, String data) {
                updateConfig(enable, data);
                if (configListener != null) {
                    configListener.onConfigChanged();
                }
            }
        });
    }

    public interface LogConfigListener {
        public void onConfigChanged();
    }
}
