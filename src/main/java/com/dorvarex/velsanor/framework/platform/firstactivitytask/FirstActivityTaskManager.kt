/*
 * Holds one optional shared task that receives a BaseActivity; it is a plain var, so the last
 * assignment wins.
 */
package com.dorvarex.velsanor.framework.platform.firstactivitytask

import com.dorvarex.velsanor.framework.platform.BaseActivity

object FirstActivityTaskManager{
    var task: IFirstActivityTask? = null

    interface IFirstActivityTask{
        fun execute(activity: BaseActivity)
    }
}
