/*
 * Fetches hotline live room data over HTTP and passes the results on. getPublicChatBubble
 * broadcasts chat bubble image URLs on the event bus. getAudioRoomDetailInfo loads one live's
 * details, stores them in the shared RoomData and reports back through the HttpInterface given to
 * the constructor. Both calls are asynchronous through EasyApi, so results arrive in the
 * callbacks, not as return values.
 */
package com.zennorix.huijiao.hotline.roomenter.bilin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.hotline.eventbus.BubbleBackgroundEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.live.interactor.liveresponse.AudioLiveItem;
import com.zennorix.huijiao.hotline.recentwatch.RecentWatchDataUtils;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HotLineHttp {
    public HotLineHttp(HttpInterface listener) {
        this.listener = listener;
    }

    public interface HttpInterface {
        void onGetAudioRoomDetailInfo(boolean canHostContinue);
    }

    /**
     * Receives only the detail result; the bubble request uses the event bus instead.
     */
    private HttpInterface listener;

    /**
     * A bubble event is posted on success and on failure. On failure both URLs are empty strings.
     */
    public void getPublicChatBubble() {
        String url = ContextUtil.makeUrlAfterLogin("getPublicChatBubble.do");
        EasyApi.Companion
                .get()
                .setUrl(url)
                .enqueue(new HttpCallback(JSONObject.class) {
                    @Override
                    protected void onSuccess(@NotNull Object bubbleObj) {
                        handleBubbleResponse((JSONObject) bubbleObj);
                    }

                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {
                        LogUtil.d("bubblebg", "fail:" + errCode + errMsg);
                        EventBusHelper.post(new BubbleBackgroundEvent("", ""));
                    }

                    protected void handleBubbleResponse(
                            @NotNull JSONObject bubbleObj) {
                        LogUtil.d("bubblebg", "success:" + bubbleObj);
                        String otherUserBubbleUrl = bubbleObj.getString("otherUserBubbleUrl");
                        String hostUserBubbleUrl = bubbleObj.getString("hostUserBubbleUrl");
                        // The host URL comes first, then the other-user URL.
                        EventBusHelper.post(new BubbleBackgroundEvent(hostUserBubbleUrl, otherUserBubbleUrl));
                    }
                });
    }

    /**
     * The listener is reached only for a successful response whose live status is 2 or 3. Failures
     * and other statuses produce no callback.
     */
    public void getAudioRoomDetailInfo(final int hotLineId) {
        LogUtil.i("HotLineHttp", "getAudioState " + hotLineId);
        String url = ContextUtil.makeUrlAfterLogin("getHotlineLiveDetailById.html");
        EasyApi.Companion
                .post()
                .setUrl(url)
                .addHttpParam("hotlineLiveId", String.valueOf(hotLineId))
                .enqueue(new HttpCallback(String.class, false) {
                    @Override
                    protected void onSuccess(@NotNull Object stateObj) {
                        handleDetailResponse((String) stateObj);
                    }

                    @Override
                    protected void onFail(int errCode, @Nullable String errMsg) {

                    }

                    protected void handleDetailResponse(
                            @NotNull String stateObj) {
                        LogUtil.d("HotLineHttp", stateObj);

                        try {
                            // 在响应中的 hotlineLiveId 参数后追加包名和应用类型
                            String source = "hotlineLiveId=" + hotLineId;
                            // Each occurrence of the query fragment gets package and app type
                            // parameters appended. Example: for id 57, "hotlineLiveId=57" becomes
                            // "hotlineLiveId=57&packages=" plus the package name, then "&appType="
                            // and its fixed value.
                            String target = source + "&packages=" + BLHJApplication.app.getPackageName() + "&appType=RENLERA";
                            if (stateObj != null && stateObj.contains(source)) {
                                stateObj = stateObj.replace(source, target);
                                LogUtil.d("HotLineHttp", "new response = " + stateObj);
                            }

                        JSONObject rep = JSON.parseObject(stateObj);
                        // Continues only when the result field equals success. The live object is
                        // mapped to AudioLiveItem. Then isVideoLive, showHostUser and shareDetail
                        // are copied from the live JSON, the last two as raw JSON strings, and the
                        // item is tagged with the current user id.
                        if (rep != null && rep.getString("result").equals("success")) {
                            JSONObject live = rep.getJSONObject("live");
                            AudioLiveItem audioLiveItem = JSON.parseObject(live.toJSONString(), AudioLiveItem.class);
                            audioLiveItem.setVideoLive(live.getBoolean("isVideoLive"));
                            audioLiveItem.setJsonStringHostUser(live.getString("showHostUser"));
                            audioLiveItem.setJsonStringShareDetail(live.getString("shareDetail"));
                            audioLiveItem.setBelongUserId(UserUtil.getMyUserIdInt());

                            int status = audioLiveItem.getStatus();
                            if (status == 2 || status == 3) {
                                // RoomData is updated before the listener runs, so the listener
                                // can read the new hotline, room type and direct type id.
                                RoomData.getInstance().setHotLine(audioLiveItem);
                                RoomData.getInstance().setRoomTypeOfAudioLive(audioLiveItem.getRoomType());
                                RoomData.getInstance().setHotlineDirectTypeId(audioLiveItem.getHotlineDirectTypeId());
                                // Recent-watch history is saved only for lives hosted by someone
                                // else.
                                if (audioLiveItem.getShowHostUser().getUserId() != UserUtil.getMyUserIdInt()) {
                                    RecentWatchDataUtils.saveRecentWatchData(audioLiveItem);
                                }

                                // The flag passed is RoomData's stored host state, not a value
                                // from this response.
                                listener.onGetAudioRoomDetailInfo(RoomData.getInstance().isHost());
                            }
                        }
                        } catch (Exception e) {
                            // Any exception while parsing or storing is printed and not rethrown;
                            // the listener call is then skipped.
                            e.printStackTrace();
                        }
                    }

                });
    }
}
