/*
 * Checks whether the user may enter an audio or video live room, then sends them there. Every
 * public overload passes its values to the five-argument enterAudioRoom. That method stops without
 * entering when the network is off, when AppPrefs reports isQuick, when another chat category is
 * active, or when there is no context. It may also ask a host to confirm first. enterRoomInternal
 * then takes one of two paths. If already inside AudioRoomActivity, it rebuilds the shared
 * RoomData and room modules in place. Otherwise it launches AudioRoomActivity, first hanging up
 * the current session unless that session is for the same room.
 */
package com.zennorix.huijiao.hotline.roomenter;

import android.app.Activity;
import android.content.Context;

import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.hotline.eventbus.HangupEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.roomenter.bilin.HotLineController;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomModule;
import com.zennorix.huijiao.player.MediaPlayerManager;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.utils.AppPrefs;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

public class LiveEntranceWithProgress {
    /**
     * Same as the listener overload with a null listener, and with isRealHost and isVideoLive both
     * false.
     */
    @Deprecated
    public void enterAudioRoom(Context activity, RoomIds ids) {
        enterAudioRoom(activity, ids, false, false, null);
    }

    public void enterAudioRoom(Context activity, RoomIds ids, OnEnterClickListener listener) {
        enterAudioRoom(activity, ids, false, false, listener);
    }

    public void enterAudioRoom(Context activity, RoomIds ids, boolean isRealHost) {
        enterAudioRoom(activity, ids, isRealHost, false, null);
    }

    /**
     * Differs from the audio overloads only by passing true for isVideoLive; no listener is
     * involved.
     */
    public void enterVideoRoom(Context activity, RoomIds ids, boolean isRealHost) {
        enterAudioRoom(activity, ids, isRealHost, true, null);
    }

    public void enterAudioRoom(final Context activity, final RoomIds ids, final boolean isRealHost,
                               final boolean isVideoLive, final OnEnterClickListener listener) {
        // Each failed check returns at once, with or without a toast, so the listener is never
        // called on these paths.
        if (!NetworkUtil.isNetworkOn()) {
            ToastUtil.showToast("网络未连接");
            return;
        }

        if (AppPrefs.getDefault().isQuick()) {
            return;
        }

        if (CallCategory.inChatCategory()) {
            ToastUtil.showToast(String.format("请先结束或退出当前%s",
                    CallCategory.getCurrentCategoryText()));
            return;
        }
        if (activity == null) {
            return;
        }
        // 主播在其他频道开着游戏插件时，先确认退出
        if (!(RoomData.getInstance().isHost() && RoomData.getInstance().getRoomSid() != ids.getSid()
                && RoomData.getInstance().gamePluginConfig != null
                && RoomData.getInstance().gamePluginConfig.status == 1)) {
            // Enters directly unless all of these hold: this user is host in RoomData, the target
            // sid differs from the current room's sid, and a game plugin config exists with status
            // 1. Example: the host of sid 100 with such a plugin sees the dialog when entering sid
            // 200, but goes straight in when entering sid 100.
            enterRoomInternal(activity, ids, isRealHost, isVideoLive);
            return;
        }

        // The dialog message is filled in with the plugin name. Only its positive action goes on,
        // calling onConfirm before entering.
        new DialogToast(activity, "确定退出频道么？", String.format(activity.getString(R.string.audioroom_game_plugin_quit),
                RoomData.getInstance().gamePluginConfig.pluginName), "确定结束", "取消", null,
                new DialogToast.OnClickDialogToastListener() {
                    @Override
                    public void onPositiveClick() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        enterRoomInternal(activity, ids, isRealHost, isVideoLive);
                    }
                });
    }

    /**
     * Performs the actual switch; callers have already passed the entry checks.
     */
    private void enterRoomInternal(Context activity, final RoomIds ids, boolean isRealHost, boolean isVideoLive) {
        // Any playing media is stopped first, even if the context then turns out to be null.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().stop();
        }

        if (activity == null) {
            return;
        }

        // Inside AudioRoomActivity no new screen is started. The current room is exited and module
        // data reset before the new host flag and ids are stored, so initAllRoomModulesData starts
        // from the new room's values.
        if (activity instanceof AudioRoomActivity) {
            HotLineController.getInstance().exitRoom();
            RoomModule.resetAllRoomModulesData();
            RoomData.getInstance().setIsHost(isRealHost);
            RoomData.getInstance().setRoomIds(ids);
            RoomModule.initAllRoomModulesData();
        } else {
            // A call category other than NONE means a session is active. Its stored RoomIds decide
            // whether this is a return to the same room or a switch.
            if (BLHJApplication.app.getCallCategory() != CallCategory.NONE) {
                RoomIds mRoomIds = RoomData.getInstance().getRoomIds();
                if (mRoomIds != null && mRoomIds.getSid() == ids.getSid()) {
                    // Same sid: the room is reopened from the foreground activity with null ids
                    // and no HangupEvent. Without a foreground activity, the given context and ids
                    // are used instead.
                    Activity last = BLHJApplication.app.getForegroundActivity();
                    if (last != null) {
                        AudioRoomActivity.skipAudioRoom(last, null, false, isVideoLive);
                    } else {
                        AudioRoomActivity.skipAudioRoom(activity, ids, isRealHost, isVideoLive);
                    }
                    return;
                } else {
                    // Different room: the current session is hung up through the event bus before
                    // the launch below.
                    EventBusHelper.post(new HangupEvent());
                }
            }
            AudioRoomActivity.skipAudioRoom(activity, ids, isRealHost, isVideoLive);
        }
    }

    /**
     * Notified only when the user confirms the game plugin dialog, never on direct entry.
     */
    public interface OnEnterClickListener {
        void onConfirm();
    }
}
