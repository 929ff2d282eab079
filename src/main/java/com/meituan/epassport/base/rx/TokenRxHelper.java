/*
 * Rewrites token lifetimes in an API response in place, turning relative second counts into
 * absolute epoch seconds. responseTokenAdjuster supplies a Func1 for map() that calls
 * adjustResponseToken. That method takes the AccessToken from TokenBaseModel or RefreshToken data
 * and passes it to adjustTokenExpiry, which adds the current time. Each response must pass through
 * only once, because a second pass would add the current time again.
 */
package com.meituan.epassport.base.rx;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.AccessToken;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public class TokenRxHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2506274863913661755L);
    }

    /**
     * Precondition: response must be non-null. Data of any other type, or null data, passes
     * through unchanged, and the same response object is always returned.
     */
    public static EPassportApiResponse adjustResponseToken(EPassportApiResponse response) {
        Object[] params = {response};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 1005854)) {
            return (EPassportApiResponse) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 1005854);
        }
        if (response.getData() instanceof TokenBaseModel) {
            TokenBaseModel model = (TokenBaseModel) response.getData();
            if (model != null) {
                adjustTokenExpiry(model.getAccessToken());
            }
        } else if (response.getData() instanceof RefreshToken) {
            RefreshToken tokenModel = (RefreshToken) response.getData();
            if (tokenModel != null) {
                adjustTokenExpiry(tokenModel.getToken());
            }
        }
        return response;
    }

    // Turns the relative refresh/expire durations into absolute epoch seconds
    public static void adjustTokenExpiry(AccessToken accessToken) {
        Object[] params = {accessToken};
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 14969506)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, 14969506);
        } else if (accessToken != null) {
            int refreshIn = accessToken.getRefreshIn();
            int expire = accessToken.getExpireIn();
            // Milliseconds are divided by 1000 and truncated to whole seconds. For example, with
            // now=1000000000, refreshIn=3600 and expireIn=7200, the stored values become
            // 1000003600 and 1000007200.
            int now = (int) (System.currentTimeMillis() / 1000);
            accessToken.setRefreshIn(refreshIn + now);
            accessToken.setExpireIn(now + expire);
        }
    }

    /**
     * This returns a new Func1 on each call, typed to keep the response's generic parameter
     * through map().
     */
    public static <T> Func1<EPassportApiResponse<T>, EPassportApiResponse<T>> responseTokenAdjuster() {
        return new Func1<EPassportApiResponse<T>, EPassportApiResponse<T>>() {
            @Override
            public EPassportApiResponse<T> call(EPassportApiResponse<T> epassportApiResponse) {
                return TokenRxHelper.adjustResponseToken(epassportApiResponse);
            }
        };
    }
}
