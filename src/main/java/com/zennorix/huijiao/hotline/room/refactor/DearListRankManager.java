/*
 * Keeps process-wide static settings for the intimacy ranking and requests the user's relation to
 * a host. getDearListRankUrlByNet loads the page link and three timings (defaults 10000, 5000 and
 * 2000 ms) from the "qinmidu_rank" config. getUserRelationInfo posts its parsed result on the
 * default EventBus for subscribers such as the room rank module. Until a non-empty link arrives,
 * isShownDearList stays false.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.hotline.room.bean.UserRelationInfo;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.GetConfigApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DearListRankManager {
    private static final String TAG = "DearListRankManager";

    /**
     * Replaced only by a non-empty h5Link, so a response with an empty link keeps the previous
     * one.
     */
    private static String dearListRankUrl = "";
    private static int rankSwitchTime = 10000;
    private static int levelUpTipsTime = 5000;
    private static int rankShowTime = 2000;

    public static void getDearListRankUrlByNet() {
        GetConfigApi.Companion.getConfigByKeyImp("qinmidu_rank")
                .enqueue(new HttpCallback<JSONObject>(JSONObject.class) {
                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {
                        LogUtil.e(TAG, "getDearListRankUrl onFail:" + errCode + errMsg);
                    }

                    @Override
                    protected void onSuccess(@NotNull JSONObject object) {
                        try {
                            LogUtil.d(TAG, "getDearListRankUrl onSuccess:" + object);
                            String qinmiduRank = object.getString("qinmidu_rank");
                            // The config value is itself a JSON string, so it is parsed a second
                            // time to reach h5Link and the timings.
                            JSONObject jsonObject = JSON.parseObject(qinmiduRank);
                            String url = jsonObject.getString("h5Link");
                            LogUtil.d(TAG, "getDearListRankUrl url:" + url);
                            if (StringUtil.isNotEmpty(url)) {
                                dearListRankUrl = url;
                            }
                            // The timings are read in this order, after the link is stored. If one
                            // read throws, the exception is caught, and that timing and the later
                            // ones keep their earlier values.
                            rankSwitchTime = jsonObject.getInteger("rankSwitchTime");
                            levelUpTipsTime = jsonObject.getInteger("levelUpTipsTime");
                            rankShowTime = jsonObject.getInteger("rankShowTime");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static String getDearListRankUrl(int hostId) {
        // For host 123 in room 456 this gives the link followed by
        // "?uid=123&roomid=456&timestamp=" and the current milliseconds, so each call yields a
        // distinct URL.
        return dearListRankUrl + "?uid=" + hostId + "&roomid=" + RoomData.getInstance().getRoomSid() + "&timestamp=" + System.currentTimeMillis();
    }

    public static boolean isShownDearList() {
        // Both conditions must hold: a link has been loaded and the room's relation-list switch
        // equals 1.
        return StringUtil.isNotEmpty(dearListRankUrl) && RoomData.getInstance().getRelationlistswitch() == 1;
    }

    public static int getRankSwitchTime() {
        return rankSwitchTime;
    }

    public static int getLevelUpTipsTime() {
        return levelUpTipsTime;
    }

    public static int getRankShowTime() {
        return rankShowTime;
    }

    public static void getUserRelationInfo(int hostId) {
        String url;
        // The endpoint is chosen by the production build flag; the setting backend.url, when given, names its host.
        if (AppConfig.isProduction) {
            url = System.getProperty("backend.url", "https://api.example") + "/getUserRelationInfo.do";
        } else {
            url = System.getProperty("backend.url", "http://203.0.113.10:10088") + "/getUserRelationInfo.do";
        }
        // The request is sent as a POST that carries REQUEST_TYPE=GET as a parameter.
        EasyApi.Companion.post().setUrl(url).addHttpParam("hostUserId", String.valueOf(hostId))
                .addHttpParam("REQUEST_TYPE", "GET")
                .enqueue(new HttpCallback<UserRelationInfo>(UserRelationInfo.class) {
                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {
                    }

                    @Override
                    protected void onSuccess(@NotNull UserRelationInfo object) {
                        // A failure posts nothing, so listeners keep the last relation state they
                        // were given.
                        EventBus.getDefault().post(object);
                    }
                });
    }

}
