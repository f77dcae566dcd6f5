/*
 * Process-wide singleton that keeps the current group chat state: the channel id, the selected
 * uid, the recover group id and a copy-on-write member list. enterGroupChat sets the channel and
 * empties the list, updateUsers replaces the list, and reset clears everything except
 * recoverGroupId.
 */
package com.norvino.voicegroup.chat

import app.family.user.UserProfile
import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.util.FP

//当前的cid，在进入群聊之后设定，在其他需要使用的地方进行读取
object CurGroupChatDataCachePool {

    var currentChannelId: String? = null
        private set
    var selectedUid: Long? = null
    var recoverGroupId: String? = null
        set(value) {
            Logger2.i("AthVGroup","set recoverGroupId $value")
            field = value
        }

    val users by lazy {
        CopyOnWriteArrayList<FamilySvcAggregation.FamilyMemberInfo>()
    }

    fun updateUsers(list: List<FamilySvcAggregation.FamilyMemberInfo>) {
        users.clear()
        users.addAll(list)
        Logger2.d("MemberSelectFragment", "upDataUser ${FP.size(users)},${FP.size(list)}")
    }

    /**
     * Returns null when selectedUid is null or no member matches; otherwise it builds a
     * UserProfile from the uid, nickname and logo URL.
     */
    fun findSelectedMember() = users.find {
        it.userInfo.uid == selectedUid
    }?.run {
        UserProfile(userInfo.uid, userInfo.nickname, avatar = userInfo.logoUrl)
    }

    fun enterGroupChat(channelId: String) {
        this.currentChannelId = channelId
        users.clear()
        Logger2.d("MemberSelectFragment", "enterGroupChat")
    }

    fun reset() {
        this.currentChannelId = null
        selectedUid = null
        users.clear()
    }

}
