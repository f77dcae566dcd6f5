package com.norvino.queue.queue

import androidx.fragment.app.FragmentActivity
import com.norvino.queue.scene.IScene

/**
 *
 * 消费者
 *
 */
interface IConsumer {
    /**
     * try consume task
     */
    fun start(scene: IScene)

    /**
     * pause consume task
     */
    fun pause(scene: IScene? = null, activity: FragmentActivity? = null)

    /**
     * clean current all tasks
     */
    fun clean()
}
