/*
 * Holds one gift recipient's id, name and avatar, serializable so it can travel inside
 * GiftMessage.
 */
package com.norvino.voicegroup.chat.data.entity.message

import java.io.Serializable

data class GiftMessageUser(var uid: Long = 0, var name: String = "", var avatar: String = ""):Serializable{
    override fun toString(): String {
        return "GiftMessageUser { id:$uid , name:$name , avatar:$avatar }"
    }
}
