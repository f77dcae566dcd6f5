/*
 * Implements ILocalDataSource as a thin pass-through to Room DAOs for one user's chat database.
 * Every method takes the caller's uid, resolves the database with
 * GroupChatDataBase.getInstance(uid) at call time, and forwards to the message, session or user
 * DAO. Apart from the paged message query, each method returns the DAO result unchanged. The class
 * keeps no state besides the log tag, so the uid argument alone decides whose data is read or
 * written.
 */
package com.norvino.voicegroup.chat.data.db

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.family.user.ChatMessage
import app.family.user.Session2
import app.family.user.UserProfile
import app.chat.session.MsgWithUser2
import app.chat.session.SessionWithLastMsg
import com.norvino.voicegroup.chat.data.entity.MsgType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.log3.Logger2

class LocalDataSource(

) : ILocalDataSource {


    val TAG: String = "LocalDataSource"


    /**
     * Returns at most seven messages sent by sendUId in the channel, with msgId below msgId and
     * msgType 0 or 1, ordered by latest insertTime first.
     */
    override fun findReportMsgFromUuidBefore(channelId: String, msgId: Long,sendUId:Long,uid: Long): List<ChatMessage> {
        return GroupChatDataBase.getInstance(uid).getMsgDao().findReportMsgFromUuidBefore(channelId, msgId,sendUId)
    }

    /**
     * REPLACE overwrites any stored session that conflicts on a key, so this both creates and
     * resets a session.
     */
    override fun insertNewSession(session: Session2,uid: Long) {
        GroupChatDataBase.getInstance(uid).getSessionDao().insertNewSession(session)
    }

    /**
     * An update only changes a row that already exists, so a session that was never inserted stays
     * absent.
     */
    override fun upDataSession(session: Session2,uid: Long) {
        GroupChatDataBase.getInstance(uid).getSessionDao().upDataSession(session)
    }

    /**
     * Returns the row id Room assigns to each inserted message, in the order of the list.
     */
    override fun insertMsgs(msgs: ArrayList<ChatMessage>,uid: Long): List<Long> {
        return GroupChatDataBase.getInstance(uid).getMsgDao().insertMsgs(msgs)
    }

    override fun getMsgsWithUserByChannelId(
        channelId: String,
        uid: Long,
    ): Flow<PagingData<MsgWithUser2>> {
        Logger2.info(TAG, "getMsgsWithUserByUid $channelId")
        // Loads pages of 30 rows and fetches more when within 4 items of the loaded edge. The
        // factory lambda runs again whenever Room invalidates the previous source, so the database
        // is looked up once per generation. distinctUntilChanged drops an emission equal to the
        // one before it.
        return Pager(
            config = PagingConfig(pageSize = 30, prefetchDistance = 4, enablePlaceholders = false),
            pagingSourceFactory = {
                GroupChatDataBase.getInstance(uid).getMsgDao().getMsgsWithUserPaging(channelId)
            }
        ).flow.distinctUntilChanged()
    }

    override fun getUserByUid(targetUid: Long,uid: Long): UserProfile? {
        return GroupChatDataBase.getInstance(uid).getUserDao().getUserById(targetUid)
    }

    override fun getSessionByChannelId(channelId: String,uid: Long): Session2? {
        return GroupChatDataBase.getInstance(uid).getSessionDao().getSessionByChannelId(channelId)
    }

    override fun getSessionsWithLastMsgFlow(uid: Long): Flow<List<SessionWithLastMsg>> {
        return GroupChatDataBase.getInstance(uid).getSessionDao().getSessionsWithLastMsgFlow()
    }

    override fun getAllSessions(uid: Long): List<Session2> {
        return GroupChatDataBase.getInstance(uid).getSessionDao().getAllSessions()
    }

    override fun deleteSessions(ids: ArrayList<String>, uid: Long) {
        GroupChatDataBase.getInstance(uid).getSessionDao().deleteSessions(ids)
    }

    /**
     * The ids are matched against channelId, so this deletes every message of each listed channel.
     */
    override fun deleteMsgByIds(ids: ArrayList<String>, uid: Long) {
        GroupChatDataBase.getInstance(uid).getMsgDao().deleteMsgByIds(ids)
    }

    override fun deleteMsgByUuid(uuid: String, uid: Long) {
        GroupChatDataBase.getInstance(uid).getMsgDao().deleteMsgByUuid(uuid)
    }

    override fun insertNewMsg(msg: ChatMessage, uid: Long):Long {
        return GroupChatDataBase.getInstance(uid).getMsgDao().insertMsg(msg)
    }

    override fun upDataMsg(msg: ChatMessage,uid: Long) {
        GroupChatDataBase.getInstance(uid).getMsgDao().updateMsg(msg)
    }

    /**
     * REPLACE rewrites a user already stored under the same key, which is how one insert covers
     * both new and changed users.
     */
    override fun insertAndUpDataUsers(users: ArrayList<UserProfile>,uid: Long) {
        GroupChatDataBase.getInstance(uid).getUserDao().insertUsers(users)
    }

    override fun getAllMsgByType(uid: Long, type: MsgType): List<ChatMessage> {
        return GroupChatDataBase.getInstance(uid).getMsgDao().getAllMsgByType(type)
    }

    /**
     * If several rows share this msgId, the one with the latest insertTime is returned.
     */
    override fun getMsgById(uid: Long, msgId: Long): ChatMessage? {
        return GroupChatDataBase.getInstance(uid).getMsgDao().getMsgById(msgId)
    }

    override fun lastMsg(channelId: String, uid: Long): ChatMessage? {
        return GroupChatDataBase.getInstance(uid).getMsgDao().getLastMsg(channelId)
    }

    override fun findReportMsgFromUuidLast(channelId: String, msgId: Long,sendUId:Long,uid: Long): List<ChatMessage> {
        return GroupChatDataBase.getInstance(uid).getMsgDao().findReportMsgFromUuidLast(channelId, msgId,sendUId)
    }


}
