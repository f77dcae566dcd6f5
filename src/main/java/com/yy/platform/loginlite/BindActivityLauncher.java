/*
 * Finishes a login that the server has routed to a web dialog: it opens DialogActivity with a URL
 * taken from the server response and waits for the dialog's result through a one-shot listener on
 * the Event singleton. When that listener gets code 10, the uid and credit it carries go to
 * authCore.creditLogin, and that call's outcome becomes the caller's password-login or
 * third-party-login callback. Any other code, or a failed credit login, is reported as a failure
 * built from the original server response.
 */
package com.yy.platform.loginlite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yy.platform.loginlite.proto.PwdLoginRsp;
import com.yy.platform.loginlite.proto.ThirdloginRsp;
import com.yy.platform.loginlite.utils.CodeUtils;
import com.yy.platform.loginlite.utils.ThirdInfoUtils;

import java.util.Map;

import org.json.JSONObject;

class BindActivityLauncher {

    /**
     * Result code that sends a third-party login into the dialog flow; any other rescode fails at
     * once. The same value is reported as the error code whenever that flow fails.
     */
    private static final int ERROR_BIND_PHONE = -16;

    /**
     * Always opens the dialog, and the callback fires later from the listener. Every failure
     * reports type 4 with the errcode and description of the original PwdLoginRsp, not those of
     * the credit login.
     */
    public static void toPasswordLoginBindActivity(final AuthCore authCore, final Context context, final int requestId, String lang, final PwdLoginRsp res, final IPasswordLoginCallback callback) {
        // Registered before startActivity so the listener is already in place when the dialog can
        // post its result.
        Event.getInstance().registerBindPhoneListener(new Event.IBindPhoneListener() {
            @Override
            public void onResponse(Event.Inform<Event.BindPhoneBean> inform) {
                LoginLog.i("passwordLogin bind phone Code: " + inform.code);
                // Only code 10 goes on to a credit login; the uid string is parsed to a long with
                // -1 given as the fallback argument.
                if (inform.code == 10) {
                    String uid = inform.data.uid;
                    final String credit = inform.data.credit;
                    final long yyid = CodeUtils.parseLongCode(uid, -1);
                    authCore.creditLogin(yyid, credit, new ICreditLoginCallback() {
                        @Override
                        public void onFail(int reqId, int errType, int errCode, String errDesc, Map<String, String> needCodeMap) {
                            // Only this path forwards a needCodeMap, the one the credit login
                            // produced.
                            callback.onFail(requestId, 4, res.getErrcodeValue(), res.getDescription(), needCodeMap);
                        }

                        @Override
                        public void onNext(int reqId, NextVerify next) {
                            // A further verification step is not offered to the caller; the flow
                            // ends as a failure.
                            callback.onFail(requestId, 4, res.getErrcodeValue(), res.getDescription(), null);
                        }

                        @Override
                        public void onSuccess(int reqId, YYInfo yyInfo) {
                            // Success and the failure paths all carry the original requestId.
                            callback.onSuccess(requestId, yyInfo);
                        }
                    });
                } else {
                    callback.onFail(requestId, 4, res.getErrcodeValue(), res.getDescription(), null);
                }
                // The listener removes itself after its first response, so each launch handles one
                // result; this runs as soon as creditLogin has been started, not after it
                // completes.
                Event.getInstance().unRegisterBindPhoneListener(this);
            }
        });
        // The language is appended as an extra query pair, e.g. lang "en" adds "&lang=en" to the
        // end of the dynVer value.
        String url = res.getDynVer() + "&lang=" + lang;
        LoginLog.i("url:" + url);
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("url", url);
        // Android requires this flag when an activity is started from a Context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void toThirdLoginBindActivity(final AuthCore authCore, final Context context, final int requestId, String lang, final String channel, final ThirdloginRsp res, final IThirdLoginCallback callback) {
        String rescode = res.getRescode();
        final int parseCode = CodeUtils.parseCode(rescode, 99);
        // Unless rescode parses to ERROR_BIND_PHONE, onFail is called at once with the parsed
        // code, the message, the stoken and the unpacked data. A rescode of "-16" opens the
        // dialog, while an empty rescode never does.
        if (TextUtils.isEmpty(rescode) || parseCode != ERROR_BIND_PHONE) {
            String thirdExt = ThirdInfoUtils.unPackExt(res.getData());
            callback.onFail(requestId, 4, parseCode, res.getMessage(), res.getStoken(), thirdExt);
        }else {
            Event.getInstance().registerBindPhoneListener(new Event.IBindPhoneListener() {
                @Override
                public void onResponse(final Event.Inform<Event.BindPhoneBean> inform) {
                    LoginLog.i("thirdLogin bind phone Code: " + inform.code);
                    if (inform.code == 10) {
                        String uid = inform.data.uid;
                        final String credit = inform.data.credit;
                        final long yyid = CodeUtils.parseLongCode(uid, -1);
                        authCore.creditLogin(yyid, credit, new ICreditLoginCallback() {
                            @Override
                            public void onFail(int reqId, int errType, int errCode, String errDesc, Map<String, String> needCodeMap) {
                                // Credit-login failures report ERROR_BIND_PHONE with the original
                                // message and stoken, dropping the credit login's own error and
                                // any third-party data.
                                callback.onFail(requestId, 4, ERROR_BIND_PHONE, res.getMessage(), res.getStoken(), null);
                            }

                            @Override
                            public void onNext(int reqId, NextVerify next) {
                                callback.onFail(requestId, 4, ERROR_BIND_PHONE, res.getMessage(), res.getStoken(), null);
                            }

                            @Override
                            public void onSuccess(int reqId, YYInfo yyInfo) {
                                String json = inform.data.json;
                                ThirdInfo thirdInfo = new ThirdInfo();
                                thirdInfo.mChannel = channel;
                                thirdInfo.mCredit = credit;
                                thirdInfo.mUid = yyid;
                                try {
                                    JSONObject object = new JSONObject(json);
                                    // A user_status of "0" sets mIsNewUser true and any other
                                    // string sets it false; thirdData is kept as its JSON text.
                                    thirdInfo.mIsNewUser = object.getString("user_status").equals("0") ? true : false;
                                    thirdInfo.mThirdInfo = object.getJSONObject("thirdData").toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LoginLog.i("exception: " + e.getMessage());
                                } finally {
                                    // Because this sits in finally, onSuccess fires even when the
                                    // JSON is missing or malformed; any field after the failing
                                    // read is then left unset by this code.
                                    callback.onSuccess(requestId, thirdInfo);
                                }
                            }
                        });
                    } else {
                        // Only a non-10 dialog result carries the unpacked third-party data into
                        // the failure.
                        String thirdExt = ThirdInfoUtils.unPackExt(res.getData());
                        callback.onFail(requestId, 4, ERROR_BIND_PHONE, res.getMessage(), res.getStoken(), thirdExt);
                    }
                    Event.getInstance().unRegisterBindPhoneListener(this);
                }
            });
            // Here the response message doubles as the dialog URL, with the same lang suffix as in
            // the password flow.
            String url = res.getMessage() + "&lang=" + lang;
            LoginLog.i("url:" + url);
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }
}
