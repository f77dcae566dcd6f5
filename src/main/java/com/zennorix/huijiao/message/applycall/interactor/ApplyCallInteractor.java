/*
 * Sends call requests and call acceptances to another user as server messages, and reports each
 * outcome to an optional listener. applyCall and agreeCall post to the same endpoint with the same
 * parameters, except for the "type" value ("7" or "8") and a fixed content text. Each success
 * handler parses the JSON reply, shows any non-empty notifyMessage as a toast, and reports success
 * only when "result" equals "success". Every other outcome is reported as a failure: a transport
 * failure, an unparsed reply, a missing result or any other result value. The target user id is
 * passed back to the listener in every callback.
 */
package com.zennorix.huijiao.message.applycall.interactor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApplyCallInteractor {
    /**
     * Callbacks for applyCall; the id passed back is the targetUserId given to applyCall, so one
     * listener can tell concurrent requests apart.
     */
    public interface OnApplyCallResultListener{
        /**
         * 申请通话请求发送成功。
         */
        void onApplyCallSuccess(int targetUserId);

        /**
         * 申请通话请求发送失败。
         */
        void onApplyCallFail(int targetUserId);
    }

    /**
     * Callbacks for agreeCall; the id passed back is the targetUserId given to agreeCall.
     */
    public interface OnAgreeCallResultListener{
        /**
         * 同意通话请求发送成功。
         */
        void onAgreeCallSuccess(int targetUserId);

        /**
         * 同意通话请求发送失败。
         */
        void onAgreeCallFail(int targetUserId);
    }

    /**
     * The listener may be null, in which case the request is still sent but its outcome is only
     * logged and toasted. The method returns at once; the listener is called later from the
     * HttpCallback.
     */
    public void applyCall(final int targetUserId, final OnApplyCallResultListener listener) {

        // The path is turned into a full URL by ContextUtil.makeUrlAfterLogin, so it is meant for
        // a logged-in session.
        String url = ContextUtil.makeUrlAfterLogin("3980/sendMessageToUser.html");
        EasyApi.Companion.post()
                .setUrl(url)
                .addHttpParam("targetUserId", String.valueOf(targetUserId))
                .addHttpParam("type", "7")
                .addHttpParam("content", "发起通话申请")
                .addHttpParam("chatMsgType", "1")
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    protected void onSuccess(@NotNull String s) {
                        handleApplyCallSuccess(s);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        LogUtil.i("ApplyCallInteractor", "applyCall onFail " + msg);
                        // Transport or HTTP failure: the reply body is never parsed, so no
                        // notifyMessage toast is shown here.
                        if (listener != null) {
                            listener.onApplyCallFail(targetUserId);
                        }
                    }

                    protected void handleApplyCallSuccess(@NotNull String response) {
                        LogUtil.i("ApplyCallInteractor", "applyCall onSuccess " + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        // The toast is shown whatever the result is, so the server can attach a
                        // message to either a success or a failure.
                        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("notifyMessage"))) {
                            ToastUtil.showToast(jsonObject.getString("notifyMessage"));
                        }

                        // Exactly one listener call per reply. For example, {"result":"success"}
                        // gives onApplyCallSuccess, {"result":"busy"} gives onApplyCallFail, and a
                        // reply with no "result" key also gives onApplyCallFail.
                        if (jsonObject != null && jsonObject.containsKey("result")) {
                            if ("success".equals(jsonObject.getString("result"))) {
                                if (listener != null) {
                                    listener.onApplyCallSuccess(targetUserId);
                                }
                            } else {
                                //申请失败，提示申请失败。
                                if (listener != null) {
                                    listener.onApplyCallFail(targetUserId);
                                }
                            }
                        } else {
                            //申请失败，提示申请失败。
                            if (listener != null) {
                                listener.onApplyCallFail(targetUserId);
                            }
                        }
                    }
                });
    }

    /**
     * Works like applyCall with "type" "8", but reports through OnAgreeCallResultListener.
     */
    public void agreeCall(final int targetUserId, final OnAgreeCallResultListener listener) {

        String url = ContextUtil.makeUrlAfterLogin("3980/sendMessageToUser.html");
        EasyApi.Companion.post()
                .setUrl(url)
                .addHttpParam("targetUserId", String.valueOf(targetUserId))
                .addHttpParam("type", "8")
                .addHttpParam("content", "同意了您的通话申请")
                .addHttpParam("chatMsgType", "1")
                .enqueue(new HttpCallback<String>(String.class) {
                    @Override
                    protected void onSuccess(@NotNull String s) {
                        handleAgreeCallSuccess(s);
                    }

                    @Override
                    protected void onFail(int code, @Nullable String msg) {
                        LogUtil.i("ApplyCallInteractor", "agreeCall onFail " + msg);
                        if (listener != null) {
                            listener.onAgreeCallFail(targetUserId);
                        }
                    }

                    protected void handleAgreeCallSuccess(@NotNull String response) {
                        LogUtil.i("ApplyCallInteractor", "agreeCall onSuccess " + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.getString("notifyMessage"))) {
                            ToastUtil.showToast(jsonObject.getString("notifyMessage"));
                        }

                        // Same decision as in applyCall: only a "result" value equal to "success"
                        // counts as success, and "Success" or an absent key both lead to
                        // onAgreeCallFail.
                        if (jsonObject != null && jsonObject.containsKey("result")) {
                            if ("success".equals(jsonObject.getString("result"))) {
                                if (listener != null) {
                                    listener.onAgreeCallSuccess(targetUserId);
                                }
                            }else {
                                //同意失败，提示同意失败。
                                if (listener != null) {
                                    listener.onAgreeCallFail(targetUserId);
                                }
                            }
                        } else {
                            //同意失败，提示同意失败。
                            if (listener != null) {
                                listener.onAgreeCallFail(targetUserId);
                            }
                        }
                    }
                });
    }
}
