/*
 * Holds a group chat invitation's fields in a serializable holder with Room column names and
 * copies them to and from the protobuf SpfImcustom.GroupChatInviteMsg. convertFromPb overwrites
 * this instance and returns it for chaining, while covertToGroupChatInviteMsg builds a new
 * message, so the two round-trip the same five fields.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class GroupChatInviteMsgInfo (

    @ColumnInfo(name = "groupHeaderUrl") var groupHeaderUrl: String? = null,
    @ColumnInfo(name = "groupName") var groupName: String? = null,
    @ColumnInfo(name = "groupId") var groupId: String = "",
    @ColumnInfo(name = "groupMemberNumber") var groupMemberNumber: Int = 0,
    @ColumnInfo(name = "groupInviterUid") var groupInviterUid: Long = 0,

    ) : Serializable {

    /**
     * Mutates and returns this same instance, so earlier values of all five fields are replaced.
     */
    fun convertFromPb(input: SpfImcustom.GroupChatInviteMsg): GroupChatInviteMsgInfo {
        groupId = input.groupId
        groupInviterUid = input.groupInviterUid
        groupName = input.groupName
        groupHeaderUrl = input.groupHeaderUrl
        groupMemberNumber = input.groupMemberNumber
        return this
    }

    /**
     * Builds a new message on each call; null groupName or groupHeaderUrl values are assigned as
     * they are.
     */
    fun covertToGroupChatInviteMsg(): SpfImcustom.GroupChatInviteMsg {
        return SpfImcustom.GroupChatInviteMsg().also {
            it.groupId = groupId
            it.groupName = groupName
            it.groupInviterUid = groupInviterUid
            it.groupHeaderUrl = groupHeaderUrl
            it.groupMemberNumber = groupMemberNumber

        }
    }

    /**
     * Lists every field in constructor order.
     */
    override fun toString(): String {
        return "GroupChatInviteMsgInfo(groupHeaderUrl=$groupHeaderUrl, groupName=$groupName, groupId=$groupId, groupMemberNumber=$groupMemberNumber, groupInviterUid=$groupInviterUid)"
    }

}
