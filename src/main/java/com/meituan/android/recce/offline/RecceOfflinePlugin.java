/*
 * Plugin entry point that sets up offline resource loading: init first lets one registered i18n
 * plugin initialize when no i18n config is present, then initializes OfflineResourceLoader and
 * RecceOfflineStorage, and finally registers a RecceOfflinePackage built from the same context.
 */
package com.meituan.android.recce.offline;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.recce.BaseReccePlugin;
import com.meituan.android.recce.ReccePlugin;
import com.meituan.android.recce.RecceInternalPackages;

import java.util.List;

public class RecceOfflinePlugin extends BaseReccePlugin {

    static {
        com.meituan.android.paladin.Paladin.record(1896432513981720179L);
    }

    // Initializes the first registered i18n plugin when no i18n config is present yet.
    public final void initI18nPlugin(Context context) {
        if (!TextUtils.isEmpty(RecceInternalPackages.getI18nConfig())) {
            return;
        }
        List<ReccePlugin> recceI18nPlugins = com.sankuai.meituan.serviceloader.ServiceLoaderManager.loadServices(ReccePlugin.class, "RecceI18nPlugin");
        // A null or empty service list means no i18n plugin is registered, so nothing is
        // initialized.
        if (recceI18nPlugins == null || recceI18nPlugins.size() == 0) {
            return;
        }
        for (ReccePlugin plugin : recceI18nPlugins) {
            plugin.init(context);
            // The break stops after the first plugin, so any further registered plugins are not
            // initialized here.
            break;
        }
    }

    @Override
    public void init(Context context) {
        initI18nPlugin(context);
        OfflineResourceLoader.init(context);
        RecceOfflineStorage.init(context);
        RecceInternalPackages.addPackage(RecceOfflinePackage.create(context));
    }

    @Override
    public String[] getDependencies() {
        // An empty array declares that this plugin depends on no other plugin.
        return new String[0];
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String getName() {
        return "RecceOfflinePlugin";
    }

}
