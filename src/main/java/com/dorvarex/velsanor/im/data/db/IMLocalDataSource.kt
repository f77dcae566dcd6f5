package com.dorvarex.velsanor.im.data.db

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.intervalAction
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.IMDataSource
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.event.UnRecvReplyFragmentFinishEvent
import com.dorvarex.velsanor.im.impl.IntimacyConfigRepository
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.syroren.im.Error

import app.account.AccountManager
import events.LogoutEvent
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn

import kotlin.time.DurationUnit

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * Room-backed IMDataSource. The init block subscribes it to Sly so that LogoutEvent reaches
 * logout(). Most reads take "now" from IUserService.getNowTime(), and fall back to the device
 * clock only when that service is absent.
 */
class IMLocalDataSource : IMDataSource {
    val TAG = "IMLocalDataSource"
    /**
     * Holds -1 until getIntimateValue() first runs. After that it is overwritten from
     * IntimacyConfigRepository on every call, so it is never read as a cache.
     */
    private var intimateValue = -1   // 是否是亲密列表的值
    private var updateTimeoutJob: Job? = null
    /**
     * A cutoff timestamp in ms. 0 means it has not been computed yet, and logout() puts it back to
     * 0. Only the timer job writes a non-zero value.
     */
    internal var notReplyMatchListTimeoutTime = 0L

    init {
        Sly.subscribe(this)
    }

    /**
     * For logged-in non-male users this returns the cutoff and lazily starts the timer on first
     * use. The timer fills the field asynchronously, so the read that starts it still returns 0.
     * For everyone else it stops the timer and returns 0.
     */
    private val notReplyMatchListTimeoutTimeGet: Long
        get() {
            return if (isCurrentUserMale().not() && AccountManager.isLoggedIn()) {
                if (notReplyMatchListTimeoutTime == 0L) {
                    updateNotReplyMatchListTimeoutTime()
                }
                notReplyMatchListTimeoutTime
            } else {
                updateTimeoutJob?.cancel()
                0L
            }
        }

    private fun updateNotReplyMatchListTimeoutTime() {
        // The null check keeps repeated getter reads from launching a second timer.
        if (updateTimeoutJob == null) {
            updateTimeoutJob = GlobalScope.launch(Dispatchers.Default) {
                // Recomputes the cutoff every minute, so the "not replied" window slides forward
                // with the clock instead of staying fixed at login time.
                intervalAction(1, DurationUnit.MINUTES) {
                    Logger2.info(TAG, "updateNotReplyMatchListTimeoutTime timer login:${AccountManager.isLoggedIn()}")
                    // The login state is checked again on every tick, because the job can outlive
                    // the session that started it.
                    if (AccountManager.isLoggedIn()) {
                        // minutes; one day unless configured
                        var timeoutMinutes = 1440
                        val config = AppConfigV2.get2(
                            AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java
                        )
                        config?.let {
                            timeoutMinutes = it.notReplyMatchListTimeout
                        }
                        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
                        // Example: the default 1440 minutes gives 1440 * 1000 * 60 = 86,400,000
                        // ms, so the cutoff is one day before now.
                        val expireTime = nowTime - timeoutMinutes * 1000 * 60
                        Logger2.info(TAG, "updateNotReplyMatchListTimeoutTime $expireTime")
                        notReplyMatchListTimeoutTime = expireTime
                        // The unread data, the latest unread message and the reply fragment all
                        // depend on the cutoff. They are refreshed right after it changes.
                        Axis.getService(IIMChatService::class.java)?.initSessionUnreadData()
                        Axis.getService(IIMChatService::class.java)?.getLatestUnreadMsg()
                        Sly.post(UnRecvReplyFragmentFinishEvent())
                    }
                }.flowOn(Dispatchers.IO).launchIn(this)
            }.also { it.start() }
        }
    }

    override fun deleteInvisibleRecordByUids(vararg uids: Long) {
        Logger2.info(TAG, "deleteInvisibleRecordByUids $uids")
        getInvisibleRecordDao().deleteInvisibleRecordByUids(*uids)
    }

