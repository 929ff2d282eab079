/*
 * Presenter for the SMS, trusted-device and assisted login screens that sits between a
 * FullLoginView and two network repositories. Each public method builds a request DTO, calls an
 * SmsLoginImpl or AccountLoginImpl observable, composes it with RxHelper.singleModeThread, and
 * subscribes a KNetObserver. That observer reports elapsed time to SsoCatReporter and turns the
 * response code into one view call. The loginType fixed at construction decides which endpoints
 * sendSmsCode and verifySmsCode use. checkAssisted must store a successful assistedResponse before
 * loginAssisted runs, and isAssistedAuthorized reads that same field.
 */
package com.meituan.ssologin.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.LoginStateManager;
import com.meituan.ssologin.SsoClient;
import com.meituan.ssologin.biz.api.SmsApi;
import com.meituan.ssologin.biz.impl.AccountLoginImpl;
import com.meituan.ssologin.biz.impl.SmsLoginImpl;
import com.meituan.ssologin.entity.AppInfo;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.NativeCommonSmsCodeRequestDTO;
import com.meituan.ssologin.entity.request.NativeMobileSmsCodeLoginRequestDTO;
import com.meituan.ssologin.entity.request.NativeTrustedDeviceDTO;
import com.meituan.ssologin.entity.request.SendIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.VerifyIamSmsCaptchaRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.LogUtils;
import com.meituan.ssologin.utils.ssocat.SsoCatReporter;
import com.meituan.ssologin.view.api.FullLoginView;

import io.reactivex.disposables.Disposable;

/**
 * Holds one view and two repositories, all created in the constructor. Results reach the UI only
 * through callbacks on the view; no method returns data to its caller except isAssistedAuthorized.
 */
public class LoginPresenter extends BasePresenter {

    /**
     * Static hook passed to every PatchProxy.isSupport/accessDispatch pair at the top of each
     * method. Being static, it is shared by all presenter instances rather than set per object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every outcome. Most callbacks call it without a null check, so it must stay
     * non-null for as long as a request can still complete.
     */
    public FullLoginView view;
    /**
     * SmsApi implementation that serves all SMS send, verify and login calls in this class. It is
     * always an SmsLoginImpl created in the constructor.
     */
    public SmsApi loginApi;
    /**
     * Repository used only by checkAssisted and loginAssisted to query assisted-login state and to
     * submit the assisted login.
     */
    public AccountLoginImpl assistedRepository;

    /**
     * Last checkAssisted response whose code was 200, or null before any such response. Non-200
     * responses and failures do not overwrite it, so an earlier success stays in place.
     * loginAssisted reads its ticket and isAssistedAuthorized reads its status.
     */
    public AssociateAssistedRequestCodeResponseVO assistedResponse;

    /**
     * Routing switch read only by sendSmsCode and verifySmsCode: 1 or 3 selects the IAM captcha
     * endpoints, 4 selects the trusted-device endpoints, and any other value selects the standard
     * SMS endpoints. The other methods ignore it.
     */
    public int loginType;

    static {
        // Runs once when the class loads and records a fixed identifier with Paladin; the
        // presenter does not use that value itself.
        com.meituan.android.paladin.Paladin.record(-5798348250821887621L);
    }

    /**
     * The view and type are stored unchanged. Both repositories are created fresh for each
     * presenter, so two presenters share no request state.
     */
    public LoginPresenter(FullLoginView view_v, int type) {
        super();
        // Boxes the arguments with a per-method integer key. When isSupport accepts them,
        // accessDispatch runs in place of the body and the method returns early. Every method
        // below opens with the same guard. Here that early return also skips every field
        // assignment, leaving them null.
        if (PatchProxy.isSupport(new Object[]{view_v, new Integer(type)}, this, changeQuickRedirect, 276180)) {
            PatchProxy.accessDispatch(new Object[]{view_v, new Integer(type)}, this, changeQuickRedirect, 276180);
            return;
        }
        // loginType is stored exactly as given with no range check, so any value other than 1, 3
        // or 4 falls into the standard SMS branches later.
        this.loginType = type;
        this.view = view_v;
        loginApi = new SmsLoginImpl();
        assistedRepository = new AccountLoginImpl();
    }

