/*
 * Buffers chat items for the UI poller. Live messages are appended and roaming batches are merged
 * ahead of them. getMessages hands out a copy only when something changed since the last call, as
 * tracked by dataEnter. Each stored item gets a 1-based real position from chatCount. Live
 * insertion keeps the queue at 200 items or fewer, and system notices are placed at its head.
 */
package tv.athena.live.component.business.chatroom.core.controller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import tv.athena.live.api.chatroom.BaseChatInfo;
import tv.athena.live.api.chatroom.IChatInfo;
import tv.athena.live.api.chatroom.InnerChatType;

import app.log3.Logger2;

/**
 * 聊天消息 控制 类
 */

public class ChatMessageCollection {
    public LinkedList<IChatInfo> mMessageQueue = new LinkedList<>();
    private final LinkedList<IChatInfo> mRoamingQueue = new LinkedList<>();
    private static final String TAG = "ChatMessageCollection";
    public boolean dataEnter = false;//是否继续进入
    public int chatCount = 0;//存储所有消息的总数
    private static final int MAX_CHAT_COUNT = 200; // 最多缓存数量


    /**
     * 接收一条实时消息，最多缓存200条
     *
     * @param chatInfo 存储消息的chatInfo类
     */
    public void receiveMessage(IChatInfo chatInfo) {
        if (mMessageQueue == null) {
            Logger2.info(TAG, "mMessageQueue is null");
            return;
        }

        dataEnter = true;//数据进入

        //位置优化
        chatCount++;
        // chatCount is incremented even for a system notice that is then not stored, so positions
        // can skip a number.
        if (chatInfo instanceof BaseChatInfo) {
            ((BaseChatInfo) chatInfo).setRealPosition(chatCount);
        }

        synchronized (mMessageQueue) {
            //达到200条则删除最老的一条
            if (mMessageQueue.size() >= MAX_CHAT_COUNT) {
                // Eviction happens before insertion, which keeps live insertion at 200 items or
                // fewer. When a system notice sits at index 0, index 1 (the oldest ordinary
                // message) is removed instead, so the notice stays.
                if (mMessageQueue.getFirst().getType() == InnerChatType.TYPE_SYSTEM_NOTICE) {
                    mMessageQueue.remove(1);
                } else {
                    mMessageQueue.pollFirst();
                }
            }

            // 系统消息的显示有所不同
            if (chatInfo.getType() == InnerChatType.TYPE_SYSTEM_NOTICE) {
                Logger2.info(TAG, "receive systemMessage");

                // A new system notice is dropped when the head already holds one.
                if (mMessageQueue.size() > 0) {
                    if (mMessageQueue.get(0).getType() != InnerChatType.TYPE_SYSTEM_NOTICE) {
                        mMessageQueue.addFirst(chatInfo);//头插法
                    } else {
                        Logger2.info(TAG, "receiveMessage mMessageQueue has added");
                    }
                } else {
                    mMessageQueue.addFirst(chatInfo);
                }
            } else {
                mMessageQueue.addLast(chatInfo);//尾插法
            }
        }
    }

    /**
     * 初始化后台发送ChatInfo数据(多为滚存)
     */
    public void receiveRoamingMessages(List<IChatInfo> chatInfos) {
        if (mRoamingQueue == null) {
            Logger2.info(TAG, "mMessageQueue is null");
            return;
        }

        // Positions restart at 1. Roaming items are numbered first, then the live items already
        // queued, so 3 roaming plus 2 live messages get positions 1 to 5.
        chatCount = 0;
        dataEnter = true;
        IChatInfo message;
        // mRoamingQueue is a scratch list reused across calls, so it is emptied before the copy.
        mRoamingQueue.clear();

        //滚存复制
        Iterator<IChatInfo> it = chatInfos.iterator();
        while (it.hasNext()) {
            // 1. get real news
            message = it.next();

            // 2. set real  news index from 1
            if (message instanceof BaseChatInfo) {
                ((BaseChatInfo) message).setRealPosition(++chatCount);
            }

            // 3. add roaming news queue
            mRoamingQueue.add(message);
        }

        // 实时消息排在滚存消息之后
        synchronized (mMessageQueue) {
        Iterator<IChatInfo> realDatait = mMessageQueue.iterator();
        while (realDatait.hasNext()) {
            //获得最新消息
            message = realDatait.next();

            // 添加真实位置
            if (message instanceof BaseChatInfo) {
                ((BaseChatInfo) message).setRealPosition(++chatCount);
            }

            // 系统消息永远在最高位置
            if (message.getType() == InnerChatType.TYPE_SYSTEM_NOTICE) {
                // Live system notices go to the front of the merged list, ahead of all roaming
                // items.
                mRoamingQueue.addFirst(message);
            } else {
                mRoamingQueue.add(message);
            }
        }

            // The merged result replaces the queue's contents and is not trimmed to 200 here.
            mMessageQueue.clear();
            mMessageQueue.addAll(mRoamingQueue);
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Resets dataEnter, so the poller receives nothing until new data arrives.
        synchronized (mMessageQueue) {
            dataEnter = false;
            chatCount = 0;
            mMessageQueue.clear();
        }
    }

    /**
     * 返回chatCount值
     *
     * @return chatCount
     */
    public int getChatCount() {
        return chatCount;
    }

    /**
     * 重新加载聊天信息
     */
    public void setCanReceiveChatmessageAgain() {
        //保证下次还会拉数据
        dataEnter = true;
    }

    /**
     * 获取存储消息 list
     */
    public List<IChatInfo> getMessages() {

        //是否当帧获取到消息
        if (dataEnter) {
            //取过一次后重置，防止重复获取
            dataEnter = false;
            // Returns a copy taken under the lock, as the receiving side keeps changing the queue.
            synchronized (mMessageQueue) {
                return new ArrayList<>(mMessageQueue);
            }
        } else {
            //没有消息就给新数组，尽量保证一致性
            return new ArrayList<>();
        }
    }

    /**
     * Unlike clear, this sets dataEnter, so the next getMessages returns a copy of the now empty
     * queue rather than the no-change empty list.
     */
    public void clearChatMessages() {
        synchronized (mMessageQueue) {
            dataEnter = true;
            chatCount = 0;
            mMessageQueue.clear();
        }
    }



}
