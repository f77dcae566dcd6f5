/*
 * Decides who performs a second verification when a login, registration or verification-code
 * response asks for one. Each public method wraps the response's dynVer in a NextVerify. It then
 * does one of four things: tells the caller through onNext, lets a richer callback type choose
 * through onNextVerify, opens the bind page in the "url" password case, or runs the JS check
 * through NextVerifyHelper.startJsVerify. For password login, SMS login and plain SMS code
 * requests, the private helpers resend the original AuthCore request with the returned dynCode and
 * the same callback. Registration and business-type code requests instead forward the JS result to
 * the listener the caller supplied.
 */
package com.yy.platform.loginlite;

import android.content.Context;

import com.yy.platform.loginlite.callback.GetCodeCallback;
import com.yy.platform.loginlite.callback.PassportRegisterCallback;
import com.yy.platform.loginlite.callback.PasswordLoginCallback;
import com.yy.platform.loginlite.callback.SmsLoginCallback;
import com.yy.platform.loginlite.nextverify.NextVerifyHelper;
import com.yy.platform.loginlite.proto.PwdLoginRsp;
import com.yy.platform.loginlite.proto.RegisterByCodeRsp;
import com.yy.platform.loginlite.proto.SendEmailRsp;
import com.yy.platform.loginlite.proto.SendSmsRsp;
import com.yy.platform.loginlite.proto.SendSmsRsp2;
import com.yy.platform.loginlite.proto.SmsLoginRsp;
import com.yy.platform.loginlite.utils.LocaleUtils;

class NextVerifyFlow {

    private NextVerifyFlow() {
    }

    /**
     * Routes a password login response that demands second verification. A PasswordLoginCallback
     * gets first say, and the SDK acts only when it returns false. Any other callback type gets
     * SDK handling only when isPwdLoginNextVerifyJS is true. In both SDK paths,
     * pwdLoginNextVerifyUrl equal to "url" opens the bind activity, and any other value, including
     * null, runs the JS check.
     */
    public static void passwordLoginOnNextVerify(final AuthCore authCore, final Context context, final int requestCode,
                                                 final PwdLoginRsp res, final String account, final String pwd,
                                                 final boolean isBindPhoneNum, final boolean isPwdEncrypt, final IPasswordLoginCallback callback,
                                                 boolean isPwdLoginNextVerifyJS, String pwdLoginNextVerifyUrl) {
        // 二次验证
        NextVerify nextVerify = new NextVerify();
        // The JS check is driven by this dynVer; if it is null or empty, startJsVerify fails at
        // once with result code 4.
        nextVerify.mDynVer = res.getDynVer();
        if (callback instanceof PasswordLoginCallback) {
            // 调用方（调用此方法的外部）实现了 PasswordLoginCallback 二次验证结果回掉的，来走这里
            if (!((PasswordLoginCallback) callback).onNextVerify(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify)) {
                // 调用方如果返回true，表示调用方自己处理二次验证，SDK不做处理，如果返回false，表示需要SDK二次验证
                if ("url".equals(pwdLoginNextVerifyUrl)) {
                    // No dynCode retry is started on this path; the response, callback and system
                    // language are handed to the bind activity launcher.
                    BindActivityLauncher.toPasswordLoginBindActivity(authCore, context, requestCode,
                            LocaleUtils.getSystemLanguage(), res, callback);
                } else {
                    passwordLogin(authCore, context, requestCode, res, nextVerify, account, pwd, isBindPhoneNum, isPwdEncrypt, callback);
                }
            }
        } else {
            // Without the richer callback there is no way to ask the caller, so this flag alone
            // decides whether the SDK verifies or the caller is told through onNext.
            if (isPwdLoginNextVerifyJS) {
                if ("url".equals(pwdLoginNextVerifyUrl)) {
                    BindActivityLauncher.toPasswordLoginBindActivity(authCore, context, requestCode,
                            LocaleUtils.getSystemLanguage(), res, callback);
                } else {
                    passwordLogin(authCore, context, requestCode, res, nextVerify, account, pwd, isBindPhoneNum, isPwdEncrypt, callback);
                }
            } else {
                // 在不是 PasswordLoginCallback 的情况下，交给调用方处理二次验证
                callback.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
            }
        }
    }

    /**
     * Same routing as the password variant but with no "url" mode. The SDK path always runs the JS
     * check and, on success, repeats smsLogin with the same phone number and SMS code plus the
     * dynCode.
     */
    public static void smsLoginOnNextVerify(AuthCore authCore, final Context context, final int requestCode,
                                            final SmsLoginRsp res, final String phoneNumber, final String smsCode, final ISmsLoginCallback callback,
                                            boolean isSmsLoginNextVerifyJS) {
        // 二次验证
        NextVerify nextVerify = new NextVerify();
        nextVerify.mDynVer = res.getDynVer();
        if (callback instanceof SmsLoginCallback) {
            // 调用方（调用此方法的外部）实现了 SmsLoginCallback 二次验证结果回掉的，来走这里
            if (!((SmsLoginCallback) callback).onNextVerify(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify)) {
                // 调用方如果返回true，表示调用方自己处理二次验证，SDK不做处理，如果返回false，表示需要SDK二次验证
                smsLogin(authCore, context, requestCode, res, nextVerify, phoneNumber, smsCode, callback);
            }
        } else {
            // For plain ISmsLoginCallback implementations this flag alone decides between SDK JS
            // verification and onNext.
            if (isSmsLoginNextVerifyJS) {
                smsLogin(authCore, context, requestCode, res, nextVerify, phoneNumber, smsCode, callback);
            } else {
                // 在不是 SmsLoginCallback 的情况下，交给调用方处理二次验证
                callback.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
            }
        }
    }

