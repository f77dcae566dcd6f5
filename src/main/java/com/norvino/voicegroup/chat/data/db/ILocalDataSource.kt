/*
 * Declares the local storage operations over sessions, messages and user profiles, each scoped to
 * an account uid. Reads return plain lists, nullable single rows, a Flow of sessions with their
 * last message, or a paged Flow of messages joined with users. Several methods default uid to
 * VoiceGroupManager.getLoginUid(), which Kotlin evaluates anew on each call that omits the
 * argument.
 */
package com.norvino.voicegroup.chat.data.db

import androidx.paging.PagingData
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.MsgType
import kotlinx.coroutines.flow.Flow
import app.family.user.ChatMessage
import app.family.user.Session2
import app.family.user.UserProfile
import app.chat.session.MsgWithUser2
import app.chat.session.SessionWithLastMsg

interface ILocalDataSource {
    fun getSessionsWithLastMsgFlow(uid: Long): Flow<List<SessionWithLastMsg>>
    /**
     * Omitting uid acts on whichever account is logged in at the moment of the call.
     */
    fun getAllSessions(uid: Long = VoiceGroupManager.getLoginUid()): List<Session2>
    fun insertAndUpDataUsers(users: ArrayList<UserProfile>, uid: Long)
    fun insertNewSession(session: Session2, uid: Long)
    fun insertNewMsg(msg: ChatMessage, uid: Long) : Long
    fun insertMsgs(msgs: ArrayList<ChatMessage>, uid: Long = VoiceGroupManager.getLoginUid()): List<Long>
    fun upDataMsg(msg: ChatMessage, uid: Long)
    fun upDataSession(session: Session2, uid: Long)
    fun deleteSessions(channelIds: ArrayList<String>, uid: Long)
    fun deleteMsgByIds(ids: ArrayList<String>, uid: Long)
    fun deleteMsgByUuid(uuid: String, uid: Long)

    fun lastMsg(channelId: String, uid: Long = VoiceGroupManager.getLoginUid()): ChatMessage?
    fun getSessionByChannelId(channelId: String, uid: Long = VoiceGroupManager.getLoginUid()): Session2?
    fun getMsgsWithUserByChannelId(channelId: String, uid: Long = VoiceGroupManager.getLoginUid()): Flow<PagingData<MsgWithUser2>>
    fun findReportMsgFromUuidBefore(channelId: String, msgId: Long, sendUId: Long, uid: Long = VoiceGroupManager.getLoginUid()): List<ChatMessage>
    fun findReportMsgFromUuidLast(channelId: String, msgId: Long, sendUId: Long, uid: Long = VoiceGroupManager.getLoginUid()): List<ChatMessage>
    /**
     * getUserByUid, getMsgById and getAllMsgByType have no default uid, so callers must pass the
     * account, and the last two take uid as the first argument.
     */
    fun getUserByUid(targetUid: Long, uid: Long): UserProfile?
    fun getMsgById(uid: Long, msgId: Long): ChatMessage?
    fun getAllMsgByType(uid: Long, type: MsgType): List<ChatMessage>
}