    /**
     * After a single-message delete, the session's lastMsgId is recomputed from the newest
     * remaining message of a displayable type, or set to -1 if none is left. Batch deletes leave
     * lastMsgId as it is.
     */
    override fun deleteMsg(vararg msgs: Msg) {
        Logger2.info(TAG, "deleteMsg ${msgs.size}")
        getMsgDao().delete(*msgs)
        if (msgs.size == 1) {
            getSessionByUid(msgs[0].sessionUid)?.let {
                if (it.lastMsgId == msgs[0].msgId) {
                    val lastMsg = getAvailableLastMsg(it.sessionUid, IMDataRepository.canShowMsgTypeArray.map { it.value }).getOrNull(0)
                    it.lastMsgId = lastMsg?.msgId ?: -1L
                    updateSession(it)
                }
            }
        }
    }

    override fun deleteMsgByUids(vararg uids: Long) {
        Logger2.info(TAG, "deleteMsgByUids $uids")
        getMsgDao().deleteMsgsByUids(*uids)
    }

    override fun deleteMsgWithUser(uid: Long) {
        Logger2.info(TAG, "deleteMsgWithUser $uid")
        getMsgDao().deleteMsgWithUser(uid)
        Logger2.info(TAG, "deleteMsgWithUser $uid complete")
    }

    override fun deleteSession(vararg session: Session) {
        Logger2.info(TAG, "deleteSession ${session.size}")
        getSessionDao().delete(*session)
    }

    override fun deleteSessionsByUids(vararg uids: Long) {
        Logger2.info(TAG, "deleteSessionsByUids $uids")
        getSessionDao().deleteSessionsByUids(*uids)
    }

    /**
     * Sessions and messages for these uids are removed before the user rows themselves.
     */
    override fun deleteUsers(vararg users: User) {
        Logger2.info(TAG, "deleteUsers ${users.map { it.uid }}")
        deleteSessionsByUids(*users.map { it.uid }.toLongArray())
        deleteMsgByUids(*users.map { it.uid }.toLongArray())
        getUserDao().delete(*users)
    }

    /**
     * Same as deleteUsers, and it also clears invisible records for the uids.
     */
    override fun deleteUsersByUids(vararg uids: Long) {
        Logger2.info(TAG, "deleteUsersByUids $uids")
        deleteSessionsByUids(*uids)
        deleteMsgByUids(*uids)
        deleteInvisibleRecordByUids(*uids)
        getUserDao().deleteUsersByUids(*uids)
    }

    override fun fetchSessionWithUsers(): List<SessionWithUsers> {
        Logger2.info(TAG, "fetchSessionWithUsers")
        return getSessionDao().fetchSessionWithUsers()
    }

    fun getAllMsgCount(): Long {
        Logger2.info(TAG, "getAllMsgCount")
        return getMsgDao().getAllMsgCount()
    }

    fun getAllSessionCount(): Long {
        Logger2.info(TAG, "getAllSessionCount")
        return getSessionDao().getAllSessionCount()
    }

    fun getAllUserCount(): Long {
        Logger2.info(TAG, "getAllUserCount")
        return getUserDao().getAllUserCount()
    }

    override fun getAvailableLastMsg(uid: Long, msgTypes: List<String>): List<Msg> {
        Logger2.info(TAG, "getAvailableLastMsg")
        return getMsgDao().getAvailableLastMsg(uid, msgTypes)
    }

    /**
     * time is in minutes, and a non-positive value returns an empty list without querying. The 60L
     * and 1000L keep the product in Long. Example: time = 30 gives a cutoff of now - 1,800,000 ms.
     */
    override fun getBelowIntimacySessions(time: Int, intimacy: Int): List<Session> {
        if (time <= 0) return ArrayList()
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        val dealLineTime = nowTime - time * 60L * 1000L
        Logger2.info(TAG, "getBelowIntimacySessions dealLineTime:$dealLineTime")
        return getSessionDao().getBelowIntimacySessions(dealLineTime, intimacy)
    }

