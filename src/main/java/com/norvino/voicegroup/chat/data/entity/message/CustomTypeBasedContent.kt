/*
 * Holds a custom message envelope whose toString produces its JSON form through the shared Gson
 * instance.
 */
package com.norvino.voicegroup.chat.data.entity.message

import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.util.GsonUtil

class CustomTypeBasedContent {

    var fromUid: Long = 0
    var msgtime: Long = 0
    var type: String = ""
    var id: String = ""
    var content: String = ""
    /**
     * Group id and bizType are captured when the object is built, not when it is serialized.
     */
    var sid: String = VoiceGroupManager.getGroupId() ?: ""
    var bizType: Int = VoiceGroupManager.bizType

    override fun toString(): String {
        val gson = GsonUtil.gson
        return gson.toJson(this)
    }

}
