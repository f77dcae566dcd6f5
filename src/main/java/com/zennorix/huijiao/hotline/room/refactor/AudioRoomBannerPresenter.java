/*
 * Fetches the banner for the current room, viewer and host, keeps its link type, URL and display
 * duration, and reports the outcome to a listener. A successful getLiveRoomBanner has to come
 * before setIsShowBanner(true), because the timer it starts reads the duration stored from the
 * response and calls onShownEnd when it ends. A click on the banner opens a page chosen from the
 * stored type and URL.
 */
package com.zennorix.huijiao.hotline.room.refactor;

import android.app.Activity;

import com.zennelia.baseall.utils.SimpleTimer;
import com.zennorix.huijiao.hotline.room.bean.LiveRoomBannerInfo;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioRoomBannerPresenter {
    private String url;
    private String picUrl;
    private int type;
    private long duration;
    private boolean isShowBanner = false;
    private SimpleTimer simpleTimer;
    private AudioRoomBannerInterface listener;

    public AudioRoomBannerPresenter(AudioRoomBannerInterface listener) {
        this.listener = listener;
    }

    public void getLiveRoomBanner() {
        // The endpoint goes through the after-login URL builder, and the room id and host id are
        // sent as strings.
        String s = ContextUtil.makeUrlAfterLogin("getLiveRoomBanner.do");
        EasyApi.Companion.post().setUrl(s)
                .addHttpParam("hotlineLiveId", String.valueOf(RoomData.getInstance().getRoomSid()))
                .addHttpParam("userId", UserUtil.getMyUserId())
                .addHttpParam("hostUserId", String.valueOf(RoomData.getInstance().getHostUid()))
                .enqueue(new HttpCallback<LiveRoomBannerInfo>(LiveRoomBannerInfo.class) {
                    @Override
                    protected void onFail(int i, @Nullable String s) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    protected void onSuccess(@NotNull LiveRoomBannerInfo baseResp) {
                        // These values are stored before the listener is called, so a click or a
                        // show started from onSuccess sees the new response.
                        setUrl(baseResp.getUrl());
                        setType(baseResp.getType());
                        setDuration(baseResp.getDuration());
                        if (listener != null) {
                            listener.onSuccess(baseResp.getPicUrl(), baseResp.getH5(), baseResp.getIsCanClose());
                        }
                    }
                });
    }

    public void onClickLiveRoomBanner(Activity activity) {
        // Before any successful response, type is 0 and url is null.
        DispatchPage.turnPage(activity, type, url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setIsShowBanner(boolean isShowBanner) {
        this.isShowBanner = isShowBanner;
        // Showing always restarts the timer and hiding cancels it, so the end callback follows
        // only the latest show.
        if (isShowBanner) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    public boolean getIsShowBanner() {
        return isShowBanner;
    }

    private void startTimer(){
        // Stopping first keeps a repeated show from leaving an earlier timer running beside the
        // new one.
        stopTimer();
        // With a duration of zero or less no timer is made and onShownEnd never fires. Otherwise
        // the duration is multiplied by 1000, so a duration of 5 is passed as 5000.
        if (duration > 0) {
            simpleTimer = new SimpleTimer(duration * 1000, 1, new SimpleTimer.SimpleTimerListener() {
                @Override
                public boolean run() {
                    if (listener != null) {
                        listener.onShownEnd();
                    }
                    return false;
                }
            });
            simpleTimer.runInUIThread(false);
            simpleTimer.start();
        }
    }

    private void stopTimer(){
        // The timer is null until the first show with a positive duration.
        if (simpleTimer != null) {
            simpleTimer.stop();
        }
    }

    public interface AudioRoomBannerInterface {
        /**
         * The picture URL, H5 URL and close flag come straight from the response and are not
         * stored by the presenter.
         */
        void onSuccess(String picUrl, String h5Url, int isCanClose);

        void onFailed();

        void onShownEnd();
    }
}
