package app.family.user

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.syroren.im._internals.bridge.helper.HummerEngine
import com.yy.spf.groupchat.client.ClientChat

/**
 * Room table with one row per chat session, keyed by sessionChannel. Instances from the no-arg
 * constructor all share the default key until sessionChannel is assigned.
 */
@Entity(tableName = "Session")
class Session2(
    @PrimaryKey
    var sessionChannel: String = "", // 某一个具体聊天对话的id

    var name: String = "",
    var number: Int = 0,
    /**
     * 会话未读消息数
     */
    var unread: Int = 0,
    /**
     * 最新最后一条消息
     */
    var lastMsgId: Long = -1L,
    var lastMsgSendUid: Long = -1L,
    var avatar: String = "",
    var groupNumber: String = "",
    var intro: String = "",
    var ownerUid: Long = 0,
    var atMe: Boolean = false,

    /**
     * 会话中是否有红包消息
     */
    var isRedPacketMsg: Boolean = false
) {
    // 创建时间，不存入数据库
    @Ignore
    var createTime: Long = HummerEngine.getSyncTs()

    override fun toString(): String {
        return "Session {" +
                "sessionChannel : " + sessionChannel +
                " , name : " + name +
                ",number : " + number +
                ", unread : " + unread +
                " , lastMsgId : " + lastMsgId +
                "avatar : "+ avatar +
                ", groupNumber : " + groupNumber +
                " , intro : " + intro +
                "ownerUid : " + ownerUid +
                " , atMe : " + atMe +
                " , lastMsgSendUid : " + lastMsgSendUid
    }

    /**
     * Compares every stored column but not createTime, so a row read back from Room equals the
     * instance it was saved from even though createTime is recomputed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Session2) return false
        if (sessionChannel != other.sessionChannel) return false
        if (name != other.name) return false
        if (number != other.number) return false
        if (unread != other.unread) return false
        if (lastMsgId != other.lastMsgId) return false
        if (lastMsgSendUid != other.lastMsgSendUid) return false
        if (avatar != other.avatar) return false
        if (groupNumber != other.groupNumber) return false
        if (intro != other.intro) return false
        if (ownerUid != other.ownerUid) return false
        if (atMe != other.atMe) return false
        return isRedPacketMsg == other.isRedPacketMsg
    }

    /**
     * Uses exactly the fields equals uses. All of them are var, so changing one while the session
     * sits in a hash set or map key makes it unfindable.
     */
    override fun hashCode(): Int {
        var result = sessionChannel.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + number
        result = 31 * result + unread
        result = 31 * result + lastMsgId.hashCode()
        result = 31 * result + lastMsgSendUid.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + groupNumber.hashCode()
        result = 31 * result + intro.hashCode()
        result = 31 * result + ownerUid.hashCode()
        result = 31 * result + (if (atMe) 1 else 0)
        result = 31 * result + (if (isRedPacketMsg) 1 else 0)
        return result
    }
    companion object Factory {

        /**
         * Fields GroupInfo does not carry keep their defaults: unread 0, lastMsgId -1, atMe false.
         */
        fun fromGroupInfo(groupInfo: ClientChat.GroupInfo): Session2 {
            val session = Session2()
            session.sessionChannel = groupInfo.groupId
            session.name = groupInfo.name
            session.avatar = groupInfo.logoUrl
            session.groupNumber = groupInfo.bizNo
            session.intro = groupInfo.intro
            session.ownerUid = groupInfo.ownerUid
            // Replaces the constructor's createTime with the group's own value; only this factory
            // does so.
            session.createTime = groupInfo.createTime
            return session
        }

        /**
         * Unlike fromGroupInfo, ownerUid stays 0 and createTime keeps its constructor value.
         */
        fun fromFamilyGroupInfo(groupInfo: FamilySvcAggregation.GroupInfo): Session2 {
            val session = Session2()
            session.sessionChannel = groupInfo.groupId
            session.name = groupInfo.name
            session.avatar = groupInfo.logoUrl
            session.groupNumber = groupInfo.bizNo
            session.intro = groupInfo.intro
            return session
        }
    }
}
