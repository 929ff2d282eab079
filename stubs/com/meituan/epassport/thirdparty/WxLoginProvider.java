// Stand-in for the EPassport third-party login module (com.meituan.epassport.thirdparty), which
// provides WeChat login to the SDK: asks WeChat (the real open SDK) for an auth code, and
// exchanges the code at the EPassport server for a token, or learns that the WeChat account still
// has to be bound to an account.
package com.meituan.epassport.thirdparty;

import android.net.Uri;

import com.meituan.epassport.base.datastore.DataStoreHelper;
import com.meituan.epassport.base.network.AuthApiClient;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.ResponseRxHelper;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.TokenRxHelper;
import com.meituan.epassport.base.thirdparty.ThirdPartyProvider;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLogin;
import com.meituan.epassport.base.thirdparty.loginbywx.WxLoginView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxLoginProvider implements ThirdPartyProvider {
    // The server's answer for a WeChat account bound to no account yet.
    public static final int CODE_NOT_BOUND = 2051;

    private static WxLoginImpl current;
    private final String wxAppId;

    public WxLoginProvider(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    @Override
    public WxLogin createWxLogin(WxLoginView view, int bindType, Uri uri) {
        return new WxLoginImpl(view, wxAppId);
    }

    /**
     * WeChat's answer to the auth request, passed on by the app's WXEntryActivity: errCode 0 with
     * the auth code, or an error.
     */
    public static void onAuthResult(int errCode, String code) {
        WxLoginImpl login = current;
        if (login != null) {
            login.onAuthResult(errCode, code);
        }
    }

    static class WxLoginImpl implements WxLogin {
        private final WxLoginView view;
        private final String wxAppId;
        private String authCode;
        private Subscription subscription;

        WxLoginImpl(WxLoginView view, String wxAppId) {
            this.view = view;
            this.wxAppId = wxAppId;
        }

        @Override
        public String getAuthCode() {
            return authCode;
        }

        @Override
        public void startLogin() {
            current = this;
            view.onWxLoginStart();
            IWXAPI api = WXAPIFactory.createWXAPI(view.getHostActivity(), wxAppId, true);
            api.registerApp(wxAppId);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "epassport_login";
            api.sendReq(req);
        }

        void onAuthResult(int errCode, String code) {
            if (errCode != 0) {
                view.onAuthError(new ServerException(errCode, null));
                return;
            }
            authCode = code;
            view.onAuthCodeReceived(code);
        }

        @Override
        public void handleWxResult(String type, String code) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("code", code);
            subscription = AuthApiClient.getBaseApi().thirdPartyLogin(params)
                    .compose(ResponseRxHelper.apiResponseTransformer())
                    .subscribeOn(Schedulers.io())
                    .map(TokenRxHelper.responseTokenAdjuster())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                        @Override
                        public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                            DataStoreHelper.saveTokenModel(response.getData());
                            view.onTokenReceived(response.getData());
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ServerException && ((ServerException) e).getErrorCode() == CODE_NOT_BOUND) {
                                String serial = ((ServerException) e).getExceptionData() == null
                                        ? null : ((ServerException) e).getExceptionData().getTicket();
                                view.onBindResult(serial, false);
                            } else {
                                view.onAuthError(e);
                            }
                        }
                    });
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
            if (subscription != null) {
                subscription.unsubscribe();
            }
            if (current == this) {
                current = null;
            }
        }
    }
}
