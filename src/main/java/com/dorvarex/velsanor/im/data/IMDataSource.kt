/*
 * Defines the local store that the IM repository works through for users, sessions, messages,
 * invisibility records and online notices. Reads come back as direct values, as Flows for data
 * that changes over time, or as paging types for long lists. Most Flow getters are nullable, so
 * callers must check for null before collecting. Most writes take varargs, so several rows go in
 * one call. The repository extensions read sessions with getSessionByUid or getSessions, change
 * them in memory and hand them to offerTask.
 */
package com.dorvarex.velsanor.im.data

import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.profile.api.IUserService
import com.syroren.im.Error
import kotlinx.coroutines.flow.Flow

interface IMDataSource {

    fun insertUser(vararg user: User): List<Long>

    fun deleteUsers(vararg users: User)

    fun deleteUsersByUids(vararg uids: Long)

    fun getEmptyUsers(): List<User>?

    suspend fun getUser(uid: Long, type: IUserService.DataType = IUserService.DataType.BASE_VIP_INFO): User?

    suspend fun getUsers(uids: List<Long>, type: IUserService.DataType = IUserService.DataType.BASE_VIP_INFO): List<User>

    fun getLatestUnreadMsg(): Flow<SessionWithUsers>?

    fun getNextUnreadSessionList(limitNum: Int, uid: Long): Flow<List<Session>>?

    fun getNextUnreadIntimateUnreadSessionList(orderByIntimate: Boolean, uid: Long, limitNum: Int): Flow<List<Session>>?

    fun getNextUnreadSessionListByReceiveReply(limitNum: Int, uid: Long): Flow<List<Session>>?

    /**
     * 获取含有未读消息数的最后一条 Session
     */
    fun getLastestSessionByUnReadOnly(unReadOnly: Boolean): Session

    fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean): Session

    fun getUnreadNoticeCount(): Flow<Int>?

    fun getSessionUnreadCountData(): Flow<Int>?

    fun getFemaleExpireNotReplyMatchUnreadCountData(): Flow<Int>?

    fun getIntimateSessionUnreadCountData(): Flow<Int>?

    fun getIntimateSessionList(): List<SessionWithUsers>

    fun getTopIntimateSessions(limitNum: Int): List<Session>

    fun getSessionListByHasReply(hasReply: Boolean, lastUpdateTime: Long): List<SessionWithUsers>

    fun getUnreadSessionListWithUsers(lastUpdateTime: Long, limitNum: Int): List<SessionWithUsers>

    fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session>

    fun getIntimateSessionListCount(): Int

    /**
     * Session lists come as a PagingSource, which the caller must wrap in a Pager. A PagingSource
     * is single-use once invalidated, so each refresh needs a fresh call here.
     */
    fun getSessionPagerList(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers>

    fun getSessionPagerListByRecieveReply(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers>

    fun getSessionPagerListByUnRecieveReply(): PagingSource<Int, SessionWithUsers>

    fun getSessionPagerListMeNotReplyMatch(): PagingSource<Int, SessionWithUsers>

    fun getSessionPagerListMeNotReplyMatchCount(): Int

    fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers>

    fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers>

    /**
     * 获取超过指定回复时长的会话
     *
     * @param minute 单位：分钟
     */
    fun getTimeoutSessions(minute: Int, intimacy: Int): List<Session>

    /**
     * @param minute 单位：分钟
     */
    fun getBelowIntimacySessions(minute: Int, intimacy: Int): List<Session>

    fun getLongTimeNotReplyMatchSessions(minute: Int): List<Session>

    /**
     * 获取超过指定回复时长且未回复的会话
     *
     * @param minute 单位：分钟
     */
    fun getLongTimeNotReceiveReplySessions(minute: Int): List<Session>

    /**
     * Blocking and returns a non-null count, whereas getSessionSendMsgCount below suspends and may
     * return null.
     */
    fun getSessionAllMsgCount(sessionUid: Long): Int

    suspend fun getSessionSendMsgCount(sessionUid: Long ): Int?

    fun getSessionRecieveMsgCount(uid: Long): Int

    /**
     * These Flow versions of the message counts emit over time instead of once. Like the other
     * Flow getters, they may return null.
     */
    fun getSessionRecieveMsgCountFlow(uid: Long , msgTypes: List<String>): Flow<Int>?

    fun getSessionSendMsgCountFlow(sessionUid: Long ): Flow<Int>?

    suspend fun getSessionHistoryMsgs(uid: Long , msgTypes: List<String>, limitNum: Int): List<Msg>?

    fun getSessionMsgs(uid: Long): List<Msg>

    suspend fun getUnReceivedIncomeMsgs(uid: Long): List<Msg>?

    fun getSessionByUid(uid: Long): Session?

    fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>?

    fun getSessions(uids: List<Long>): List<Session>

    suspend fun getFlippedSessionList(): List<Session>?

    /**
     * 获取用户是否避开我的信息
     */
    fun getInvisibleRelation(relativeUid: Long): InvisibleRecord?

    fun getInvisibleRelations(relativeUids: List<Long>):  List<InvisibleRecord>

    fun getInvisible2MeUids(): List<InvisibleRecord>

    fun getMyInvisibleUids(): List<InvisibleRecord>

    /**
     * Declared with the same vararg parameter as insertInvisibleRecords. Any difference between
     * the two lies in the implementation.
     */
    fun insertInvisibleRecord(vararg invisibleRecords: InvisibleRecord)

    fun insertInvisibleRecords(vararg invisibleRecords: InvisibleRecord)

    fun deleteInvisibleRecordByUids(vararg uids: Long)

    fun insertOnlineNotice(vararg onlineNotice: OnlineNotice)

    fun getOnlineNoticeList(): List<OnlineNotice>

    fun updateOnlineNotice(vararg onlineNotice: OnlineNotice)

    fun insertSession(vararg session: Session)

    /**
     * Writes a message together with its session (and the placeholder user of a first contact) in
     * the caller's transaction; the message's generated id becomes the session's lastMsgId.
     */
    suspend fun insertMsgAndSession(msg: Msg, isTempUser: Boolean, user: User, session: Session, isRemoteMsg: Boolean?)

    /**
     * Creates an empty session (and a placeholder user) for [uid] when none is stored yet.
     */
    suspend fun insertSessionsIfNotExist(uid: Long)

    /**
     * Takes varargs, so an array of sessions can be passed in with the spread operator.
     */
    fun updateSession(vararg sessions: Session)

    fun deleteSession(vararg session: Session)

    fun deleteSessionsByUids(vararg uids: Long)

    suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg>?

    fun getLatestValidAndUnReceivedGiftMsgs(uid: Long): Flow<SessionWithMsg>?

    suspend fun getValidAndUnReceivedGiftMsgs(uid: Long): List<Msg>?

    fun getMsgByUuid(msgId: String): Msg ?

    fun insertMsgs(msgs: List<Msg>): List<Long>

    /**
     * Takes Array<out Msg> rather than varargs, so an array such as the one getMsgsByStatus
     * returns can be passed as is.
     */
    fun updateMsgList(msgs: Array<out Msg>)

    fun deleteMsg(vararg msgs: Msg)

    fun deleteMsgByUids(vararg uids: Long)

    fun deleteMsgWithUser(uid: Long)

    /**
     * Default arguments declared in an interface bind every implementation, since overrides cannot
     * redeclare them, so callers may omit session and both callbacks. failCallback receives the
     * Msg along with the Error, so a caller can tell which send failed.
     */
    fun sendMsg(msg: Msg, session: Session? = null, successCallback: ((msg: Msg) -> Unit)? = null, failCallback: ((error: Error, msg: Msg) -> Unit)? = null): Long

    /**
     * Same callback shape as sendMsg but returns nothing, so in this signature the callbacks are
     * the caller's only signal.
     */
    fun revokeMsg(msg: Msg, successCallback: ((msg: Msg) -> Unit)? = null, failCallback: ((error: Error, msg:Msg) -> Unit)? =null)

    /**
     * Returns Array<out Msg>, the type updateMsgList accepts, so matched messages can be edited
     * and written back without conversion.
     */
    fun getMsgsByStatus(
        senderUid: Long,
        sessionUid: Long,
        status: MsgStatus,
        senderLastMsgTimeStamp: Long,
        msgTypes: List<String>
    ): Array<out Msg>

    /**
     * Unlike the session lists, messages come as a ready Flow<PagingData>, so the caller collects
     * it instead of building a Pager. It may be null.
     */
    fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>>?

    fun fetchSessionWithUsers(): List<SessionWithUsers>


    fun getAvailableLastMsg(uid: Long, msgTypes: List<String>): List<Msg>

    fun getTextRecordMsgs(uid: Long): List<Msg>
}