    override fun getEmptyUsers(): List<User>? {
        Logger2.info(TAG, "getEmptyUsers")
        return getUserDao().getEmptyUsers()
    }

    /**
     * The cutoff is evaluated once, when the flow is built. Later timer updates do not change a
     * flow that has already been returned.
     */
    override fun getFemaleExpireNotReplyMatchUnreadCountData(): Flow<Int>? {
        Logger2.info(TAG, "getFemaleExpireNotReplyMatchUnreadCountData")
        Logger2.info(TAG, "getSessionPagerListMeNotReplyMatch expireTime:${notReplyMatchListTimeoutTimeGet}")
        // distinctUntilChanged drops repeated equal counts, and flowOn runs the query on the
        // database dispatcher.
        return getSessionDao().getExpireNotReplyMatchUnreadCountData(notReplyMatchListTimeoutTimeGet)?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)
    }

    override suspend fun getFlippedSessionList(): List<Session>? {
        return withContext(DispatcherManager.dbQueryDispatcher) {
            Logger2.info(TAG, "getFlippedSessionList")
            return@withContext getSessionDao().getFlippedSessionList()
        }
    }

    override fun getIntimateSessionList(): List<SessionWithUsers> {
        Logger2.info(TAG, "getIntimateSessionList intimateValue: ${getIntimateValue()}")
        return getSessionDao().getIntimateSessionList(getIntimateValue())
    }

    override fun getIntimateSessionListCount(): Int {
        Logger2.info(TAG, "getIntimateSessionListCount intimateValue: ${getIntimateValue()}")
        return getSessionDao().getIntimateSessionListCount(getIntimateValue())
    }

    override fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers> {

        Logger2.info(TAG, "getIntimateSessionPagerList")
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getIntimateSessionPagerList(nowTime,getIntimateValue())
    }

    override fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers> {
        Logger2.info(TAG, "getIntimateSessionPagerListOrderByIntimate")
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getIntimateSessionPagerListOrderByIntimate(nowTime,getIntimateValue())
    }

    override fun getIntimateSessionUnreadCountData(): Flow<Int>? {
        Logger2.info(TAG, "getIntimateSessionUnreadCountData")
        return getSessionDao().getIntimateSessionUnreadCountData(getIntimateValue())?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)
    }

    override fun getInvisible2MeUids(): List<InvisibleRecord> {
        Logger2.info(TAG, "getInvisible2MeUids")
        return getInvisibleRecordDao().getInvisible2MeUids()
    }

    override fun getInvisibleRelation(uid: Long): InvisibleRecord? {
        Logger2.info(TAG, "getInvisibleRelation")
        return getInvisibleRecordDao().getInvisibleRelation(uid)
    }

    override fun getInvisibleRelations(uids: List<Long>): List<InvisibleRecord> {
        Logger2.info(TAG, "getInvisibleRelations")
        return getInvisibleRecordDao().getInvisibleRelations(uids)
    }

    override fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean): Session {
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getLastestRecieveReplySessionByUnReadOnly(nowTime,if (unReadOnly) 0 else -1)
    }

    override fun getLastestSessionByUnReadOnly(unReadOnly: Boolean): Session {
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getLastestSessionByUnReadOnly(nowTime,if (unReadOnly) 0 else -1)
    }

    override fun getLatestUnreadMsg(): Flow<SessionWithUsers>? {
        Logger2.info(TAG, "getLatestUnreadMsg ${notReplyMatchListTimeoutTimeGet}")
        // Male users pass 0 as the cutoff. Others pass the timer cutoff, and reading it may start
        // the timer.
        return getSessionDao().getLatestUnreadSession(1,
            if (isCurrentUserMale()) 0 else notReplyMatchListTimeoutTimeGet)
    }

    override fun getLatestValidAndUnReceivedGiftMsgs(uid: Long): Flow<SessionWithMsg>? {
        Logger2.info(TAG, "getLatestValidAndUnReceivedGiftMsgs")
        return getMsgDao().getLatestValidAndUnReceivedGiftMsg(MsgType.GIFT.value, uid)
    }

    override fun getLongTimeNotReceiveReplySessions(time: Int): List<Session> {
        if (time <= 0) return ArrayList()
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        val dealLineTime = nowTime - time * 60L * 1000L
        Logger2.info(TAG, "getLongTimeNotReceiveReplySessions dealLineTime:$dealLineTime")
        val config = AppConfigV2.get2(
            AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java
        )
        // When the timeout config is missing, the intimacy threshold defaults to 3. The same
        // default is used in the pager and unread-count queries below.
        return getSessionDao().getSessionUnReceiveReply(
            dealLineTime, config?.deleteNotReceiveReplyIntimacy ?: 3
        )
    }

    override fun getLongTimeNotReplyMatchSessions(time: Int): List<Session> {
        if (time <= 0) return ArrayList()
        // The result stays empty until server time has been synced, so the local clock never sets
        // the deadline. If IUserService is absent, the comparison is false and the device clock is
        // used.
        if (Axis.getService(IUserService::class.java)?.hasSyncTime() == false) {
            Logger2.info(TAG, "还没有同步时间")
            return ArrayList()
        }
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        val dealLineTime = nowTime - time * 60L * 1000L
        Logger2.info(TAG, "getLongTimeNotReplyMatchSessions dealLineTime:$dealLineTime")
        return getSessionDao().getLongTimeNotReplyMatchSessions(dealLineTime)
    }

    override fun getMsgByUuid(uuid: String): Msg? {
        Logger2.info(TAG, "getMsgByUuid:$uuid")
        return getMsgDao().getMsgByUuid(uuid)
    }

    override fun getMsgsByStatus(
        senderUid: Long,
        sessionUid: Long,
        status: MsgStatus,
        senderLastMsgTimeStamp: Long,
        msgTypes: List<String>
    ): Array<Msg> {
        Logger2.info(TAG, "getMsgsByStatus")
        return getMsgDao().getMsgByStatus(senderUid, sessionUid, status.value, senderLastMsgTimeStamp, msgTypes)
    }

    override fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>> {
        Logger2.info(TAG, "getMsgsByUid $uid")
        // Pages of 20 load once the list is within 4 items of an edge, with no placeholders. The
        // factory lambda builds a fresh PagingSource each time Paging asks for one after
        // invalidation.
        return Pager(
            PagingConfig(
                pageSize = 20, prefetchDistance = 4,
                enablePlaceholders = false, initialLoadSize = 20
            )
        ) { getMsgDao().getMsgsByUid(uid) }.flow.distinctUntilChanged().flowOn(DispatcherManager.dbQueryDispatcher)
    }

    override fun getMyInvisibleUids(): List<InvisibleRecord> {
        Logger2.info(TAG, "getMyInvisibleUids")
        return getInvisibleRecordDao().getMyInvisibleUids()
    }

    override fun getNextUnreadIntimateUnreadSessionList(orderByIntimate: Boolean, uid: Long, limitNum: Int): Flow<List<Session>>? {
        Logger2.info(TAG, "getNextUnreadIntimateUnreadSessionList")
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // Picks between two DAO queries that differ in ordering. Both get the same time, intimacy
        // limit, uid and limit.
        return if (orderByIntimate) {
            getSessionDao().nextUnreadIntimateUnreadSessionOrderByIntimate(nowTime,getIntimateValue(),uid,limitNum)
        } else {
            getSessionDao().nextIntimateUnreadSessionList(nowTime,getIntimateValue(),uid,limitNum)
        }
    }

    override fun getNextUnreadSessionList(limitNum: Int, uid: Long): Flow<List<Session>>? {
        Logger2.info(TAG, "getNextUnreadSessionList")
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getNextUnreadSessionList(nowTime,limitNum, uid)
    }

    override fun getNextUnreadSessionListByReceiveReply(limitNum: Int, uid: Long): Flow<List<Session>>? {
        Logger2.info(TAG, "getNextUnreadSessionListByReceiveReply")
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getNextUnreadSessionListByReceiveReply(nowTime,limitNum, uid)
    }

    override fun getOnlineNoticeList(): List<OnlineNotice> {
        Logger2.info(TAG, "getOnlineNoticeList")
        return getOnlineNoticeDao().getOnlineNoticeList()
    }

    override fun getSessionAllMsgCount(sessionUid: Long): Int {
        Logger2.info(TAG, "getSessionAllMsgCount")
        return getMsgDao().getSessionAllMsgCount(sessionUid)
    }

    override fun getSessionByUid(uid: Long): Session? {
        Logger2.info(TAG, "getSessionByUid")
        return getSessionDao().getSessionByUid(uid)
    }

    fun getSessionCountNotReceiveReply(): Long {
        Logger2.info(TAG, "getSessionCountNotReceiveReply")
        return getSessionDao().getSessionCountNotReceiveReply()
    }

    override fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>? {
        Logger2.info(TAG, "getSessionFlowByUid")
        return getSessionDao().getSessionFlowByUid(uid)?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)
    }

    override fun getSessionListByHasReply(hasReply: Boolean, lastUpdateTime: Long): List<SessionWithUsers> {
        Logger2.info(TAG, "getSessionListByHasReply")
        return getSessionDao().getSessionListByHasReply(
            if (hasReply) 1 else 0, lastUpdateTime
        )
    }

    override fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session> {
        Logger2.info(TAG, "getSessionListByRecieveReply")
        return getSessionDao().getSessionListByRecieveReply(if (hasRecieveReply) 1 else 0)
    }

    override fun getSessionMsgs(sessionUid: Long): List<Msg> {
        Logger2.info(TAG, "getSessionMsgs")
        return getMsgDao().getSessionMsgs(sessionUid)
    }

    /**
     * The DAO takes an Int, not a Boolean: 0 for unread only, -1 for all.
     */
    override fun getSessionPagerList(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers> {
        Logger2.info(TAG, "getSessionPagerList start unReadOnly${unReadOnly}")
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getSessionPagerList(if (unReadOnly) 0 else -1, nowTime)
    }

    override fun getSessionPagerListByRecieveReply(unReadOnly: Boolean): PagingSource<Int, SessionWithUsers> {
        Logger2.info(TAG, "getSessionPagerListByRecieveReply unReadOnly${unReadOnly}")
        val config = AppConfigV2.get2(
            AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java
        )
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        // The expired-match cutoff is read when this source is created. A source built before the
        // timer fills it receives 0.
        return getSessionDao().getSessionPagerListExcludeExpireMatch(nowTime, if (unReadOnly) 0 else -1,
            config?.deleteNotReceiveReplyIntimacy ?: 3, notReplyMatchListTimeoutTimeGet)
    }

    override fun getSessionPagerListByUnRecieveReply(): PagingSource<Int, SessionWithUsers> {
        val config = AppConfigV2.get2(
            AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java
        )
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        return getSessionDao().getSessionPagerListByUnRecieveReply(nowTime,
            config?.deleteNotReceiveReplyIntimacy ?: 3, notReplyMatchListTimeoutTimeGet)
    }

    override fun getSessionPagerListMeNotReplyMatch(): PagingSource<Int, SessionWithUsers> {
        Logger2.info(TAG, "getSessionPagerListMeNotReplyMatch expireTime:${notReplyMatchListTimeoutTimeGet}")
        return getSessionDao().getSessionPagerListMeNotReplyMatch(notReplyMatchListTimeoutTimeGet)
    }

    override fun getSessionPagerListMeNotReplyMatchCount(): Int {
        return getSessionDao().getSessionPagerListMeNotReplyMatchCount(notReplyMatchListTimeoutTimeGet)
    }

    override fun getSessionRecieveMsgCount(sessionUid: Long): Int {
        Logger2.info(TAG, "getSessionRecieveMsgCount")
        return getMsgDao().getSessionRecieveMsgCount(sessionUid)
    }

    override fun getSessionRecieveMsgCountFlow(
        sessionUid: Long,
        msgTypes: List<String>
    ): Flow<Int> {
        Logger2.info(TAG, "getSessionRecieveMsgCountFlow")
        // The non-null assertion throws if the DAO returns null instead of a flow.
        return getMsgDao().getSessionRecieveMsgCountFlow(sessionUid, msgTypes)
            ?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)!!
    }

    override suspend fun getSessionSendMsgCount(sessionUid: Long): Int? {
        Logger2.info(TAG, "getSessionSendMsgCount")
        // Counts only the messages that the current account sent in this session.
        return getMsgDao().getSessionSendMsgCount(sessionUid, AccountManager.getCurrentUserId())
    }

    override fun getSessionSendMsgCountFlow(sessionUid: Long): Flow<Int>? {
        Logger2.info(TAG, "getSessionSendMsgCountFlow")
        return getMsgDao().getSessionSendMsgCountFlow(sessionUid, AccountManager.getCurrentUserId())
            ?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)
    }

    override fun getSessionUnreadCountData(): Flow<Int>? {
        Logger2.info(TAG, "getSessionUnreadCountData")
        // Males get the plain unread count. Others also pass the intimacy threshold and the
        // expired-match cutoff.
        return if (isCurrentUserMale()) {
            getSessionDao().getSessionUnreadCountData()?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)
        } else {
            getSessionDao().getSessionUnreadCountDataFemaleFlow(
                AppConfigV2.get2(
                    AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java
                )?.deleteNotReceiveReplyIntimacy ?: 3, notReplyMatchListTimeoutTimeGet
            )?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)
        }
    }

    override fun getSessions(uids: List<Long>): List<Session> {
        Logger2.info(TAG, "getSessions")
        // Converted to an array to fit the DAO's vararg parameter.
        return getSessionDao().getSessionByUids(*uids.toTypedArray())
    }

    override suspend fun getSessionHistoryMsgs(
        sessionUid: Long,
        msgTypes: List<String>,
        limitNum: Int
    ): List<Msg>? {
        return withContext(DispatcherManager.dbQueryDispatcher) {
            Logger2.info(TAG, "getSessionHistoryMsgs")
            return@withContext getMsgDao().getSessionHistoryMsgs(sessionUid, msgTypes, limitNum)
        }
    }

    override suspend fun getUnReceivedIncomeMsgs(sessionUid: Long): List<Msg>? {
        return withContext(DispatcherManager.dbQueryDispatcher) {
            Logger2.info(TAG, "getUnReceivedIncomeMsgs")
            return@withContext getMsgDao().getUnReceivedIncomeMsgs(sessionUid)
        }
    }

    override suspend fun getUser(uid: Long, type: IUserService.DataType): User? {
        return withContext(DispatcherManager.dbQueryDispatcher) {
            Logger2.info(TAG, "getUser")
            return@withContext getUserDao().getUser(uid)
        }
    }

    override suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long): List<Msg>? {
        return withContext(DispatcherManager.dbQueryDispatcher) {
            Logger2.info(TAG, "getUserCallbackMsgs")
            return@withContext getMsgDao().getSendUserCallbackMsgs(sessionUid, senderUid)
        }
    }

    override suspend fun getUsers(uids: List<Long>, type: IUserService.DataType): List<User> {
        return emptyList()
    }

    override suspend fun getValidAndUnReceivedGiftMsgs(senderUid: Long): List<Msg>? {
        return withContext(DispatcherManager.dbQueryDispatcher) {
            Logger2.info(TAG, "getValidAndUnReceivedGiftMsgs")
            return@withContext getMsgDao().getValidAndUnReceivedGiftMsgs(senderUid)
        }
    }

    override fun getTextRecordMsgs(uid: Long): List<Msg> {
        Logger2.info(TAG, "getTextRecordMsgs")
        return getMsgDao().getTextRecordMsgs(uid)
    }

    override fun getTimeoutSessions(time: Int, intimacy: Int): List<Session> {
        if (time <= 0) return ArrayList()
        val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
        val dealLineTime = nowTime - time * 60L * 1000L
        Logger2.info(TAG, "getTimeoutSessions dealLineTime:$dealLineTime")
        return getSessionDao().getTimeoutSessions(dealLineTime, intimacy)
    }

    override fun getTopIntimateSessions(limitNum: Int): List<Session> {
        Logger2.info(TAG, "getTopIntimateSessions")
        return getSessionDao().getTopIntimateSession(limitNum)
    }

    override fun getUnreadNoticeCount(): Flow<Int>? {
        Logger2.info(TAG, "getUnreadNoticeCount")
        return getOnlineNoticeDao().getUnreadNoticeCount(0)
            ?.distinctUntilChanged()?.flowOn(DispatcherManager.dbQueryDispatcher)
    }

    override fun getUnreadSessionListWithUsers(lastUpdateTime: Long, limitNum: Int): List<SessionWithUsers> {
        Logger2.info(TAG, "getUnreadSessionListWithUsers")
        return getSessionDao().getUnreadSessionListWithUsers(lastUpdateTime, limitNum)
    }

    override fun insertInvisibleRecord(vararg invisibleRecords: InvisibleRecord) {
        Logger2.info(TAG, "insertInvisibleRecord $invisibleRecords")
        getInvisibleRecordDao().insert(*invisibleRecords)
    }

    override fun insertInvisibleRecords(vararg invisibleRecords: InvisibleRecord) {
        Logger2.info(TAG, "insertInvisibleRecords ${invisibleRecords.size}")
        getInvisibleRecordDao().insert(*invisibleRecords)
    }

    override fun insertMsgs(msgs: List<Msg>): List<Long> {
        Logger2.info(TAG, "insertMsgs ${msgs.size}")
        return getMsgDao().insertMsgs(msgs)
    }

    override fun insertOnlineNotice(vararg onlineNotice: OnlineNotice) {
        val oldOnlineNoticeList = getOnlineNoticeList()
        // Pruning only starts above 200 stored notices. subList(101, 200) covers indices 101..199,
        // which is 99 rows. Example: with 250 stored, 99 are deleted and 151 remain before the
        // insert.
        if (oldOnlineNoticeList != null && oldOnlineNoticeList.size > 200) {
            Logger2.info(TAG, "deleteOnlineNoticeList")
            getOnlineNoticeDao().deleteOnlineNoticeList(oldOnlineNoticeList.subList(101, 200))
        }
        Logger2.info(TAG, "insert() onlineNotice: $onlineNotice")
        getOnlineNoticeDao().insert(*onlineNotice)
    }

    override fun insertSession(vararg session: Session) {
        Logger2.info(TAG, "insert session${session.size}")
        // Writes are dropped while logged out, so a late insert cannot repopulate data after
        // logout.
        if (AccountManager.isLoggedIn()) {
            getSessionDao().insert(*session)
        } else {
            Logger2.info(TAG, "insert session not login")
        }
    }

    override suspend fun insertMsgAndSession(msg: Msg, isTempUser: Boolean, user: User, session: Session, isRemoteMsg: Boolean?) {
        Logger2.info(TAG, "insertMsgAndSession ${msg.sessionUid} tempUser:$isTempUser remote:$isRemoteMsg")
        if (!AccountManager.isLoggedIn()) {
            Logger2.info(TAG, "insertMsgAndSession not login")
            return
        }
        // The session row references the user row, so a first-contact user is stored first; a
        // stored user is not replaced by the placeholder.
        if (isTempUser || getUserDao().getUser(user.uid) == null) {
            if (getUserDao().getUser(user.uid) == null) {
                getUserDao().insert(user)
            }
        }
        // A received message counts towards the session's received and unread numbers.
        if (msg.senderUid != AccountManager.getCurrentUserId() && isRemoteMsg != true) {
            session.recieveMsgNum += 1
            session.recieveMsgNumFromRound += 1
            if (session.sendMsgNum > 0) {
                session.hasRecieveReply = 1
            }
            if (msg.status != MsgStatus.READ && IMDataRepository.getCanReadTypeArray().contains(msg.msgType)) {
                session.unReadNum += 1
            }
        }
        val id = getMsgDao().insert(msg)
        msg.msgId = id
        session.lastMsgId = id
        session.updateTime = if (msg.insertTime != 0L) msg.insertTime else System.currentTimeMillis()
        getSessionDao().insert(session)
    }

    override suspend fun insertSessionsIfNotExist(uid: Long) {
        if (!AccountManager.isLoggedIn() || getSessionDao().getSessionByUid(uid) != null) {
            return
        }
        Logger2.info(TAG, "insertSessionsIfNotExist $uid")
        if (getUserDao().getUser(uid) == null) {
            getUserDao().insert(User().apply { this.uid = uid })
            IMDataRepository.updateUser(uid)
        }
        getSessionDao().insert(Session(uid, updateTime = System.currentTimeMillis()))
    }

    override fun insertUser(vararg user: User): List<Long> {
        Logger2.info(TAG, "insert user${user.size}")
        // Callers get an empty id list when the write is skipped because the user is logged out.
        if (AccountManager.isLoggedIn()) {
            return getUserDao().insert(*user)
        } else {
            Logger2.info(TAG, "insert user not login")
            return emptyList()
        }
    }

    @MessageBinding
    fun logout(event: LogoutEvent) {
        Logger2.info(TAG, "LogoutEvent")
        // Stops the timer and resets the cutoff to 0 before the dispatcher scopes are cancelled.
        // The next logged-in read then has to recompute it.
        updateTimeoutJob?.cancel()
        notReplyMatchListTimeoutTime = 0
        Logger2.info("DispachersUtil", "LogoutEvent")
        DispatcherManager.printPoolInfo()
        DispatcherManager.cancelScopesAfterLogout()
    }

    override fun sendMsg(
        msg: Msg,
        session: Session?,
        successCallback: ((Msg) -> Unit)?,
        failCallback: ((Error, Msg) -> Unit)?
    ): Long {
        // A non-zero msgId marks a row that already exists, so it is updated in place and its id
        // returned. 0 means new, and the id comes from the insert.
        return if (msg.msgId != 0L) {
            Logger2.info(TAG, "sendMsg update:$msg")
            getMsgDao().update(msg)
            msg.msgId
        } else {
            Logger2.info(TAG, "sendMsg insert:$msg")
            getMsgDao().insert(msg)
        }
    }

    override fun revokeMsg(msg: Msg, callback: ((Msg) -> Unit)?, failCallback: ((Error, Msg) -> Unit)?) {

    }

    override fun updateMsgList(msgs: Array<out Msg>) {
        Logger2.info(TAG, "updateMsgList ${msgs.size}")
        getMsgDao().update(arrayOf(*msgs))
    }

    override fun updateOnlineNotice(vararg onlineNotice: OnlineNotice) {
        Logger2.info(TAG, "updateOnlineNoticeList ${onlineNotice.size}")
        getOnlineNoticeDao().updateOnlineNoticeList(onlineNotice.asList())
    }

    override fun updateSession(vararg sessions: Session) {
        Logger2.info(TAG, "updateSession session${sessions.size}")
        getSessionDao().updateSession(*sessions)
    }

    private fun getIntimateValue(): Int {
        // Reads the configured limit on every call, so a changed config applies to the next query
        // without a restart.
        intimateValue = IntimacyConfigRepository.getIntimacyListLimit()
        return intimateValue
    }

    /**
     * The database instance is resolved on every call. No DAO reference is held by this object.
     */
    private fun getInvisibleRecordDao() = IMDatabase.getInstance().invisibleRecordDao()

    private fun getMsgDao() = IMDatabase.getInstance().msgDao()

    private fun getOnlineNoticeDao() = IMDatabase.getInstance().onlineNoticeDao()

    private fun getSessionDao() = IMDatabase.getInstance().sessionDao()

    private fun getUserDao() = IMDatabase.getInstance().userDao()
}
