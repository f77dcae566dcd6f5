/*
 * Dialog-task filter that returns true when the user service does not report personality
 * recommendation as turned on.
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.profile.api.IUserService
import com.norvino.queue.task.DialogTaskBuilder
import tv.athena.core.axis.Axis

/**
 * 未开启个性化推荐时返回 true
 */
internal object MainActivityPersonalityTaskFilter : ((DialogTaskBuilder) -> Boolean) {
    override fun invoke(builder: DialogTaskBuilder): Boolean {
        // When no user service is registered, this is null, and that null is passed to isTrueValue
        // unchanged.
        val open = Axis.getService(IUserService::class.java)?.isOpenPersonalityRecommend()
        return !isTrueValue(open)
    }
}