    /**
     * Unlike the login variants, the registration is never retried here. The JS outcome goes to
     * verifyListener, which the caller must supply and which decides how to continue. The context
     * is only used on the JS path, to start the dialog activity.
     */
    public static void registerByPassportOnNextVerify(Context context, final int requestCode, RegisterByCodeRsp res,
                                                      final String busTypeRegisterRsp, IPassportRegisterCallback passportRegisterCb,
                                                      final boolean needJsVerify, final NextVerifyHelper.OnJsVerifyListener verifyListener) {

        NextVerify nextVerify = new NextVerify();
        nextVerify.mDynVer = res.getDynVer();

        // The "url" mode is checked before the callback type, so even a PassportRegisterCallback
        // is not asked onNextVerify and only receives onNext.
        if ("url".equals(busTypeRegisterRsp)) {
            // url 方式的二次验证交给调用方处理
            passportRegisterCb.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
        } else {
            if (passportRegisterCb instanceof PassportRegisterCallback) {
                // 实现了 PassportRegisterCallback 二次验证结果回掉的，来走这里
                if (!((PassportRegisterCallback) passportRegisterCb).onNextVerify(requestCode, res.getErrcodeValue(),
                        res.getDescription(), nextVerify)) {
                    // 调用方如果返回true，表示调用方自己处理二次验证，SDK不做处理，如果返回false，表示需要SDK二次验证
                    NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, verifyListener);
                }
            } else {
                // needJsVerify matters only for callbacks that are not a PassportRegisterCallback.
                if (needJsVerify) {
                    NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, verifyListener);
                } else {
                    // 在不是 PassportRegisterCallback 的情况下，交给调用方处理二次验证
                    passportRegisterCb.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
                }
            }
        }

    }

    /**
     * @param needJsVerify 不是 GetCodeCallback 时是否走 JS 二次验证
     */
    public static void getSmsWithBusTypeOnNextVerify(final Context context, final int requestCode, SendSmsRsp2 res,
                                                     final String busTypeRequestCode, IGetCodeCallback iGetCodeCallback, final boolean needJsVerify,
                                                     final NextVerifyHelper.OnJsVerifyListener verifyListener) {
        // Same decision tree as registration, for an SMS code request tagged with a business type.
        // "url" goes straight to onNext, a GetCodeCallback decides through onNextVerify, and other
        // callbacks follow needJsVerify. JS results go to verifyListener, not into a new SMS
        // request.
        NextVerify nextVerify = new NextVerify();
        nextVerify.mDynVer = res.getDynVer();

        if ("url".equals(busTypeRequestCode)) {
            // url 方式的二次验证交给调用方处理
            iGetCodeCallback.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
        } else {
            if (iGetCodeCallback instanceof GetCodeCallback) {
                // A true return means the caller runs the verification itself and the SDK does
                // nothing further.
                if (!((GetCodeCallback) iGetCodeCallback).onNextVerify(requestCode, res.getErrcodeValue(),
                        res.getDescription(), nextVerify)) {
                    NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, verifyListener);
                }
            } else {
                if (needJsVerify) {
                    NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, verifyListener);
                } else {
                    // 在不是 GetCodeCallback 的情况下，交给调用方处理二次验证
                    iGetCodeCallback.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
                }
            }
        }
    }

    /**
     * @param needJsVerify 不是 GetCodeCallback 时是否走 JS 二次验证
     */
    public static void getEmailVerifyCodeOnNextVerify(Context context,
                                                      final int requestCode,
                                                      SendEmailRsp res,
                                                      final String busTypeRequestCode,
                                                      IGetCodeCallback iGetCodeCallback,
                                                      final boolean needJsVerify,
                                                      final NextVerifyHelper.OnJsVerifyListener verifyListener) {
        // Identical decision tree to getSmsWithBusTypeOnNextVerify, driven by an email send
        // response. The email is not resent here; the JS result only reaches verifyListener.
        NextVerify nextVerify = new NextVerify();
        nextVerify.mDynVer = res.getDynVer();

        if ("url".equals(busTypeRequestCode)) {
            // url 方式的二次验证交给调用方处理
            iGetCodeCallback.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
        } else {
            if (iGetCodeCallback instanceof GetCodeCallback) {
                if (!((GetCodeCallback) iGetCodeCallback).onNextVerify(requestCode, res.getErrcodeValue(),
                        res.getDescription(), nextVerify)) {
                    NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, verifyListener);
                }
            } else {
                if (needJsVerify) {
                    NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, verifyListener);
                } else {
                    // 在不是 GetCodeCallback 的情况下，交给调用方处理二次验证
                    iGetCodeCallback.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
                }
            }
        }
    }

    /**
     * Handles a plain SMS code response. Unlike the business-type variant there is no "url" mode,
     * and the SDK path resends the code request itself through getSms with the caller's callback.
     */
    public static void getSmsOnNextVerify(final AuthCore authCore, final Context context, final int requestCode, final SendSmsRsp res,
                                          final String userPhoneNumber, final String smsType, final String reqClient, final IGetCodeCallback callback,
                                          boolean isSmsCodeNextVerifyJS) {
        // 二次验证
        NextVerify nextVerify = new NextVerify();
        nextVerify.mDynVer = res.getDynVer();

        if (callback instanceof GetCodeCallback) {
            // 调用方（调用此方法的外部）实现了 GetCodeCallback 二次验证结果回掉的，来走这里
            if (!((GetCodeCallback) callback).onNextVerify(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify)) {
                // 调用方如果返回true，表示调用方自己处理二次验证，SDK不做处理，如果返回false，表示需要SDK二次验证
                getSms(authCore, context, requestCode, nextVerify, res, userPhoneNumber, smsType, reqClient, callback);
            }
        } else {
            // Consulted only when the callback is not a GetCodeCallback.
            if (isSmsCodeNextVerifyJS) {
                getSms(authCore, context, requestCode, nextVerify, res, userPhoneNumber, smsType, reqClient, callback);
            } else {
                // 在不是 GetCodeCallback 的情况下，交给调用方处理二次验证
                callback.onNext(requestCode, res.getErrcodeValue(), res.getDescription(), nextVerify);
            }
        }
    }

    /**
     * Runs the JS check and turns its outcome into calls on the caller's callback. The first
     * response is captured so a failure can still report the server's original error code and
     * description next to the JS result code.
     */
    private static void getSms(final AuthCore authCore, final Context context, final int requestCode,
                               NextVerify nextVerify, final SendSmsRsp res, final String userPhoneNumber,
                               final String smsType, final String reqClient, final IGetCodeCallback callback) {
        NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, new NextVerifyHelper.OnJsVerifyListener() {
            @Override
            public void onSuccess(int requestCode, String dynCode) {
                // Resends the same phone number, SMS type and client tag, now carrying the dynCode
                // from the check, with the caller's original callback.
                authCore.getSms(userPhoneNumber, smsType, reqClient, dynCode, callback);
            }

            @Override
            public void onFail(int requestCode, int resultCode) {
                // resultCode is the JS check's code, which startJsVerify always sets to 4. It is
                // passed alongside the first response's errcode and description.
                callback.onFail(requestCode, resultCode, res.getErrcodeValue(), res.getDescription());
            }
        });
    }

    /**
     * Password counterpart of getSms: a successful JS check repeats passwordLogin with the same
     * account, password, bind-phone and encryption flags plus the dynCode. A failure reports the
     * JS code, the first response's errcode and description, and null as the last argument.
     */
    private static void passwordLogin(final AuthCore authCore, final Context context, final int requestCode,
                                      final PwdLoginRsp res, NextVerify nextVerify, final String account,
                                      final String pwd, final boolean isBindPhoneNum, final boolean isPwdEncrypt,
                                      final IPasswordLoginCallback callback) {
        NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, new NextVerifyHelper.OnJsVerifyListener() {
            @Override
            public void onSuccess(int requestCode, String dynCode) {
                authCore.passwordLogin(account, pwd, dynCode, isBindPhoneNum, isPwdEncrypt, callback);
            }

            @Override
            public void onFail(int requestCode, int resultCode) {
                callback.onFail(requestCode, resultCode, res.getErrcodeValue(), res.getDescription(), null);
            }
        });
    }

    /**
     * SMS login counterpart: success repeats smsLogin with the original phone number and SMS code
     * plus the dynCode. Failure reports the JS code with the first response's errcode and
     * description, and null as the last argument.
     */
    private static void smsLogin(final AuthCore authCore, final Context context, final int requestCode,
                                 final SmsLoginRsp res, NextVerify nextVerify, final String phoneNumber,
                                 final String smsCode, final ISmsLoginCallback callback) {
        NextVerifyHelper.startJsVerify(context, nextVerify, requestCode, new NextVerifyHelper.OnJsVerifyListener() {
            @Override
            public void onSuccess(int requestCode, String dynCode) {
                authCore.smsLogin(phoneNumber, smsCode, dynCode, callback);
            }

            @Override
            public void onFail(int requestCode, int resultCode) {
                callback.onFail(requestCode, resultCode, res.getErrcodeValue(), res.getDescription(), null);
            }
        });
    }
}
