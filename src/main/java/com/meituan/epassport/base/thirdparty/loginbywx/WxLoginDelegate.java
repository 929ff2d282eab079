/*
 * Chooses one WxLogin implementation when constructed and forwards each WxLogin call to it, unless
 * PatchProxy takes the call. If ThirdPartyConfig reports availability, its provider builds the
 * implementation from the view, ssoId and uri. Otherwise NoOpWxLogin stands in, so callers use the
 * same methods whether or not a provider exists. The choice is made once and kept in the public
 * wxLogin field.
 */
package com.meituan.epassport.base.thirdparty.loginbywx;

import android.net.Uri;

import com.meituan.epassport.base.thirdparty.ThirdPartyConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WxLoginDelegate implements WxLogin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(2076202112062178489L);
    }

    public WxLogin wxLogin;

    /**
     * ssoId and uri are passed only to the provider; NoOpWxLogin takes neither.
     */
    public WxLoginDelegate(WxLoginView wxLoginView, int ssoId, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{wxLoginView, new Integer(ssoId), uri}, this, changeQuickRedirect, 6510162)) {
            PatchProxy.accessDispatch(new Object[]{wxLoginView, new Integer(ssoId), uri}, this, changeQuickRedirect, 6510162);
            return;
        }
        // Checked once; if availability changes later, the delegate keeps the implementation
        // chosen here.
        if (ThirdPartyConfig.isAvailable()) {
            wxLogin = ThirdPartyConfig.getProvider().createWxLogin(wxLoginView, ssoId, uri);
        } else {
            wxLogin = new NoOpWxLogin();
        }
    }

    @Override
    public String getAuthCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7201844)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7201844);
        }
        // Yields null when NoOpWxLogin is in use.
        return wxLogin.getAuthCode();
    }

    @Override
    public void startLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15413619)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15413619);
            return;
        }
        wxLogin.startLogin();
    }

    @Override
    public void setLoading(boolean b) {
        // The boolean is boxed as a Byte, 1 or 0, for PatchProxy's argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4917930)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4917930);
            return;
        }
        wxLogin.setLoading(b);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10121606)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10121606);
            return;
        }
        wxLogin.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5936689)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5936689);
            return;
        }
        wxLogin.onPause();
    }

    @Override
    public void handleWxResult(String errCode, String code) {
        if (PatchProxy.isSupport(new Object[]{errCode, code}, this, changeQuickRedirect, 13389300)) {
            PatchProxy.accessDispatch(new Object[]{errCode, code}, this, changeQuickRedirect, 13389300);
            return;
        }
        // Passes errCode and code through unchanged; the chosen implementation interprets them.
        wxLogin.handleWxResult(errCode, code);
    }

    // Used when no third-party login provider is available.
    public static class NoOpWxLogin implements WxLogin {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String getAuthCode() {
            // Returns null, as no login ever produces a code here.
            return null;
        }

        /**
         * Does nothing, so no WxLoginView callback follows from starting.
         */
        @Override
        public void startLogin() {

        }

        @Override
        public void setLoading(boolean isLoading) {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void handleWxResult(String errCode, String code) {

        }
    }
}
