/*
 * Delivers revenue messages to registered listeners on the main thread. post runs delivery inline
 * when it is already on the main looper, and otherwise queues it to a main-looper Handler.
 * Listeners are the keys of a concurrent map used as a set, guarded by a fair read-write lock, so
 * register and unRegister wait for any delivery in progress. Each delivered message is released
 * after every listener has been offered it.
 */
package tv.athena.revenue.hide.broadcast;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.log3.Logger2;
import tv.athena.revenue.api.message.RevenueMessage;

/**
 * 充值相关的消息中心
 */
public enum RevenueMessageCenter {
    /**
     * single instance
     */
    INSTANCE;

    private static final String TAG = "RevenueMessageCenter";
    /**
     * Placeholder value for the listener map; only keys matter, so registering the same listener
     * twice keeps one entry.
     */
    private static final Object PRESENT = new Object();
    private Handler mainHandler;
    private Map<RevenueMessageListener, Object> listeners;
    /**
     * Fair mode, so a waiting register or unRegister is not starved by back-to-back deliveries.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock(true);

    RevenueMessageCenter() {
        mainHandler = new Handler(Looper.getMainLooper());
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * 发送消息
     */
    public void post(final RevenueMessage message) {
        // A null message is logged and dropped, and never reaches listeners.
        if (message == null) {
            Logger2.
                    info(TAG, "post: null message");
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger2.
                    infoFormat(TAG, "post message:%d direct", message.type);
            loopAndNotify(message);
        } else {
            // Captured on the posting thread so the log can show how many milliseconds the message
            // waited in the main queue.
            final long startTime = System.currentTimeMillis();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.
                            infoFormat(TAG, "post message:%d consume:%d", message.type,
                            System.currentTimeMillis() - startTime);
                    loopAndNotify(message);
                }
            });
        }
    }

    /**
     * 当前类如果需要添加观察者就要实现这个接口
     */
    public interface RevenueMessageListener {
        /**
         * 初步判断对该消息是否关注
         */
        boolean preCheck(RevenueMessage message);

        /**
         * 收到某个消息的通知时调用
         */
        void onReceiveMessage(RevenueMessage message);
    }

    /**
     * 向该类注册一个观察者
     */
    public void register(RevenueMessageListener listener) {
        if (listener == null) {
            return;
        }
        mLock.writeLock().lock();
        listeners.put(listener, PRESENT);
        mLock.writeLock().unlock();
    }

    /**
     * 注销一个观察者
     */
    public void unRegister(RevenueMessageListener listener) {
        if (listener == null) {
            return;
        }
        mLock.writeLock().lock();
        listeners.remove(listener);
        mLock.writeLock().unlock();
    }

    /**
     * 遍历该类实现的Listener中的事件方法
     */
    private void loopAndNotify(RevenueMessage message) {
        // The read lock is held across every callback, so a listener that calls register or
        // unRegister from inside a callback would wait on a write lock that its own thread's read
        // lock blocks.
        mLock.readLock().lock();
        try {
            for (RevenueMessageListener listener : listeners.keySet()) {
                // preCheck filters first; onReceiveMessage runs only for listeners that return
                // true.
                if (listener.preCheck(message)) {
                    listener.onReceiveMessage(message);
                }
            }
        } finally {
            // Released once when the loop ends, so listeners must not keep the message
            // after their callback returns.
            message.release();
            mLock.readLock().unlock();
        }
    }
}
