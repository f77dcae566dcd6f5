/*
 * Ties one chat session together: onCreate builds the listener list, the polling controller, the
 * message collection and the entrance collection, and onDestroy tears them down. Real-time and
 * roaming messages go into ChatMessageCollection. The controller pulls them back through
 * setChatMessageList and fans them out to every registered IChannelDataListener. Entrance data is
 * forwarded to EntranceChannelWaterCollection. Before onCreate, most methods do nothing because
 * their fields are still null.
 */
package tv.athena.live.component.business.chatroom.core.controller;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.api.chatroom.IChatInfo;

import app.log3.Logger2;

/**
 * 频道SDK data manager
 */

public class ChatDataManager {

    private static final String TAG = "ChannelDataManager";

    private ChatMessageCollection mChatMessageCollection;
    private EntranceChannelWaterCollection mEntransCollection;
    private List<IChannelDataListener> mChannelDataListeners;
    private ChannelChatMessageController mChatController;

    /**
     * 访问频道的数据分发
     */
    public ChatDataManager() {

    }

    /**
     * 解析接收 聊天 信息
     */
    public void receiveChatMessage(IChatInfo chatInfo) {
        if (chatInfo != null) {
            Logger2.info(TAG, "setChatMessage mChatMessageCollection =" + mChatMessageCollection);

            // Until onCreate has created both the listener list and the collection, messages are
            // dropped rather than queued.
            if (mChannelDataListeners == null || mChatMessageCollection == null) {
                return;
            }
            //当前会话现将消息添加到 消息队列中
            mChatMessageCollection.receiveMessage(chatInfo);

        }
    }

    /**
     * 搜集当前流的数据
     *
     * @param uid        当前用户uid
     * @param sid        进场用户uid
     * @param ssid       进场用户昵称
     * @param topSid     主播uid
     * @param topSsid    主播昵称
     * @param biz_extend 扩展字段
     */
    public void collectCurrentStreamCount(long uid, long sid, String ssid, long topSid, String topSsid, String biz_extend) {
        if (mEntransCollection != null) {
            mEntransCollection.collectCurrentStreamCount(uid, sid, ssid, topSid, topSsid, biz_extend);
        }
    }

    /**
     * 获取当前接收消息的数量
     */
    public int getChatInfoCount() {
        int result = 0;
        if (mChatMessageCollection != null) {
            // This is the running position counter, not the queue size: after 250 live messages it
            // reads 250 while the queue holds only 200.
            result = mChatMessageCollection.getChatCount();
        }

        return result;
    }

    /**
     * 清理当前的消息返回
     */
    public void clearChatMessages() {
        if (mChatMessageCollection != null) {
            mChatMessageCollection.clearChatMessages();
        }
    }

    /**
     * 滚存消息处理
     */
    public void receiveRoamingMessages(List<IChatInfo> chatInfos) {
        // Needs onCreate to have run and onDestroy not to have run yet, because the collection is
        // used here without a null check.
        mChatMessageCollection.receiveRoamingMessages(chatInfos);
    }

    /**
     * 重新加载聊天消息
     */
    public void setCanReceiveChatmessageAgain() {
        if (mChatMessageCollection != null) {
            mChatMessageCollection.setCanReceiveChatmessageAgain();
        }
    }

    /**
     * 设置频道聊天 消息
     */
    public void setChatMessageList(List<IChatInfo> message) {
        // Empty lists are not forwarded, so listeners are called only when the collection reported
        // new data.
        if (message != null && !message.isEmpty() && mChannelDataListeners != null) {
            for (int i = 0; i < mChannelDataListeners.size(); i++) {
                mChannelDataListeners.get(i).setChatMessageList(message);
            }
        }
    }

    /**
     * @param count 设置当前网络上用户数量
     */
    public void setChatUserCount(long count) {
        if (mChannelDataListeners != null) {

            for (int i = 0; i < mChannelDataListeners.size(); i++) {

                mChannelDataListeners.get(i).setChatUserCount(count);
            }
        } else {
            Logger2.info(TAG, "setChatUserCount something mChannelDatalisteners.size = " + -1);
        }
    }

    /**
     * 添加监听器为回调
     */
    public void addChannelDataListener(IChannelDataListener callback) {
        if (mChannelDataListeners != null) {

            // A listener that is already present by equals is ignored. Before onCreate the list is
            // null, so the listener is silently not added.
            if (!mChannelDataListeners.contains(callback)) {
                Logger2.info(TAG, "add listener = " + callback.toString());
                mChannelDataListeners.add(callback);
            }
        }
    }

    /**
     * 移除一个监听器
     */
    public void removeChannelDataListener(IChannelDataListener callback) {
        if (mChannelDataListeners != null) {
            if (mChannelDataListeners.contains(callback)) {
                Logger2.info(TAG, "remove listener = " + callback.toString());
                mChannelDataListeners.remove(callback);
            }
        }
    }

    /**
     * 移除所有的 监听器
     */
    private void removeAllChannelDataListener() {
        if (mChannelDataListeners != null) {
            Logger2.info(TAG, "removeAllChannelDataListener");
            mChannelDataListeners.clear();
        }
    }

    /**
     * 创建访问频道操作
     */
    public void onCreate() {
        Logger2.info(TAG, "default ChannelSdkDataManager this = " + hashCode());

        mChannelDataListeners = new ArrayList<>();
        // The controller starts its 500 ms delay here, before the collection is assigned on the
        // next line. Its first tick reads the collection only after that delay.
        mChatController = new ChannelChatMessageController(this);
        mChatMessageCollection = new ChatMessageCollection();
        mEntransCollection = new EntranceChannelWaterCollection();
    }

    /**
     * 频道销毁
     */
    public void onDestroy() {
        Logger2.info(TAG, "onDestroy this = " + hashCode());

        if (mChatController != null) {
            // The controller is stopped first, so its tick sees the destroy flag and returns
            // instead of reading a collection that is nulled below.
            mChatController.destroy();
        }

        if (mChatMessageCollection != null) {
            // clear also resets dataEnter and the position counter.
            mChatMessageCollection.clear();
        }

        if (mEntransCollection != null) {
            mEntransCollection.clear();
        }

        // The listener list is emptied but kept, while the other fields are nulled.
        removeAllChannelDataListener();

        mChatMessageCollection = null;
        mChatController = null;
        mEntransCollection = null;
    }

    /**
     * 获取聊天消息列表
     *
     * @return mChatMessageCollection 返回用于存储消息的 collection
     */
    public ChatMessageCollection getChatMessageCollection() {
        return mChatMessageCollection;
    }
}
