/*
 * Abstract base for work items that TaskProcessPool queues and passes to HummerRepository.
 */
package com.norvino.voicegroup.chat.data.task

import com.norvino.voicegroup.VoiceGroupManager

abstract class Task {
    var createTime:Long = VoiceGroupManager.getLoginUid()

}
