/*
 * Carries a red packet's id, type name, business name, remark and status as a business message
 * whose wire form is JSON from the shared Gson instance. Decoding parses the content into a
 * temporary instance and copies its fields onto this one, so an existing object is filled in
 * place. Encoding serializes this object with the same Gson, so its output can be decoded again.
 * The preview text is a fixed bracketed label.
 */
package com.norvino.voicegroup.chat.data.entity.message.common

import com.norvino.voicegroup.chat.data.entity.message.business.AbstractBusinessMessage
import com.norvino.voicegroup.util.GsonUtil
import app.log3.Logger2

data class RedPacketMsg(
        var packetId: Long = 0,
        var typeName: String? = null,
        var bizName: String? = null,
        var remark: String? = null,
        var status: Int = 0

) : AbstractBusinessMessage() {
    /**
     * Parse exceptions are logged and swallowed, and a null parse result is ignored. In both cases
     * the current field values stay as they were.
     */
    override fun decodeFromCustomMessageContent(content: String) {
        try {
            val msg: RedPacketMsg? = GsonUtil.gson.fromJson(content, RedPacketMsg::class.java)
            if (msg != null) {
                packetId = msg.packetId
                typeName = msg.typeName
                bizName = msg.bizName
                remark = msg.remark
                status = msg.status
            }
        } catch (e: Exception) {
            Logger2.error(AbstractBusinessMessage.TAG, "RedPacketMsg  parse err $e")
        }
    }


    override fun msgToCustomMessageContent(): String {
        // Serializes this whole object rather than a hand-picked field set, so any property added
        // to the class also appears in the JSON.
        return GsonUtil.gson.toJson(this)
    }

    override fun getShowText(): String {
        return "[红包]"
    }

    override fun toString(): String {
        return "RedPacketMsg(packetId=$packetId, typeName=$typeName, bizName=$bizName, remark=$remark, status=$status)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedPacketMsg) return false
        if (packetId != other.packetId) return false
        if (typeName != other.typeName) return false
        if (bizName != other.bizName) return false
        if (remark != other.remark) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // The Long id's hash is folded in first and status last. For example, packetId 0, all
        // strings null and status 1 give a hash of 1.
        var result = packetId.hashCode()
        result = 31 * result + (typeName?.hashCode() ?: 0)
        result = 31 * result + (bizName?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + status
        return result
    }


}
