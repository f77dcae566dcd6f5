/*
 * Base class for chat items. It stores the 1-based arrival position that ChatMessageCollection
 * assigns and a source flag. It also returns a null nickname and a zero uid as defaults, and
 * leaves getType to subclasses.
 */
package tv.athena.live.api.chatroom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 聊天信息基类
 */

public abstract class BaseChatInfo implements IChatInfo {

    /**
     * 消息实时接收到的顺序
     */
    private int mRealPosition;

    /**
     * 消息的来源
     * 0：实时，1：滚存
     */
    public @FromSource int fromSource;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FromSource {}

    /**
     * 0：实时
     */
    public final static int FROM_REAL_TIME = 0;

    /**
     * 1：滚存
     */
    public final static int FROM_ROAMING = 1;

    /**
     * 获取消息的原始位置
     *
     * @return Real Index
     */
    @Override
    public int getRealPosition() {
        return mRealPosition;
    }

    /**
     * The value comes from a running counter that starts at 1 and restarts on a roaming load or a
     * clear.
     */
    public void setRealPosition(int index) {
        mRealPosition = index;
    }

    @Override
    public String getNickName() {
        return null;
    }

    @Override
    public long getUid() {
        return 0;
    }
}
