/*
 * Polls a ChatDataManager every 500 ms on the main looper and passes the latest messages from its
 * collection to the manager's listeners. The constructor schedules the first tick, and each tick
 * reschedules itself before it reads. destroy sets a flag so that a pending tick returns without
 * rescheduling, then drops all references.
 */
package tv.athena.live.component.business.chatroom.core.controller;

import android.os.Handler;
import android.os.Looper;

import app.log3.Logger2;

/**
 * 频道SDK 聊天数据管理类
 */

public class ChannelChatMessageController {
    public ChatDataManager mChannelSdkDataManager;
    private static final String TAG = "ChannelChatMessageController";
    public Handler mHandler;
    private static final int CHAT_DISPLAY_INTERVAL = (500); //距离下一条消息下层时间间隔
    public Runnable mGrapDataRunnable;
    public boolean isDestroy = false;

    public ChannelChatMessageController(ChatDataManager sdkDataManager) {
        this.mChannelSdkDataManager = sdkDataManager;
        this.mHandler = new Handler(Looper.getMainLooper());

        mGrapDataRunnable = () -> {
            ChannelChatMessageController.this.grapDataFromChatMessageCollection();
        };
        mHandler.postDelayed(mGrapDataRunnable, CHAT_DISPLAY_INTERVAL);
    }

    //每隔一段时间去抓取一次数据
    private void grapDataFromChatMessageCollection() {
        if (isDestroy) {
            Logger2.info(TAG, "isDestroy");
            return;
        }
        // The tick reschedules before the read, so the 500 ms rhythm holds whether or not new
        // messages exist. When nothing arrived, getMessages returns an empty list, and
        // setChatMessageList ignores it.
        mHandler.postDelayed(mGrapDataRunnable, CHAT_DISPLAY_INTERVAL);
        if (mChannelSdkDataManager != null) {
            mChannelSdkDataManager.setChatMessageList(mChannelSdkDataManager.getChatMessageCollection().getMessages());
        }
    }

    public void destroy() {
        this.isDestroy = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(mGrapDataRunnable);
        }

        mChannelSdkDataManager = null;
        mHandler = null;
        mGrapDataRunnable = null;
    }
}
