/*
 * Buffers room messages in a concurrent queue and drains them on an IO coroutine, handing each one
 * to the presenter on the main dispatcher with a 200 ms pause after each. addMessage starts the
 * drain loop only while isRunning is false, and the loop clears the flag once it finds the queue
 * empty. release cancels the job and empties the queue.
 */
package com.zennorix.huijiao.hotline.room.refactor

import com.zennorix.huijiao.hotline.room.bean.RoomMsg
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 室内文字消息队列管理者
 *
 */
class AudioRoomMsgQueueManager(var presenter: AudioRoomMsgPresenter) {

    /**
     * 消息队列
     */
    var queue = ConcurrentLinkedQueue<RoomMsg>()

    /**
     * 是否正在运行
     */
    @Volatile
    var isRunning: Boolean = false

    /**
     * 消息间隔
     */
    private val sleepTime: Long = 200

    var job: Job? = null

    /**
     * 添加消息
     */
    @Synchronized
    fun addMessage(msg: RoomMsg) {
        queue.add(msg)
        //如果不在运行状态，则调用运行
        if (!isRunning) {
            // The next added message starts a fresh drain loop once the previous loop has cleared
            // isRunning.
            run()
        }
    }

    /**
     * 开启
     */
    fun run() = run {
        // The flag is set before the coroutine starts, so another addMessage in the meantime sees
        // it and launches no second loop.
        isRunning = true
        job = GlobalScope.launch(context = Dispatchers.IO) {
            isRunning = true
            while (isRunning) {
                var msg: RoomMsg? = queue.poll()
                if (msg != null) {
                    // The presenter is always called on the main thread, while the pause below
                    // runs on the IO loop.
                    launch(Dispatchers.Main) {
                        presenter.realAddMessage(msg)
                    }
                    delay(sleepTime)
                } else {
                    if (queue.size == 0) {
                        isRunning = false
                    }
                }
            }
        }
    }

    /**
     * 结束
     */
    fun release() {
        // Cancelling the job does not stop presenter calls already launched on the main
        // dispatcher.
        job?.cancel()
        queue.clear()
        isRunning = false
    }

}
