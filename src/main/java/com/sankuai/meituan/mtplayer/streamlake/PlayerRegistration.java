/*
 * Adds a player to the shared PlayerManager under this object's hash code and removes it again,
 * but only when the registry's isUseAudioFocus flag was true at construction; otherwise both calls
 * do nothing. register and unregister are synchronized on the instance, so they never interleave.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.PlayerManager;
import com.sankuai.meituan.player.vodlibrary.VodEngineRegistry;

public class PlayerRegistration {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Paladin registration for this class.
        com.meituan.android.paladin.Paladin.record(8235774867140922922L);
    }
    public Context appContext;
    public boolean enabled;

    public PlayerRegistration(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PlayerRegistration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14285314)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14285314);
            return;
        }

        this.enabled = true;
        // Only the application context is stored and later handed to PlayerManager.add; a null
        // context fails here.
        this.appContext = context.getApplicationContext();
        // Overwrites the true set just above; the flag is read once, so later registry changes do
        // not affect this instance.
        this.enabled = VodEngineRegistry.getInstance().isUseAudioFocus();
    }

    public synchronized void unregister() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlayerRegistration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1750121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1750121);
        } else if (this.enabled) {
            // The key is hashCode(), which this class does not override, so it matches the key
            // register used for the same instance.
            PlayerManager.getInstance().remove(hashCode());
        }
    }

    public synchronized void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlayerRegistration.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9628147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9628147);
        } else if (this.enabled) {
            PlayerManager.getInstance().add(this.appContext, hashCode());
        }
    }
}
