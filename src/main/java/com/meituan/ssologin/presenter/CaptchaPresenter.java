package com.meituan.ssologin.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.ssologin.biz.api.CaptchaApi;
import com.meituan.ssologin.biz.impl.CaptchaApiImpl;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.meituan.ssologin.view.api.CaptchaView;
import com.meituan.ssologin.view.fragment.ImageCaptchaDialogFragment;

import io.reactivex.disposables.Disposable;

/**
 * Image captcha of ImageCaptchaDialogFragment: FROM_OTHER uses the IAM captcha of the SSO host,
 * the default the login captcha of the passport host.
 */
public class CaptchaPresenter extends BasePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CaptchaView view;
    public int from;
    public CaptchaApi captchaApi;

    static {
        com.meituan.android.paladin.Paladin.record(-1818702969426410003L);
    }

    public CaptchaPresenter(CaptchaView view, int from) {
        this.view = view;
        this.from = from;
        this.captchaApi = new CaptchaApiImpl();
    }

    /**
     * Any value of from other than FROM_OTHER selects the passport login captcha.
     */
    public boolean isIam() {
        return from == ImageCaptchaDialogFragment.FROM_OTHER;
    }

    public void getCaptcha(String captchaKey) {
        // Taken before the request so the metric covers the whole round trip. A transport failure
        // reports code 3 with this same start time.
        final long startTime = SystemClock.uptimeMillis();
        if (isIam()) {
            captchaApi.getIamImgCaptcha(captchaKey).compose(RxHelper.<IamImgCaptchaResponse>singleModeThread(view))
                    .subscribe(new KNetObserver<IamImgCaptchaResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onResult(IamImgCaptchaResponse response) {
                            // Reports the IAM status, not an error code. A transport failure
                            // reports 3 under the same metric name.
                            SsoCatReporter.report("sso_get_iam_captcha", response.getStatus(), startTime);
                            if (response.getStatus() == 200 && response.getData() != null) {
                                view.showCaptchaImage(response.getData().getImage());
                            } else {
                                // A reply without an error object yields an empty message rather
                                // than null.
                                view.onCaptchaRefreshFailed(response.getError() == null ? "" : response.getError().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SsoCatReporter.report("sso_get_iam_captcha", 3, startTime);
                            view.onCaptchaRefreshFailed(errorMsg);
                        }
                    });
        } else {
            captchaApi.getLoginImgCaptcha(new CaptchaRequest(captchaKey)).compose(RxHelper.<LoginImgCaptchaResponse>singleModeThread(view))
                    .subscribe(new KNetObserver<LoginImgCaptchaResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onResult(LoginImgCaptchaResponse response) {
                            SsoCatReporter.report("sso_get_login_captcha", response.getCode(), startTime);
                            if (response.getCode() == 200 && response.getData() != null) {
                                view.showCaptchaImage(response.getData().getCaptcha());
                            } else if (response.getCode() == 20034) {
                                view.needDegraded();
                            } else {
                                view.onCaptchaRefreshFailed(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SsoCatReporter.report("sso_get_login_captcha", 3, startTime);
                            view.onCaptchaRefreshFailed(errorMsg);
                        }
                    });
        }
    }

    public void verifyCaptcha(Context context, String account, String deviceId, String captcha) {
        final long startTime = SystemClock.uptimeMillis();
        if (isIam()) {
            // The IAM request takes account, captcha and deviceId in that order, which differs
            // from the parameter order of this method.
            captchaApi.verifyIamImgCaptcha(new VerifyIamImgCaptchaRequest(account, captcha, deviceId))
                    .compose(RxHelper.<IamBaseResponse>singleModeThread(view))
                    .subscribe(new KNetObserver<IamBaseResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onResult(IamBaseResponse response) {
                            SsoCatReporter.report("sso_verify_iam_captcha", response.getStatus(), startTime);
                            if (response.getStatus() == 200) {
                                view.showVerifySuccess();
                            } else {
                                // A rejected captcha goes to showCaptchaError. A transport failure
                                // goes to showVerifyError, so the view can tell the two apart.
                                view.showCaptchaError(response.getError() == null ? "" : response.getError().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SsoCatReporter.report("sso_verify_iam_captcha", 3, startTime);
                            view.showVerifyError(errorMsg);
                        }
                    });
        } else {
            // The passport check takes account, deviceId and captcha in the same order as this
            // method.
            captchaApi.checkCaptcha2(account, deviceId, captcha)
                    .compose(RxHelper.<CheckCaptchaResponse>singleModeThread(view))
                    .subscribe(new KNetObserver<CheckCaptchaResponse>() {
                        @Override
                        public void onStart(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onResult(CheckCaptchaResponse response) {
                            SsoCatReporter.report("sso_check_captcha", response.getCode(), startTime);
                            if (response.getCode() == 200) {
                                view.showVerifySuccess();
                            } else {
                                view.showCaptchaError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            SsoCatReporter.report("sso_check_captcha", 3, startTime);
                            view.showVerifyError(errorMsg);
                        }
                    });
        }
    }
}
