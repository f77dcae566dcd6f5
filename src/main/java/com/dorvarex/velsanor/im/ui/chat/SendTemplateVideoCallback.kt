/*
 * Error callback that ignores the error and reports a topic count event with codes 0 and 3.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.util.TopicUtil
import com.syroren.im.Error

object SendTemplateVideoCallback : (Error) -> Unit {
    override fun invoke(it: Error) {
        TopicUtil.reportTopicCountEvent(0, 3)
    }
}
