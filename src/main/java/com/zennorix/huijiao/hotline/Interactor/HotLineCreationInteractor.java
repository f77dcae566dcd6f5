/*
 * Sends the three requests behind creating a live room: an authorization check, starting a hotline
 * and starting a video live. Each builds an EasyApi POST against a logged-in URL, and its
 * HttpCallback turns the reply into listener calls. Every listener call is posted through mHandler
 * and is skipped when the listener is null. Failure values differ per method: error codes as
 * strings, empty strings or nulls.
 */
package com.zennorix.huijiao.hotline.Interactor;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.bean.CreationLiveInfo;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class HotLineCreationInteractor {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this interactor,
     * so listener calls run on that thread; construct it on the thread that should receive them.
     */
    private final Handler mHandler = new Handler();

    public interface OnCheckAuthListener {
        void onAuthSuccess(boolean authable, String noAuthUrl, CreationLiveInfo lastInfo, int videoLiveId);

        void onAuthFail(String response, String errMsg);
    }

    public interface OnStartHotlineListener {
        void onStartSuccess(int roomId, int typeId);

        void onStartFail(String response, String msg);
    }

    public interface OnStartVideoLiveListener {
        void onStartSuccess(int roomId, int typeId);

        void onStartFail(String msg);
    }

    public void checkAuth(boolean isVideoLive, final OnCheckAuthListener listener) {
        String url = ContextUtil.makeUrlAfterLogin("checkHotlineAuthWithoutApply.html");
        // The server receives the flag as "1" or "0".
        int intIsVideoLive = isVideoLive ? 1 : 0;
        EasyApi
            .Companion
            .post()
            .setUrl(url)
            .addHttpParam("isVideoLive", String.valueOf(intIsVideoLive))
            .enqueue(new HttpCallback(JSONObject.class) {
                @Override
                protected void onSuccess(Object bo) {
                    handleResponse((JSONObject) bo);
                }

                @Override
                protected void onFail(int errCode, @Nullable String errLogInfo) {
                    mHandler.post(() -> {
                        // Both values are turned into strings by concatenation, so a null
                        // errLogInfo arrives as the text "null".
                        if (listener != null) listener.onAuthFail(errCode + "", errLogInfo + "");
                    });
                }

                protected void handleResponse(final JSONObject bo) {
                    try {
                        LogUtil.d("HotLineCreationInteractor", "checkHotlineAuthWithoutApply :" + bo.toJSONString());
                        String result = bo.getString("result");
                        if ("success".equals(result)) {
                            // authable is an int; only 1 counts as authorized, so 0 or any other
                            // value gives false.
                            final int authable = bo.getIntValue("authable");
                            final int videoLiveId = bo.getIntValue("videoLiveId");
                            final String noAuthUrl = bo.getString("noAuthUrl");
                            final CreationLiveInfo lastInfo;
                            // lastLiveInfo is optional; without it onAuthSuccess receives a null
                            // lastInfo.
                            if (bo.containsKey("lastLiveInfo")) {
                                JSONObject jsonObject = bo.getJSONObject("lastLiveInfo");
                                lastInfo = JSON.parseObject(
                                        jsonObject.toJSONString(),
                                        CreationLiveInfo.class);
                            } else {
                                lastInfo = null;
                            }
                            mHandler.post(() -> {
                                if (listener != null) listener.onAuthSuccess(authable == 1, noAuthUrl, lastInfo, videoLiveId);
                            });
                        } else {
                            // A result other than "success" and any exception while reading the
                            // reply both report empty strings, whereas a network failure carries a
                            // code and a message.
                            mHandler.post(() -> {
                                if (listener != null) listener.onAuthFail("", "");
                            });
                        }
                    } catch (Exception e) {
                        mHandler.post(() -> {
                            if (listener != null) listener.onAuthFail("", "");
                        });
                        LogUtil.d("HotLineCreationInteractor", "checkAuth fail:" + e.toString());
                    }
                }
            });
    }

    public void startHotLine(final String title, final int directTypeId, final int msgChannel, final OnStartHotlineListener listener) {
        // Formatting uses the fixed Locale.CHINA rather than the device locale for the %d values.
        LogUtil.i("HotLineCreationInteractor", String.format(Locale.CHINA, "startHotLine title:%s directTypeId:%d msgChannel:%d",
                title, directTypeId, msgChannel));
        String url = ContextUtil.makeUrlAfterLogin("startHotLine.html");
        EasyApi
            .Companion
            .post()
            .setUrl(url)
            .addHttpParam("title", title)
            .addHttpParam("hotlineDirectTypeId", String.valueOf(directTypeId))
            .addHttpParam("channelType", String.valueOf(msgChannel))
            .enqueue(new HttpCallback(String.class) {
                @Override
                protected void onSuccess(Object result) {
                    handleResponse((String) result);
                }

                @Override
                protected void onFail(int code, @Nullable String message) {
                    LogUtil.i("HotLineCreationInteractor", "startHotLine fail, response=" + code + message);
                    mHandler.post(() -> {
                        if (listener != null) listener.onStartFail(code + "", message);
                    });
                }

                protected void handleResponse(final String response) {
                    LogUtil.i("HotLineCreationInteractor", "startHotLine success, response=" + response);
                    JSONObject bo = JSON.parseObject(response);
                    String result = bo.getString("result");
                    if ("success".equals(result)) {
                        // The room id comes from hotlineLiveId, and the caller's directTypeId is
                        // echoed back as typeId; a non-success result reports a null code and
                        // message.
                        final int roomId = bo.getIntValue("hotlineLiveId");
                        mHandler.post(() -> {
                            if (listener != null) listener.onStartSuccess(roomId, directTypeId);
                        });
                    } else {
                        mHandler.post(() -> {
                            if (listener != null) listener.onStartFail(null, null);
                        });
                    }
                }
            });
    }

    public void startVideoLive(final String title, final int videoRoomCategoryId, final OnStartVideoLiveListener listener) {
        LogUtil.i("HotLineCreationInteractor", "startVideoLive title:" + title);
        String url = ContextUtil.makeUrlAfterLogin("livevideo/room/startVideoLive.do");
        EasyApi
            .Companion
            .post()
            .setUrl(url)
            .addHttpParam("title", title)
            .addHttpParam("bgUrl", "")
            .addHttpParam("videoRoomCategoryId", String.valueOf(videoRoomCategoryId))
            .enqueue(new HttpCallback(String.class) {
                @Override
                protected void onSuccess(Object result) {
                    handleResponse((String) result);
                }

                @Override
                protected void onFail(int code, @Nullable String message) {
                    try {
                        LogUtil.i("HotLineCreationInteractor", "startVideoLive fail, response=" + message);
                        mHandler.post(() -> {
                            if (listener != null) listener.onStartFail(message);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                protected void handleResponse(final String response) {
                    try {
                        LogUtil.i("HotLineCreationInteractor", "startVideoLive success, response=" + response);
                        JSONObject bo = JSON.parseObject(response);
                        // Unlike startHotLine, success here depends only on the reply parsing:
                        // fastjson's getIntValue gives 0 when hotlineLiveId is absent, and typeId
                        // is always -1.
                        int roomId = bo.getIntValue("hotlineLiveId");
                        mHandler.post(() -> {
                            if (listener != null) listener.onStartSuccess(roomId, -1);
                        });
                    } catch (Exception e) {
                        // A reply that is not JSON ends here with onStartFail(null).
                        mHandler.post(() -> {
                            if (listener != null) listener.onStartFail(null);
                        });
                        e.printStackTrace();
                    }
                }
            });
    }
}