    /**
     * 查询协助登录信息
     */
    public void checkAssisted(final String username, boolean isPrivate) {
        if (PatchProxy.isSupport(new Object[]{username, new Byte(isPrivate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10092852)) {
            PatchProxy.accessDispatch(new Object[]{username, new Byte(isPrivate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10092852);
            return;
        }
        // Checks whether assisted login is set up for the username and caches the result in
        // assistedResponse. The uptime is taken once before the request, so both the result and
        // failure callbacks report against the same start.
        final long startTime = SystemClock.uptimeMillis();
        // isPrivate picks a silent variant: it composes with singleModeThread() without the view
        // and touches no view method. The non-private branch passes the view and shows a notice or
        // a failure.
        if (isPrivate) {
            assistedRepository.checkAssisted2(username)
                    .compose(RxHelper.singleModeThread())
                    .subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                        @Override
                        public void onResult(AssociateAssistedRequestCodeResponseVO response) {
                            // The raw response code is reported before it is checked, so rejected
                            // codes are timed too, not only successes.
                            SsoCatReporter.report("sso_check_sociate_assisted", response.getCode(), startTime);
                            // Only code 200 replaces the cached response. Any other code is just
                            // logged, and a previously cached success remains usable by
                            // loginAssisted.
                            if (response.getCode() == 200) {
                                assistedResponse = response;
                            } else {
                                LogUtils.log("AuthListPresenter", "checkAssisted code=" + response.getCode());
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // A transport failure reports the fixed value 3 in place of a response
                            // code. In this private branch nothing is shown to the user.
                            SsoCatReporter.report("sso_check_sociate_assisted", 3, startTime);
                        }

                        @Override
                        public void onStart(Disposable disposable) {
                            // Registers the subscription with the compositeDisposable inherited
                            // from BasePresenter, so it is tracked with the presenter's other
                            // requests.
                            compositeDisposable.add(disposable);
                        }
                    });
        } else {
            // Same request as the private branch, but composed with the view passed to
            // singleModeThread, and both outcomes are surfaced through the view.
            assistedRepository.checkAssisted2(username)
                    .compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                        @Override
                        public void onResult(AssociateAssistedRequestCodeResponseVO response) {
                            SsoCatReporter.report("sso_check_sociate_assisted", response.getCode(), startTime);
                            if (response.getCode() == 200) {
                                assistedResponse = response;
                                // On success the notice shows the URL taken from the response
                                // data. This relies on getData() being non-null whenever the code
                                // is 200.
                                view.showNotice(response.getData().getUrl());
                            } else {
                                // Non-200 codes are passed straight through to showFullFailure
                                // together with the server message.
                                view.showFullFailure(response.getCode(), response.getMsg());
                                LogUtils.log("AuthListPresenter", "checkAssisted code=" + response.getCode());
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            SsoCatReporter.report("sso_check_sociate_assisted", 3, startTime);
                            // Network failures use code -1 and a fixed message, because the error
                            // string from the observer is not shown.
                            view.showFullFailure(-1, "网络异常");
                        }

                        @Override
                        public void onStart(Disposable disposable) {
                            compositeDisposable.add(disposable);
                        }
                    });
        }

    }

    /**
     * Submits the assisted login. It must run after checkAssisted has stored a code-200 response,
     * because the ticket is read from assistedResponse.getData() with no null check.
     */
    public void loginAssisted(String username, RiskRuleLoginContext context) {
        if (PatchProxy.isSupport(new Object[]{username, context}, this, changeQuickRedirect, 7193498)) {
            PatchProxy.accessDispatch(new Object[]{username, context}, this, changeQuickRedirect, 7193498);
            return;
        }
        // Logs the account name before the request is built, so the attempt is recorded even when
        // building the request throws.
        LogUtils.log(this, "loginAssisted account=" + username);
        // The risk context, username and the ticket cached by checkAssisted go into the request. A
        // new checkAssisted success replaces the ticket used by later calls.
        LoginUserVO requestvo = new LoginUserVO(context, username, assistedResponse.getData().getTicket());
        // When LoginStateManager reports an existing login, its deviceId, tgcId and userToken are
        // copied into the request as auth style, client id and tgc. Otherwise the request carries
        // only the constructor values.
        if (LoginStateManager.instance.getLoggedIn()) {
            requestvo.setAuthStyle(LoginStateManager.instance.deviceId);
            requestvo.setClientId(LoginStateManager.instance.tgcId);
            requestvo.setTgc(LoginStateManager.instance.userToken);
        }
        final long startTime = SystemClock.uptimeMillis();
        assistedRepository.loginAssist(requestvo)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse response) {
                        SsoCatReporter.report("sso_auth_associate_assisted", response.getCode(), startTime);
                        LogUtils.log(this, "loginAssisted code=" + response.getCode());
                        if (response.getCode() == 200) {
                            view.onLoginSuccess(response);
                        } else if (response.getCode() == 200242) {
                            view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            // Any other code shows the server code and message; the log tag and
                            // text are reused from another presenter.
                            view.showFullFailure(response.getCode(), response.getMsg());
                            LogUtils.log("AuthListPresenter", "checkYodaCode =" + response.getCode());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        SsoCatReporter.report("sso_auth_associate_assisted", 3, startTime);
                        // Failures show code -1 with a fixed network-error message and discard the
                        // observer's error text.
                        view.showFullFailure(-1, "网络异常");
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * Returns false until checkAssisted has cached a response with data. After that it is true
     * only when the data status equals 1, so a cached success with another status still reads as
     * not authorized.
     */
    public boolean isAssistedAuthorized() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7568259)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7568259)).booleanValue();
        }
        return assistedResponse != null
                && assistedResponse.getData() != null
                && assistedResponse.getData().getStatus() == 1;
    }

    /**
     * 用户请求验证码
     *
     * @param context    上下文对象
     * @param username   用户名
     * @param areaCode   地区区号
     * @param riskParams 风控需要数据
     */
    public void sendSmsCode(final Context context, final String username, final String areaCode, RiskRuleLoginContext riskParams) {
        if (PatchProxy.isSupport(new Object[]{context, username, areaCode, riskParams}, this, changeQuickRedirect, 10287785)) {
            PatchProxy.accessDispatch(new Object[]{context, username, areaCode, riskParams}, this, changeQuickRedirect, 10287785);
            return;
        }
        // Sends a login SMS code by one of three request types chosen by loginType: 1 or 3 goes to
        // the IAM captcha endpoint at the bottom, 4 goes to the common-code endpoint, and any
        // other value goes to the standard login-code endpoint.
        if (loginType != 1 && loginType != 3) {
            if (loginType == 4) {
                // The trusted-device path sends the common SMS endpoint the fixed scene string
                // "trustdevice" together with the username, area code and risk data.
                NativeCommonSmsCodeRequestDTO nativeCommonSmsCodeRequestDTO = new NativeCommonSmsCodeRequestDTO(username, areaCode, "trustdevice", riskParams);
                final long startTime = SystemClock.uptimeMillis();
                loginApi.sendCommonSmsCode(nativeCommonSmsCodeRequestDTO).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<SendSmsCodeResponse>() {
                    @Override
                    public void onResult(SendSmsCodeResponse sendSmsCodeResponse) {
                        // Each response code is reported before the mapping below, so every
                        // outcome is timed under the same event name.
                        SsoCatReporter.report("sso_login_send_smscode", sendSmsCodeResponse.getCode(), startTime);
                        // Code mapping shared with the standard branch: 200 calls
                        // setSubmitEnabled(false); 20020 and 20024 hide the loading state; 20025
                        // and 20026 show the message as a warning and then call
                        // showFullWarning(null); 20034 requests degradation; any other code shows
                        // its message as a full warning.
                        if (sendSmsCodeResponse.getCode() == 200) {
                            view.setSubmitEnabled(false);
                        } else if (sendSmsCodeResponse.getCode() == 20020 ||
                                sendSmsCodeResponse.getCode() == 20024) {
                            view.hideFullLoading();
                        } else if (sendSmsCodeResponse.getCode() == 20025 ||
                                sendSmsCodeResponse.getCode() == 20026) {
                            view.showWarning(sendSmsCodeResponse.getMsg());
                            view.showFullWarning(null);
                        } else if (sendSmsCodeResponse.getCode() == 20034) {
                            view.needDegraded();
                        } else {
                            view.showFullWarning(sendSmsCodeResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        SsoCatReporter.report("sso_login_send_smscode", 3, startTime);
                        // The observer's error text is shown directly as the warning.
                        view.showFullWarning(errorMessage);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
            } else {
                // Standard branch. Unlike the trusted-device and IAM branches, it records no start
                // time and reports nothing to SsoCatReporter. It uses the same code-to-view
                // mapping as the trusted-device branch.
                SendSmsCodeRequest request = new SendSmsCodeRequest(username, areaCode, riskParams);
                loginApi.sendLoginSmsCode(request)
                        .compose(RxHelper.singleModeThread(view))
                        .subscribe(new KNetObserver<SendSmsCodeResponse>() {
                            @Override
                            public void onResult(SendSmsCodeResponse sendSmsCodeResponse) {
                                if (sendSmsCodeResponse.getCode() == 200) {
                                    view.setSubmitEnabled(false);
                                } else if (sendSmsCodeResponse.getCode() == 20020 ||
                                        sendSmsCodeResponse.getCode() == 20024) {
                                    view.hideFullLoading();
                                } else if (sendSmsCodeResponse.getCode() == 20025 ||
                                        sendSmsCodeResponse.getCode() == 20026) {
                                    view.showWarning(sendSmsCodeResponse.getMsg());
                                    view.showFullWarning(null);
                                } else if (sendSmsCodeResponse.getCode() == 20034) {
                                    view.needDegraded();
                                } else {
                                    view.showFullWarning(sendSmsCodeResponse.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                // Network failures show the observer's error string as a full
                                // warning, exactly as in the trusted-device branch.
                                view.showFullWarning(errorMessage);
                            }

                            @Override
                            public void onStart(Disposable disposable) {
                                compositeDisposable.add(disposable);
                            }
                        });
            }
        } else {
            // The IAM request carries the device id from AppInfo and a device name derived from
            // the Context, which is why this method takes a Context.
            SendIamSmsCaptchaRequest request = new SendIamSmsCaptchaRequest(username, areaCode, AppInfo.getInstance().getDeviceId(), LogUtils.getDeviceName(context));
            final long startTime = SystemClock.uptimeMillis();
            loginApi.sendIamSmsCaptcha2(request).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<IamBaseResponse>() {
                @Override
                public void onResult(IamBaseResponse iamBaseResponse) {
                    // IAM responses carry their outcome in getStatus() rather than getCode(), so
                    // the status is what gets reported.
                    SsoCatReporter.report("sso_login_send_iam_smscode", iamBaseResponse.getStatus(), startTime);
                    // Only status 200 counts as success. Any other status reads
                    // getError().getCode(), so the response must include an error object whenever
                    // the status is not 200.
                    if (iamBaseResponse.getStatus() == 200) {
                        view.setSubmitEnabled(false);
                    } else if (iamBaseResponse.getError().getCode() == 300001) {
                        view.hideFullLoading();
                    } else if (iamBaseResponse.getError().getCode() == 300002) {
                        view.showWarning(iamBaseResponse.getError().getMessage());
                        view.showFullWarning(null);
                    } else if (iamBaseResponse.getError().getCode() == 20034) {
                        view.needDegraded();
                    } else {
                        // Unmatched IAM errors show the error object's message rather than a
                        // top-level message.
                        view.showFullWarning(iamBaseResponse.getError().getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    SsoCatReporter.report("sso_login_send_iam_smscode", 3, startTime);
                    view.showFullWarning(errorMessage);
                }

                @Override
                public void onStart(Disposable disposable) {
                    compositeDisposable.add(disposable);
                }
            });
        }
    }

    /**
     * Verifies the entered SMS code, with the endpoint again chosen by loginType. Only the
     * standard branch uses isPrivate, and only the IAM branch uses the Context.
     */
    public void verifySmsCode(final Context context, boolean isPrivate, String username, String areaCode, String smsCode, RiskRuleLoginContext riskParams) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isPrivate ? (byte) 1 : (byte) 0), username, areaCode, smsCode, riskParams}, this, changeQuickRedirect, 3860517)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(isPrivate ? (byte) 1 : (byte) 0), username, areaCode, smsCode, riskParams}, this, changeQuickRedirect, 3860517);
            return;
        }
        // One start time serves whichever of the three branches runs.
        final long startTime = SystemClock.uptimeMillis();
        if (loginType == 1 || loginType == 3) {
            // The IAM verify request omits the area code; it sends username, code, device id and
            // device name.
            VerifyIamSmsCaptchaRequest request = new VerifyIamSmsCaptchaRequest(username, smsCode, AppInfo.getInstance().getDeviceId(), LogUtils.getDeviceName(context));
            loginApi.verifyIamSmsCaptcha(request).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<IamBaseResponse>() {
                @Override
                public void onResult(IamBaseResponse iamBaseResponse) {
                    SsoCatReporter.report("sso_login_verify_iam_smscode", iamBaseResponse.getStatus(), startTime);
                    if (iamBaseResponse.getStatus() == 200) {
                        // IAM success only clears the input fields. No login response is produced
                        // here, unlike the other two branches.
                        view.clearFields();
                    } else if (iamBaseResponse.getError().getCode() == 300001) {
                        // In the verify path, 300001 shows the loading state, whereas in the IAM
                        // send path it hides it.
                        view.showFullLoading();
                    } else if (iamBaseResponse.getError().getCode() == 300002) {
                        view.showWarning(iamBaseResponse.getError().getMessage());
                    } else if (iamBaseResponse.getError().getCode() == 300003) {
                        // 300003 is handled only in verification and shows the message as info.
                        view.showInfo(iamBaseResponse.getError().getMessage());
                    } else if (iamBaseResponse.getError().getCode() == 20034) {
                        view.needDegraded();
                    } else {
                        // Unmatched IAM verify errors, and network failures below, go to
                        // showFullError instead of a warning.
                        view.showFullError(iamBaseResponse.getError().getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    SsoCatReporter.report("sso_login_verify_iam_smscode", 3, startTime);
                    view.showFullError(errorMessage);
                }

                @Override
                public void onStart(Disposable disposable) {
                    compositeDisposable.add(disposable);
                }
            });
        } else if (loginType == 4) {
            // Trusted-device verification sends the code together with the area code and risk
            // data, and expects a full LoginResponse.
            NativeTrustedDeviceDTO nativeTrustedDeviceRequestDTO = new NativeTrustedDeviceDTO(username, areaCode, smsCode, riskParams);
            loginApi.trustedDeviceLogin(nativeTrustedDeviceRequestDTO)
                    .compose(RxHelper.singleModeThread(view))
                    .subscribe(new KNetObserver<LoginResponse>() {
                        @Override
                        public void onResult(LoginResponse loginResponse) {
                            SsoCatReporter.report("sso_trust_device_auth_smscode", loginResponse.getCode(), startTime);
                            // Code 200 branches on data.type: "pass" completes the login, "auth"
                            // passes the auth way and factor list for another factor step, and
                            // "lock" shows the message. Any other type on a 200 produces no view
                            // call.
                            if (loginResponse.getCode() == 200) {
                                if ("pass".equals(loginResponse.getData().getType())) {
                                    view.onLoginSuccess(loginResponse);
                                } else if ("auth".equals(loginResponse.getData().getType())) {
                                    view.onAccountFactors(loginResponse.getData().getAuthWay(), loginResponse.getData().getFactorList());
                                } else if ("lock".equals(loginResponse.getData().getType())) {
                                    view.showInfo(loginResponse.getMsg());
                                }
                            } else if (loginResponse.getCode() == 20020 ||
                                    loginResponse.getCode() == 20024) {
                                // 20020/20024 show the loading state and 20025/20026 show a
                                // warning, without the showFullWarning(null) that the send paths
                                // add.
                                view.showFullLoading();
                            } else if (loginResponse.getCode() == 20025 ||
                                    loginResponse.getCode() == 20026) {
                                view.showWarning(loginResponse.getMsg());
                            } else if (loginResponse.getCode() == 20034) {
                                view.needDegraded();
                            } else if (loginResponse.getCode() == 200242) {
                                view.showMessage(loginResponse.getData().getTodoCheckUrl() == null ? "" : loginResponse.getData().getTodoCheckUrl());
                            } else {
                                // Remaining codes, and network failures below, are shown through
                                // showSelectError.
                                view.showSelectError(loginResponse.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            SsoCatReporter.report("sso_trust_device_auth_smscode", 3, startTime);
                            view.showSelectError(errorMessage);
                        }

                        @Override
                        public void onStart(Disposable disposable) {
                            compositeDisposable.add(disposable);
                        }
                    });
        } else {
            // Standard verification for every other loginType. isPrivate is passed into the
            // request only here.
            VerifySmsCaptchaRequest request = new VerifySmsCaptchaRequest(username, areaCode, smsCode, isPrivate, riskParams);

            // Sessions that LoginStateManager does not report as logged in send only the
            // constructor values.
            if (LoginStateManager.instance.getLoggedIn()) {
                // 授权登录的参数
                request.setAuthStyle(LoginStateManager.instance.deviceId);
                request.setClientId(LoginStateManager.instance.tgcId);
                request.setTgc(LoginStateManager.instance.userToken);
            }
            loginApi.verifySmsLogin(request).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<LoginResponse>() {
                @Override
                public void onResult(LoginResponse loginResponse) {
                    SsoCatReporter.report("sso_login_verify_sms_code", loginResponse.getCode(), startTime);
                    // The result handling matches the trusted-device branch exactly; only the
                    // reported event name differs.
                    if (loginResponse.getCode() == 200) {
                        if ("pass".equals(loginResponse.getData().getType())) {
                            view.onLoginSuccess(loginResponse);
                        } else if ("auth".equals(loginResponse.getData().getType())) {
                            view.onAccountFactors(loginResponse.getData().getAuthWay(), loginResponse.getData().getFactorList());
                        } else if ("lock".equals(loginResponse.getData().getType())) {
                            view.showInfo(loginResponse.getMsg());
                        }
                    } else if (loginResponse.getCode() == 20020 ||
                            loginResponse.getCode() == 20024) {
                        view.showFullLoading();
                    } else if (loginResponse.getCode() == 20025 ||
                            loginResponse.getCode() == 20026) {
                        view.showWarning(loginResponse.getMsg());
                    } else if (loginResponse.getCode() == 20034) {
                        view.needDegraded();
                    } else if (loginResponse.getCode() == 200242) {
                        view.showMessage(loginResponse.getData().getTodoCheckUrl() == null ? "" : loginResponse.getData().getTodoCheckUrl());
                    } else {
                        view.showSelectError(loginResponse.getMsg());
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    SsoCatReporter.report("sso_login_verify_sms_code", 3, startTime);
                    view.showSelectError(errorMessage);
                }

                @Override
                public void onStart(Disposable disposable) {
                    compositeDisposable.add(disposable);
                }
            });
        }

    }

    /**
     * 验证码登录
     *
     * @param username   用户名
     * @param areaCode   地区区号
     * @param smsCode    验证码
     * @param riskParams 风控数据
     */
    public void smsLogin(String username, String areaCode, String smsCode, boolean isPrivate, RiskRuleLoginContext riskParams) {
        if (PatchProxy.isSupport(new Object[]{username, areaCode, smsCode, new Byte(isPrivate ? (byte) 1 : (byte) 0), riskParams}, this, changeQuickRedirect, 12163503)) {
            PatchProxy.accessDispatch(new Object[]{username, areaCode, smsCode, new Byte(isPrivate ? (byte) 1 : (byte) 0), riskParams}, this, changeQuickRedirect, 12163503);
            return;
        }
        // Direct SMS login. It ignores loginType and always uses the smsLogin endpoint with the
        // username, area code, code, isPrivate flag and risk data.
        SmsLoginRequest smsLoginRequest = new SmsLoginRequest(username, areaCode, smsCode, isPrivate, riskParams);
        final long startTime = SystemClock.uptimeMillis();
        loginApi.smsLogin(smsLoginRequest)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse response) {

                        // Reported under its own event name, so it can be told apart from
                        // verifySmsCode's standard path.
                        SsoCatReporter.report("sso_login_sms_code", response.getCode(), startTime);

                        // Same type dispatch as verifySmsCode for code 200: pass, auth and lock.
                        // An unknown type produces no view call.
                        if (response.getCode() == 200) {
                            if ("pass".equals(response.getData().getType())) {
                                view.onLoginSuccess(response);
                            } else if ("auth".equals(response.getData().getType())) {
                                view.onAccountFactors(response.getData().getAuthWay(), response.getData().getFactorList());
                            } else if ("lock".equals(response.getData().getType())) {
                                view.showInfo(response.getMsg());
                            }
                        } else if (response.getCode() == 20020 ||
                                response.getCode() == 20024) {
                            view.showFullLoading();
                        } else if (response.getCode() == 20025 ||
                                response.getCode() == 20026) {
                            view.showWarning(response.getMsg());
                        } else if (response.getCode() == 20022 ||
                                response.getCode() == 20003) {
                            view.showAccountWarning(response.getMsg());
                        } else if (response.getCode() == 20034) {
                            view.needDegraded();
                        } else if (response.getCode() == 200242) {
                            view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                        } else {
                            view.showSelectError(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        SsoCatReporter.report("sso_login_sms_code", 3, startTime);
                        // Network failures use showSelectError with the observer's error text.
                        view.showSelectError(errorMessage);
                    }

                    @Override
                    public void onStart(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }
                });
    }

    /**
     * Logs in with a code for a specific account, chosen by authId, after several accounts
     * matched. The app id comes from the SsoClient configuration at call time.
     */
    public void smsSelectAccountLogin(final String username, final String authId, final String verificationCode, boolean isPrivate, RiskRuleLoginContext context) {
        if (PatchProxy.isSupport(new Object[]{username, authId, verificationCode, new Byte(isPrivate ? (byte) 1 : (byte) 0), context}, this, changeQuickRedirect, 9730103)) {
            PatchProxy.accessDispatch(new Object[]{username, authId, verificationCode, new Byte(isPrivate ? (byte) 1 : (byte) 0), context}, this, changeQuickRedirect, 9730103);
            return;
        }
        // The risk context parameter here is named context but is a RiskRuleLoginContext, not an
        // Android Context.
        NativeMobileSmsCodeLoginRequestDTO nativeMobileSmsCodeLoginRequestDTO = new NativeMobileSmsCodeLoginRequestDTO(username, authId, SsoClient.getInstance().getConfig().getAppId(), verificationCode, isPrivate, context);
        final long startTime = SystemClock.uptimeMillis();
        loginApi.mobileSmsCodeLogin(nativeMobileSmsCodeLoginRequestDTO).compose(RxHelper.singleModeThread(view)).subscribe(new KNetObserver<LoginResponse>() {
            @Override
            public void onResult(LoginResponse loginResponse) {
                SsoCatReporter.report("sso_select_login_sms_code", loginResponse.getCode(), startTime);
                // Each result is logged with its code and message before dispatch, in addition to
                // the SsoCatReporter event.
                LogUtils.log(this, "smsSelectAccountLogin code : " + loginResponse.getCode() + ", msg : " + loginResponse.getMsg());

                if (loginResponse.getCode() == 200) {
                    if ("pass".equals(loginResponse.getData().getType())) {
                        view.onLoginSuccess(loginResponse);
                    } else if ("auth".equals(loginResponse.getData().getType())) {
                        // Here "auth" hands the whole response to onFullFactorRequired instead of
                        // splitting out the auth way and factors. "moreAccount" sends the response
                        // to onFullRetry so another account can be chosen.
                        view.onFullFactorRequired(loginResponse);
                    } else if ("lock".equals(loginResponse.getData().getType())) {
                        view.showInfo(loginResponse.getMsg());
                    } else if ("moreAccount".equals(loginResponse.getData().getType())) {
                        view.onFullRetry(loginResponse);
                    }
                } else if (loginResponse.getCode() == 20020 ||
                        loginResponse.getCode() == 20024) {
                    view.showFullLoading();
                } else if (loginResponse.getCode() == 20025 ||
                        loginResponse.getCode() == 20026) {
                    view.showWarning(loginResponse.getMsg());
                } else if (loginResponse.getCode() == 20022 ||
                        loginResponse.getCode() == 20003) {
                    // 20022 and 20003 show an account warning, as in smsLogin.
                    view.showAccountWarning(loginResponse.getMsg());
                } else if (loginResponse.getCode() == 20034) {
                    view.needDegraded();
                } else if (loginResponse.getCode() == 200242) {
                    view.showMessage(loginResponse.getData().getTodoCheckUrl() == null ? "" : loginResponse.getData().getTodoCheckUrl());
                } else {
                    view.showSelectError(loginResponse.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                // On failure this method only reports and logs; no view method is called, so the
                // screen receives no error.
                SsoCatReporter.report("sso_select_login_sms_code", 3, startTime);
                LogUtils.log(this, "smsSelectAccountLogin onFailure error : " + error);
            }

            // This onStart leaves the Disposable unregistered, so the request is not added to
            // compositeDisposable.
            @Override
            public void onStart(Disposable disposable) {
            }
        });

    }

    /**
     * 通过短信发送验证码
     */
    public void sendCaptchaByMobile(final String username, final String authid, RiskRuleLoginContext context) {
        if (PatchProxy.isSupport(new Object[]{username, authid, context}, this, changeQuickRedirect, 859349)) {
            PatchProxy.accessDispatch(new Object[]{username, authid, context}, this, changeQuickRedirect, 859349);
            return;
        }
        // Sends an SMS code to the mobile bound to the selected account (authid) with risk data,
        // and handles one extra code, 121060, that the other send paths lack.
        final long startTime = SystemClock.uptimeMillis();
        // The username, authid and risk context go straight to the repository; no DTO is built
        // here.
        loginApi.sendSmsCodeWithRisk(username, authid, context)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<SendSmsCodeResponse>() {
                    @Override
                    public void onResult(SendSmsCodeResponse sendSmsCodeResponse) {
                        SsoCatReporter.report("sso_select_send_smscode", sendSmsCodeResponse.getCode(), startTime);
                        LogUtils.log(this, "sendCaptchaByMobile code : " + sendSmsCodeResponse.getCode() + ", msg : " + sendSmsCodeResponse.getMsg());
                        // 200 disables submit, 20020/20024 hide loading, 20025/20026 show a
                        // warning and then showFullWarning(null), and 20034 requests degradation,
                        // matching sendSmsCode.
                        if (sendSmsCodeResponse.getCode() == 200) {
                            view.setSubmitEnabled(false);
                        } else if (sendSmsCodeResponse.getCode() == 20020 ||
                                sendSmsCodeResponse.getCode() == 20024) {
                            view.hideFullLoading();
                        } else if (sendSmsCodeResponse.getCode() == 20025 ||
                                sendSmsCodeResponse.getCode() == 20026) {
                            view.showWarning(sendSmsCodeResponse.getMsg());
                            view.showFullWarning(null);
                        } else if (sendSmsCodeResponse.getCode() == 20034) {
                            view.needDegraded();
                        } else if (sendSmsCodeResponse.getCode() == 121060) {
                            // Any exception from reading the data or from verifyCredentials is
                            // logged and turned into the same fallback warning, so the response
                            // handler does not throw.
                            try {
                                if (sendSmsCodeResponse.getData() != null) {
                                    view.verifyCredentials(sendSmsCodeResponse.getData().getRequestCode(), sendSmsCodeResponse.getMsg());
                                } else {
                                    view.showFullWarning(sendSmsCodeResponse.getMsg());
                                }
                            } catch (Exception e) {
                                LogUtils.logException(e);
                                view.showFullWarning(sendSmsCodeResponse.getMsg());
                            }
                        } else {
                            view.showFullWarning(sendSmsCodeResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        SsoCatReporter.report("sso_select_send_smscode", 3, startTime);
                        // Network failures show the error string as a full warning.
                        view.showFullWarning(error);
                    }

                    // As in smsSelectAccountLogin, the subscription is not added to
                    // compositeDisposable.
                    @Override
                    public void onStart(Disposable disposable) {
                    }
                });
    }

    /**
     * 选择接收语音
     */
    public void sendCaptchaByVoice(final String username, final String authid, int authWay, String code, RiskRuleLoginContext context) {
        if (PatchProxy.isSupport(new Object[]{username, authid, new Integer(authWay), code, context}, this, changeQuickRedirect, 14141009)) {
            PatchProxy.accessDispatch(new Object[]{username, authid, new Integer(authWay), code, context}, this, changeQuickRedirect, 14141009);
            return;
        }
        // Requests a voice code for the selected account. The authWay and code are passed through
        // to sendSmsCodeWithScene along with the username, authid and risk data.
        final long startTime = SystemClock.uptimeMillis();
        loginApi.sendSmsCodeWithScene(username, authid, authWay, code, context)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<SendSmsCodeResponse>() {
                    @Override
                    public void onResult(SendSmsCodeResponse sendSmsCodeResponse) {
                        // Reported under its own event name, separate from the SMS send paths.
                        SsoCatReporter.report("sso_send_voice_code", sendSmsCodeResponse.getCode(), startTime);
                        LogUtils.log(this, "sendCaptchaByVoice code : " + sendSmsCodeResponse.getCode() + ", msg : " + sendSmsCodeResponse.getMsg());
                        if (sendSmsCodeResponse.getCode() == 200) {
                            // On success this method calls setSubmitEnabled(true), while every SMS
                            // send path passes false.
                            view.setSubmitEnabled(true);
                        } else if (sendSmsCodeResponse.getCode() == 20020 ||
                                sendSmsCodeResponse.getCode() == 20024) {
                            view.hideFullLoading();
                        } else if (sendSmsCodeResponse.getCode() == 20025 ||
                                sendSmsCodeResponse.getCode() == 20026) {
                            view.showWarning(sendSmsCodeResponse.getMsg());
                            view.showFullWarning(null);
                        } else if (sendSmsCodeResponse.getCode() == 20034) {
                            view.needDegraded();
                        } else if (sendSmsCodeResponse.getCode() == 121060) {
                            try {
                                if (sendSmsCodeResponse.getData() != null) {
                                    view.verifyCredentials(sendSmsCodeResponse.getData().getRequestCode(), sendSmsCodeResponse.getMsg());
                                } else {
                                    view.showFullWarning(sendSmsCodeResponse.getMsg());
                                }
                            } catch (Exception e) {
                                LogUtils.logException(e);
                                view.showFullWarning(sendSmsCodeResponse.getMsg());
                            }
                        } else {
                            view.showFullWarning(sendSmsCodeResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        SsoCatReporter.report("sso_send_voice_code", 3, startTime);
                        // Failures show the observer's error string as a full warning after
                        // reporting the fixed value 3.
                        view.showFullWarning(error);
                    }

                    // The Disposable is not registered here either, unlike the login and verify
                    // methods above.
                    @Override
                    public void onStart(Disposable disposable) {
                    }
                });
    }

}
