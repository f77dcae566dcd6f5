package com.norvino.queue.queue

import android.app.Activity
import com.norvino.queue.scene.IScene

/**
 *
 * 代理创建scene
 *
 */
interface ISceneProxy {
    /**
     * create scene for the activity
     */
    fun createScene(activity: Activity): IScene?
}
