/*
 * Serializable wrapper around a single chatRecord string, which toString labels ChatRecordMsg.
 */
package com.dorvarex.velsanor.im.data.entity

import java.io.Serializable

data class ChatRecordInfo(
    val chatRecord: String
) : Serializable {
    override fun toString(): String {
        return "ChatRecordMsg(chatRecord='$chatRecord')"
    }
}
