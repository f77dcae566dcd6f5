/*
 * Keeps the app's private-message data in one place: user, session, message, online-notice and
 * invisible-record rows in a local database, plus a remote source for sending and fetching. Writes
 * are wrapped in RoomBaseTask objects and handed to offerTask. Tasks wait in a priority queue
 * ordered by updateTime. They run one at a time: canPoll lets only one drain coroutine exist on
 * imTaskSingleDispatcher, and pollNextTask starts the next one after each task. Reads go straight
 * to localDataSouce, most of them moved onto dbQueryDispatcher. sendMsg passes through
 * MsgInterceptorMngr to insertMsg, which creates or updates the session, sends remote messages and
 * writes message and session in one Room transaction. A background loop fetches profiles for uids
 * that messages arrived from without a stored user. remotelDataSouce stays null until
 * initRemoteDataSouce runs, and every remote step before that is skipped through safe calls.
 */
package com.dorvarex.velsanor.im.data

import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.LruCache
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.room.withTransaction
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ListSplitUtil
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.IMDatabase
import com.dorvarex.velsanor.im.data.db.IMLocalDataSource
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.db.relation.SessionWithMsg
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.AppExtra
import com.dorvarex.velsanor.im.data.entity.ChatRecordInfo
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.MsgType.*
import com.dorvarex.velsanor.im.data.entity.OnlineNotice
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.entity.VipGuideConfig
import com.dorvarex.velsanor.im.data.entity.config.IMDataTaskConfig
import com.dorvarex.velsanor.im.data.interceptors.MsgInterceptorMngr
import com.dorvarex.velsanor.im.data.remote.IMRemoteDataSource
import com.dorvarex.velsanor.im.data.recieveAllGift as recieveAllGiftFromServer
import com.dorvarex.velsanor.im.data.recieveImChatIncome as recieveImChatIncomeFromServer
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomInvisibleTask
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import com.dorvarex.velsanor.im.data.task.RoomOnlineNoticeTask
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.RoomUserTask
import com.dorvarex.velsanor.im.data.task.TaskType
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import com.dorvarex.velsanor.im.util.span.RichTextTipBuilder
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.syroren.im.Error
import com.syroren.im._internals.bridge.helper.HummerEngine
import com.syroren.im.model.chat.Message
import com.lorranex.turnover.gift.bean.GiftInfo
import app.account.AccountManager
import crash.trycatch.TryCatchUtils
import app.log3.Logger2
import events.LoginSuccessEvent
import app.profile.info.isCurrentUserMale
import app.profile.info.isVipLevel
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import app.sly.UidMessage
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.RuntimeInfo
import tv.athena.util.pref.CommonPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 私信数据仓库，使用单例方式管理
 */
object IMDataRepository {

    /**
     * Milliseconds timestamp written by pollNextTaskBody each time it finishes dealing with one
     * task.
     */
    private var lastPollTime = 0L

    const val TAG = "IMDataRepository"

    /**
     * Uid of the session whose message pager was last requested through getMsgsPagerByUid.
     */
    private var currentSessionUid = 0L

    // 已发过牵线提示的记录（当前uid-目标uid）
    private val matchMakerList = arrayListOf<String>()

    // 可以展示的消息类型
    internal var canShowMsgTypeArray = arrayOf(TEXT, AUDIO, VIDEO, IMAGE, GIFT, FLIPPED_INVITE, PHOTO_TEXT, RICH_TEXT, UNBLOCK_VIDEO, SHAREROOM, VIDEO_CHAT, HIGHLIGHT, DYNAMIC_MSG, SWEET_KISS, IM_GAME, SYSTEM_MSG,GIFT_INVITE, GUARD_INVITE, FAMILY_BOX,FAMILY_INVITE, VOUCHER_EXCHANGE,MsgType.USER_CALLBACK)

    // 远端允许发送的消息
    internal var remoteMsgTypeArray = arrayOf(TEXT, AUDIO, VIDEO, IMAGE, GIFT,CHAT_RECORD, DYNAMIC_IMG, FLIPPED_INVITE, PHOTO_TEXT, RICH_TEXT, UNBLOCK_VIDEO, SHAREROOM, VIDEO_CHAT, INCOME, HIGHLIGHT, DYNAMIC_MSG, SYSTEM_MSG, SWEET_KISS, IM_GAME, GIFT_INVITE,GUARD_INVITE, FAMILY_INVITE, FAMILY_BOX, USER_CALLBACK)

    // 可以读取的消息类型
    private var canReadTypeArray = arrayOf(TEXT, AUDIO, VIDEO, IMAGE, GIFT, FLIPPED_INVITE, UNBLOCK_VIDEO, SWEET_KISS, IM_GAME,GIFT_INVITE, DYNAMIC_MSG, DYNAMIC_IMG, FAMILY_BOX, FAMILY_INVITE, VOUCHER_EXCHANGE,MsgType.USER_CALLBACK)

    // 可以手动发送的
    private var manualSendMsgTypeArray = arrayOf(TEXT, AUDIO, VIDEO, IMAGE, GIFT, FLIPPED_INVITE, PHOTO_TEXT, RICH_TEXT, UNBLOCK_VIDEO, SHAREROOM, VIDEO_CHAT, HIGHLIGHT, DYNAMIC_MSG, SWEET_KISS, IM_GAME, GIFT_INVITE, GUARD_INVITE, FAMILY_BOX, FAMILY_INVITE, VOUCHER_EXCHANGE,MsgType.USER_CALLBACK)

    // 可以撤回的消息
    private var canWithdrawTypeArray = arrayOf(TEXT, AUDIO, VIDEO, IMAGE, IM_GAME, GIFT_INVITE, USER_CALLBACK)

    /**
     * Holds at most 10 users keyed by uid; every RoomUserTask removes the entries of its users
     * after writing them, so no entry outlives a database write for that uid.
     */
    private val mUserCache = LruCache<Long, User>(10)
    /**
     * insertMsg reads this before querying the database for a session; every RoomSessionTask
     * evicts its sessions after the write, so the next insertMsg reloads the written row.
     */
    private val mSessionCache = LruCache<Long, Session>(10)
    /**
     * Replaceable data source, but getAllSessionCount and getAllMsgCount cast it to
     * IMLocalDataSource, so assigning any other IMDataSource type makes those two calls throw
     * ClassCastException.
     */
    internal var localDataSouce: IMDataSource = IMLocalDataSource()
    /**
     * Created on first use; onLoginEvent clears its data and sendMatchMakerTipsMsg asks it whether
     * free messages to a user exist.
     */
    val mFreeMessageRepository by lazy { FreeMessageRepository() }

    // 单独的网络数据源
    internal var remotelDataSouce: IMDataSource? = null

    /**
     * True while no drain coroutine is running. pollTask flips it from true to false with
     * compareAndSet before launching one, and pollNextTask sets it back to true after each task,
     * so two drains never run at once.
     */
    private var canPoll = AtomicBoolean(true)

    // 数据库信息打印任务的job
    private var printJob: Job? = null

    /**
     * Handle of the profile-fetch loop, kept so startUserRequestJob can cancel an earlier loop
     * before launching a new one.
     */
    private var getUserJob: Job? = null

    // 任务队列，按updateTime排序
    private var taskPriorityQueue: PriorityBlockingQueue<RoomBaseTask>? = null

    // 用于请求用户获取用户信息
    internal var userInfoRequestQueue: PriorityBlockingQueue<Long>? = null

    // 用户查询亲密度排队
    internal var intimacyRequestQueue: PriorityBlockingQueue<Long> = PriorityBlockingQueue(10)

    /**
     * Read from app config on the first checkWithdrawTips call and kept afterwards; while the
     * config is absent it stays null and is looked up again on every call.
     */
    private var vipGuideConfig : VipGuideConfig? = null

    // 配置下发的可以手动发送的消息类型名
    private var manualSendMsgTypeNameArrayConfig : List<String>? = null

    /**
     * Formatted with the current user id; the stored value is the millisecond time of the day the
     * withdraw guide was last counted.
     */
    private const val MSG_WITHDRAW_GUIDE_SHOW_DATETIME = "MSG_WITHDRAW_GUIDE_SHOW_DATETIME_%s"

    /**
     * Formatted with the current user id; the stored value is how many times the withdraw guide
     * was shown on the day recorded under the date key.
     */
    private const val MSG_WITHDRAW_GUIDE_SHOW_TIME = "MSG_WITHDRAW_GUIDE_SHOW_TIME_%s"

    /**
     * Runs once, on first access to the object. Both queues must exist before startUserRequestJob,
     * because the loop it launches polls userInfoRequestQueue.
     */
    init {
        // Registers this object so the @MessageBinding handlers below receive IMOpenStatusEvent,
        // UidMessage and LoginSuccessEvent.
        Sly.subscribe(this)
        // Tasks are polled in ascending updateTime, not in arrival order, so a task offered with
        // an older time runs before newer ones. The times are compared as Long values, so the
        // order follows them however far apart they lie.
        taskPriorityQueue = PriorityBlockingQueue(10, Comparator<RoomBaseTask> { task1, task2 ->
            (task1?.updateTime ?: 0L).compareTo(task2?.updateTime ?: 0L)
        })
        // Uses natural Long order, so each pass of the fetch loop drains uids smallest first; a
        // uid offered twice is kept twice.
        userInfoRequestQueue = PriorityBlockingQueue(10)
        // Starts the profile-fetch loop; it waits one second before its first pass.
        startUserRequestJob()

        // runCatching keeps a malformed config from failing object initialisation;
        // manualSendMsgTypeNameArrayConfig then stays null and isManualSend falls back to
        // manualSendMsgTypeArray.
        runCatching {
            JsonUtil.parseList(
                AppConfigV2.getString3(AppConfigKey.MANUAL_MSG_TYPE_NAME_ARRAY),
                String::class.java
            )?.let { configArray ->
                if (configArray.isNotEmpty()) {
                    // Only a non-empty parsed list replaces the default, so an empty config array
                    // behaves like no config at all.
                    manualSendMsgTypeNameArrayConfig = configArray
                }
            }
        }
    }


    /**
     * Safe to call repeatedly; only the first call creates the remote source. Before it runs,
     * getUser returns local data only, and insertMsg stores remote messages locally without
     * sending them or calling either callback.
     */
    fun initRemoteDataSouce() {
        if (remotelDataSouce == null) {
            Logger2.info(TAG, "initRemoteDataSouce")
            remotelDataSouce = IMRemoteDataSource(IMDataRepositoryRemoteCallback())
        } else {
            Logger2.info(TAG, "initRemoteDataSouce already")
        }
    }

    /**
     * Cancelling first keeps a single fetch loop alive even if this is called again.
     */
    private fun startUserRequestJob() {
        getUserJob?.cancel()
        getUserJob = GlobalScope.launch(Dispatchers.Default) {
            startUserRequestJobBody()
        }
    }

    /**
     * Endless loop. Each pass drains every queued uid, fetches base profiles in batches of 10 and
     * queues them for insertion. If a pass took under a second it sleeps one second, so an idle
     * queue is checked about once per second. Example: 25 queued uids give batches of 10, 10 and
     * 5. Exceptions are logged and the loop continues.
     */
    private suspend fun startUserRequestJobBody() {
        Logger2.info(TAG, "GlobalScope startUserRequestJob start")
        kotlinx.coroutines.delay(1000)
        while (true) {
            try {
                // While no account is logged in, the queued uids wait for the next login: a fetch
                // now is refused (not signed in) and insertUser stores nothing while logged out, so
                // their sessions would stay without a name.
                if (!AccountManager.isLoggedIn()) {
                    kotlinx.coroutines.delay(1000)
                    continue
                }
                val time = System.currentTimeMillis()
                val list = ArrayList<Long>()
                // Polls until the queue reports empty, so uids offered while draining are picked
                // up in the same pass.
                while (userInfoRequestQueue?.isEmpty() == false) {
                    userInfoRequestQueue?.poll()?.let {
                        list.add(it)
                    }
                }
                Logger2.info(TAG, "GlobalScope startUserRequestJob size: ${list.size}")
                if (list.isNotEmpty() ) {
                    try {
                        // ListSplitUtil.partition cuts the list into chunks of at most 10 uids;
                        // each chunk becomes one getUsers request.
                        ListSplitUtil.partition(list, 10).forEach {
                            // With remotelDataSouce null the polled uids are not fetched and not
                            // offered again; the fetched users reach the database later, through
                            // the task queue.
                            remotelDataSouce?.getUsers(it, IUserService.DataType.BASE_INFO)?.let { users -> insertUser(users.toTypedArray()) }
                        }
                    } catch (e : Throwable) {
                        Logger2.error(TAG, "GlobalScope startUserRequestJob error $e")
                    }
                }

                val timeEnd = System.currentTimeMillis()
                // Paces the loop: a pass that finished within one second is followed by a
                // one-second sleep, and a slower pass loops again at once.
                if (timeEnd - time < 1000) {
                    kotlinx.coroutines.delay(1000)
                }
            } catch (e: Throwable) {
                Logger2.info(TAG, "startUserRequestJob error, ${e.javaClass.simpleName}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 先查本地，本地没有再从网络获取用户信息
     */
    suspend fun getUser(uid: Long): User? {
        // Local first; only a local miss goes to the network. The remote result is queued for
        // insertion, not written at once, so a second getUser right after may still miss locally.
        // Returns null when both miss or no remote source exists.
        Logger2.info(TAG, "getUser $uid")
        // 从本地数据查询
        val localUser = localDataSouce.getUser(uid)
        if (localUser != null) {
            Logger2.info(TAG, "getUser localUser $localUser")
            return localUser
        } else {
            Logger2.info(TAG, "getUser local $uid is null")
        }
        val user = remotelDataSouce?.getUser(uid)
        if (user != null) {
            insertUser(arrayOf(user))
        }
        Logger2.info(TAG, "getUser remoteUser $user")
        return user
    }

    /**
     * 从网络获取用户信息
     */
    suspend fun updateUser(uid: Long, type: IUserService.DataType = IUserService.DataType.BASE_VIP_INFO, callback: ((User) -> Unit)? = null) {
        // Always fetches remotely (with VIP data by default) and returns nothing; the result is
        // delivered only through callback, which runs on the caller's coroutine context and only
        // when the fetch returned a user.
        Logger2.info(TAG, "getUser $uid")
        // 从本地数据查询
        val localUser = localDataSouce.getUser(uid)
        Logger2.info(TAG, "getUser localUser $localUser")
        val user = remotelDataSouce?.getUser(uid, type)
        if (user != null) {
            if (localUser != null) {
                // Copies the two privilege fields from the stored user onto the fetched one, so
                // the insert below keeps the stored values for them.
                user.privilegeAvatar = localUser.privilegeAvatar
                user.privilegeBubble = localUser.privilegeBubble
            }
            // updateTime 0L sorts this insert ahead of every task stamped with the current time,
            // so the fresh profile is written before tasks already waiting.
            offerTask(RoomUserTask(arrayOf(user), TaskType.INSERT), 0L)
            callback?.invoke(user)
        }
        Logger2.info(TAG, "getUser remoteUser $user")
    }

    /**
     * 获取下一批未读会话，最多10个
     */
    fun getNextUnreadSessionList(uid : Long): Flow<List<Session>>? {
        Logger2.info(TAG, "getNextUnreadSessionList")
        // Male users get sessions from the unread query, others from the receive-reply query; both
        // are capped at 10 sessions.
        return if (isCurrentUserMale()) localDataSouce.getNextUnreadSessionList(10, uid) else localDataSouce.getNextUnreadSessionListByReceiveReply(10, uid)
    }

    /**
     * 获取下一批未读的亲密会话，最多10个
     */
    fun getNextUnreadIntimateUnreadSessionList(orderByIntimate: Boolean, uid: Long): Flow<List<Session>>? {
        Logger2.info(TAG, "getNextUnreadIntimateUnreadSessionList orderByIntimate:$orderByIntimate")
        return localDataSouce.getNextUnreadIntimateUnreadSessionList(orderByIntimate, uid, 10)
    }

    suspend fun getSessionSendMsgCount(uid: Long): Int {
        Logger2.info(TAG, "getSessionSendMsgCount $uid")
        // A null count from the data source is reported as 0.
        return localDataSouce.getSessionSendMsgCount(uid) ?: 0
    }

    fun getSessionSendMsgCountFlow(uid: Long): Flow<Int>? {
        Logger2.info(TAG, "getSessionSendMsgCountFlow $uid")
        return localDataSouce.getSessionSendMsgCountFlow(uid)
    }

    /**
     * Runs the count on dbQueryDispatcher, whatever dispatcher the caller is on.
     */
    suspend fun getSessionRecieveMsgCount(uid: Long) = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getSessionRecieveMsgCount(uid) }

    /**
     * 获取会话收到的可读消息数量
     */
    fun getSessionRecieveMsgCountFlow(uid: Long): Flow<Int>? {
        Logger2.info(TAG, "getSessionRecieveMsgCountFlow")
        // Converts canReadTypeArray to the type value strings the query filters on. The array is
        // read once per call, so a later setCanReadTypeArray does not change a Flow already
        // returned.
        val typeString = ArrayList<String>(canReadTypeArray.size)
        for (type in canReadTypeArray){
            typeString.add(type.value)
        }
        return localDataSouce.getSessionRecieveMsgCountFlow(uid, typeString)
    }

    /**
     * Splits into update tasks of at most 10 messages, each stamped with the time it is offered.
     * Example: 23 messages become tasks of 10, 10 and 3. PriorityBlockingQueue does not fix the
     * order of tasks with equal updateTime.
     */
    fun updateMsgList(msgs: Array<Msg>) {
        Logger2.info(TAG, "updateMsgList ${msgs.size}")
        val maxListSize = 10
        val splitList = ListSplitUtil.partition(msgs.toList(), maxListSize)
        Logger2.info(TAG, "updateMsgList splitList size:${splitList?.size}")
        // isTrue turns the nullable check into false when partition returned null.
        if (splitList?.isNotEmpty().isTrue()) {
            splitList.forEach {
                val task = RoomMsgTask(it.toTypedArray(), TaskType.UPDATE)
                offerTask(task)
            }
        }
    }

    /**
     * Sends the whole list as one task, with no batching.
     */
    fun updateOnlineNotice(onlineNotice: List<OnlineNotice>) {
        val task = RoomOnlineNoticeTask(onlineNotice.toTypedArray(), TaskType.UPDATE)
        offerTask(task)
    }

    /**
     * Same as updateOnlineNotice but with INSERT; deal treats every type other than UPDATE and
     * UPDATECOLUMN as an insert.
     */
    fun insertOnlineNotice(onlineNotice: List<OnlineNotice>) {
        val task = RoomOnlineNoticeTask(onlineNotice.toTypedArray(), TaskType.INSERT)
        offerTask(task)
    }

    /**
     * Read on dbQueryDispatcher, bypassing the task queue, so notices still waiting in the queue
     * are not in the result.
     */
    suspend fun getOnlineNoticeList() = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getOnlineNoticeList() }

    /**
     * 插入用户信息
     */
    fun insertUser(users: Array<User>, callback: ((List<User>) -> Unit)? = null) {
        // An empty array queues nothing, so callback is never called for it. Otherwise callback
        // runs on the main thread with the users once deal has written them.
        Logger2.info(TAG, "insertUser ${users.size}")
        if (users.isNotEmpty()) {
            val task = RoomUserTask(users, TaskType.INSERT, callback)
            offerTask(task)
        }
    }

    /**
     * 获取未被回复的会话
     */
    suspend fun fetchSessionNotBeenReplied(lastUpdateTime: Long) = withContext(DispatcherManager.dbQueryDispatcher) {
        // Qualified with the package name because an unqualified call inside the object would
        // resolve to this member and call itself.
        com.dorvarex.velsanor.im.data.fetchSessionNotBeenReplied(
            lastUpdateTime
        )
    }


    /**
     * 获取未读会话及其用户
     */
    suspend fun fetchUnreadSessionListWithUsers(lastUpdateTime: Long, limitNum: Int = 1000) =
        withContext(DispatcherManager.dbQueryDispatcher) {
            // Qualified for the same reason: it calls the package-level function, not this member.
            com.dorvarex.velsanor.im.data.fetchUnreadSessionListWithUsers(lastUpdateTime, limitNum)
        }

    /**
     * 根据sessionUid分页获取消息
     */
    fun getMsgsPagerByUid(uid: Long): Flow<PagingData<MsgWithUser>>? {
        Logger2.info(TAG, "getMsgsPagerByUid $uid")
        // Remembers the uid of the conversation being paged before handing back the local pager.
        currentSessionUid = uid
        return localDataSouce.getMsgsPagerByUid(uid)
    }

    /**
     * Only messages whose type is in remoteMsgTypeArray are returned, newest limit decided by the
     * data source.
     */
    suspend fun getSessionHistoryMsgs(uid: Long, limitNum: Int) = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getSessionHistoryMsgs(uid, remoteMsgTypeArray.map { it.value }, limitNum) }

    /**
     * Every getter in this group returns the live array, so writing into the returned array
     * changes what the repository itself filters on.
     */
    fun getCanShowMsgTypeArray(): Array<MsgType> {
        return canShowMsgTypeArray
    }

    fun getRemoteMsgTypeArray(): Array<MsgType> {
        return remoteMsgTypeArray
    }

    fun getManualSendMsgTypeArray(): Array<MsgType> {
        return manualSendMsgTypeArray
    }

    fun getCanReadTypeArray(): Array<MsgType> {
        return canReadTypeArray
    }

    /**
     * Each setter replaces the whole array and takes effect on the next call that reads it;
     * queries already issued keep the values they were built with.
     */
    fun setCanReadTypeArray(canReadTypeArray: Array<MsgType>) {
        this.canReadTypeArray = canReadTypeArray
    }

    fun setCanShowMsgTypeArray(canShowMsgTypeArray: Array<MsgType>) {
        this.canShowMsgTypeArray = canShowMsgTypeArray
    }

    fun setManualSendMsgTypeArray(manualSendMsgTypeArray: Array<MsgType>) {
        this.manualSendMsgTypeArray = manualSendMsgTypeArray
    }

    fun setRemoteMsgTypeArray(remoteMsgTypeArray: Array<MsgType>) {
        this.remoteMsgTypeArray = remoteMsgTypeArray
    }

    fun setCanWithdrawTypeArray(canWithdrawTypeArray: Array<MsgType>) {
        this.canWithdrawTypeArray = canWithdrawTypeArray
    }

    fun getCanWithdrawTypeArray(): Array<MsgType> {
        return canWithdrawTypeArray
    }

    /**
     * 统一的插入消息方法
     */
    fun insertMsgs(msgs: Array<Msg>) {
        Logger2.info(TAG, "insertMsgs ${msgs.size}")
        if (msgs.isNotEmpty()) {
            // INSERT_ALL writes the rows directly through localDataSouce.insertMsgs: no session
            // counters are updated and nothing is sent remotely, unlike sendMsg.
            val task = RoomMsgTask(msgs, TaskType.INSERT_ALL)
            offerTask(task)
        }
    }

    /**
     * 删除消息
     */
    fun deleteMsg(msgs: Array<Msg>) {
        Logger2.info(TAG, "delete msg ${msgs.size}")
        if (msgs.isNotEmpty()) {
            // Deletes only the message rows; the session keeps its counters.
            val task = RoomMsgTask(msgs, TaskType.DELETE)
            offerTask(task)
        }
    }

    /**
     * Runs on dbQueryDispatcher; null from the data source passes through.
     */
    suspend fun getValidAndUnReceivedGiftMsgs(uid: Long) = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getValidAndUnReceivedGiftMsgs(uid) }

    suspend fun getUnReceivedIncomeMsgs(uid: Long) = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getUnReceivedIncomeMsgs(uid) }

    fun getLatestValidAndUnReceivedGiftMsg(uid: Long):Flow<SessionWithMsg>? {
        Logger2.info(TAG, "getLatestValidAndUnReceivedGiftMsg")
        return localDataSouce.getLatestValidAndUnReceivedGiftMsgs(uid)
    }

    /**
     * Lookup by uuid on dbQueryDispatcher; guard-invite updates use this key with the numeric id
     * turned into a string.
     */
    suspend fun getMsgByUuid(uuid: String) = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getMsgByUuid(uuid) }

    /**
     * Returns a new empty map when the chat service is missing or has no cached gifts; otherwise
     * the result of a second service call, cast to MutableMap, keyed by gift id.
     */
    internal fun getCacheGiftList(): MutableMap<Int, GiftInfo> {
        val giftList =
            Axis.getService(IIMChatService::class.java)?.getImCacheGiftListMap()
        return if (giftList.isNullOrEmpty()) {
            mutableMapOf()
        } else {
            Axis.getService(IIMChatService::class.java)?.getImCacheGiftListMap() as MutableMap<Int, GiftInfo>
        }
    }

    /**
     * 接受所有的可接受的礼物消息
     */
    fun recieveAllGift(uid: Long, function: ((Int) -> Unit)? = null, recieveGiftFrom : String = "1") {
        // Does the work on Dispatchers.Default; function later receives a count on the main
        // thread.
        GlobalScope.launch(Dispatchers.Default) {
            recieveAllGiftBody(uid, function, recieveGiftFrom)
        }
    }

    /**
     * 用远端的心动会话列表刷新本地会话的心动标记
     */
    suspend fun updateFlippedSession() {
        // Resets every locally flipped session, then marks those in the remote list. Remote
        // sessions not flagged locally are loaded and added when they exist in the database.
        // Example: local {A,B}, remote {B,C}: A is written unflipped, B and C flipped. With a null
        // remote list every local flipped session is written unflipped.
        Logger2.info(TAG, "updateFlippedSession")
        val localFlippedSessionList = localDataSouce.getFlippedSessionList()?.toMutableList() ?: mutableListOf()
        val remoteFlippedSessionList = remotelDataSouce?.getFlippedSessionList()
        localFlippedSessionList.forEach {
            it.isFlipped = false
        }
        remoteFlippedSessionList?.forEach { remoteSession ->
            val localSession = localFlippedSessionList.firstOrNull {
                if (it.sessionUid == remoteSession.sessionUid) {
                    it.isFlipped = true
                    true
                } else {
                    false
                }
            }
            // A remote session with no local row is skipped, because getSessionByUid returns null
            // for it.
            if (localSession == null) {
                localDataSouce.getSessionByUid(remoteSession.sessionUid)?.let {
                    it.isFlipped = true
                    localFlippedSessionList.add(it)
                }
            }
        }
        Logger2.info(TAG, "updateFlippedSession localFlippedSessionList:${localFlippedSessionList.size} remoteFlippedSessionList:${remoteFlippedSessionList?.size}")
        updateSessions(localFlippedSessionList.toTypedArray())
    }

    /**
     * Launches on dbQueryDispatcher; the isSuccess argument is passed through to the body.
     */
    fun upDataGuardStatus(ids: ArrayList<Long>, isSuccess: Boolean = true) {
        GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            upDataGuardStatusBody(ids, isSuccess)
        }
    }

    /**
     * Each id is looked up as a message uuid. Messages with guardInviteInfo get handleStatus 5; a
     * message without it is still queued for update, unchanged. Ids with no stored message are
     * skipped.
     */
    private suspend fun upDataGuardStatusBody(ids: ArrayList<Long>, isSuccess: Boolean) {
        ids.forEach {
            val msg = localDataSouce.getMsgByUuid(it.toString())?.apply {
                val guardInviteInfo = this.guardInviteInfo ?: return@apply
                guardInviteInfo.handleStatus = 5
            }
            if (msg != null) {
                Logger2.info(TAG, "upDataGuardStatus msg $msg")
                updateMsgList(arrayOf(msg))
            }
        }
    }

    /**
     * Launches on dbQueryDispatcher and returns at once; the updates are queued later by the body.
     */
    fun upDataGuardMessageBoxUrl(ids: ArrayList<Long>, messageBoxUrl: String, bgImgUrl: String?) {
        GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            upDataGuardMessageBoxUrlBody(ids, messageBoxUrl, bgImgUrl)
        }
    }

    /**
     * Same lookup as upDataGuardStatusBody, but sets the message-box and background URLs; a null
     * bgImgUrl clears messageBgUrl.
     */
    private suspend fun upDataGuardMessageBoxUrlBody(
        ids: ArrayList<Long>,
        url: String,
        bgImgUrl: String?
    ) {
        ids.forEach {
            val msg = localDataSouce.getMsgByUuid(it.toString())?.apply {
                val guardInviteInfo = this.guardInviteInfo ?: return@apply
                guardInviteInfo.messageBoxUrl = url
                guardInviteInfo.messageBgUrl = bgImgUrl
            }
            if (msg != null) {
                Logger2.info(TAG, "upDataGuardMessageBoxUrl msg $msg")
                updateMsgList(arrayOf(msg))
            }
        }
    }

    /**
     * Launches on dbQueryDispatcher; the session uid is the key.
     */
    fun upDataTimeLimitFreeReply(id: Long) {
        GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            upDataTimeLimitFreeReplyBody(id)
        }
    }

    /**
     * Lowers the free-reply count by one without going below zero, then queues the session as an
     * INSERT. Example: 1 becomes 0, and 0 becomes -1 and is reset to 0. A uid with no stored
     * session changes nothing.
     */
    private suspend fun upDataTimeLimitFreeReplyBody(id: Long) {
        val session = localDataSouce.getSessionByUid(id)?.apply {
            Logger2.info(TAG, "upDataTimeLimitFreeReply ${this.imFreeReplyNum} ")
            this.imFreeReplyNum -= 1
            if (this.imFreeReplyNum<0){
                this.imFreeReplyNum=0
            }
        }
        if (session != null) {
            insertSession(session)
        }
    }

    /**
     * Both branches call the server the same way; only a non-zero uid also counts the local gift
     * messages still valid and unreceived after that call, so uid 0 always reports 0. The count is
     * delivered on the main thread.
     */
    private suspend fun recieveAllGiftBody(uid: Long, function: ((Int) -> Unit)?, recieveGiftFrom: String) {
        Logger2.info(TAG, "recieveAllGift $uid")
        var num = 0
        if (uid != 0L) {
            recieveAllGiftFromServer(uid, null, recieveGiftFrom)
            num = localDataSouce.getValidAndUnReceivedGiftMsgs(uid)?.size ?: 0
        } else {
            recieveAllGiftFromServer(uid, null, recieveGiftFrom)
        }
        GlobalScope.launch(Dispatchers.Main) {
            function?.invoke(num)
        }
    }


    /**
     * Runs the body on dbQueryDispatcher; function receives the remaining count on the main
     * thread.
     */
    fun recieveImChatIncome(uid: Long, function: ((Int) -> Unit)? = null) {
        GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            recieveImChatIncomeBody(uid, function)
        }
    }

    /**
     * Claims income via the server, then reports how many local income messages are still
     * unreceived; a null list counts as 0.
     */
    private suspend fun recieveImChatIncomeBody(uid: Long, function: ((Int) -> Unit)?) {
        Logger2.info(TAG, "recieveImChatIncome $uid")
        recieveImChatIncomeFromServer(uid, null)
        val num = getUnReceivedIncomeMsgs(uid)?.size ?: 0
        GlobalScope.launch(Dispatchers.Main) {
            function?.invoke(num)
        }
    }

    /**
     * Acts only when the session's send count is exactly 1 and the user has gender 0 and userType
     * 4. Text-record messages sent by user.uid are joined one per line with a fixed prefix and
     * sent remotely as one chat-record message, bypassing insertMsg, and an event is reported.
     */
    internal fun sendChatRecordWhenFirstReply(user: User, session: Session) {
        if (session.sendMsgNum == 1 && user.gender == 0 && user.userType == 4) {
            Logger2.info(TAG, "sendMsg sendChatRecordWhenFirstReply hasReply: ${user.uid}")
            var text = ""
            var isRecordShow = false
            var largestInsertTime = 0L
            getTextRecordMsgs(user.uid)?.forEach { message ->
                if (message.senderUid == user.uid) {
                    text += ("我: ${message.textInfo?.content}\n")
                    isRecordShow = true
                }
                // Takes the insertTime of the last message in the list, whoever sent it; it is the
                // largest only if the list comes back in time order.
                largestInsertTime = message.insertTime
            }
            if (!TextUtils.isEmpty(text) && isRecordShow) {
                Msg(user.uid).apply {
                    this.chatRecordInfo = ChatRecordInfo(text)
                    this.chatRecordLastMsgTime = largestInsertTime
                    remotelDataSouce?.sendMsg(this)
                }
                Axis.getService(IWellato::class.java)
                    ?.sendEvent("30103", "0001", user.uid.toString())
            }
        }
    }

    /**
     * An empty result is turned into null, so callers can use one null-safe call for both cases.
     */
    private fun getTextRecordMsgs(uid: Long): List<Msg>? {
        Logger2.info(TAG, "getTextRecordMsgs $uid")
        val list = localDataSouce.getTextRecordMsgs(uid)
        if (list.isNullOrEmpty()) {
            return null
        }
        return list
    }

    /**
     * 删除会话
     */
    fun deleteSession(session: Session, deleteType: TaskType = TaskType.DELETE) {
        // DELETE removes the session's messages and session row; DELETEALL, passed as deleteType,
        // also removes its user row.
        Logger2.info(TAG, "delete session $session")
        offerTask(RoomSessionTask(arrayOf(session), deleteType))
    }

    /**
     * 分批删除会话，所有批次处理完后返回
     */
    suspend fun deleteSessions(sessions: List<Session>, deleteType: TaskType = TaskType.DELETE, updateTime: Long? = System.currentTimeMillis()): Boolean = suspendCoroutine { continuation ->
        Logger2.info(TAG, "deleteSessions size ${sessions.size}")
        if (sessions.isEmpty().isTrue()) {
            continuation.resume(true)
        } else {
            sessions.forEach {
                Logger2.info(TAG, "deleteSessions $it")
            }
            val sessionConfig = AppConfigV2.get2(AppConfigKey.TIMEOUT_SESSION_CONFIG, TimeoutSessionConfig::class.java)
            val maxListSize = sessionConfig?.deleteTaskSessionLimit ?: 50
            val splitList = ListSplitUtil.partition(sessions, maxListSize)
            Logger2.info(TAG, "deleteSessions splitList size:${splitList?.size}")

            // Read by each batch's callback: the one whose count reaches total resumes the caller.
            val total = splitList.size
            var finishCount = 0
            Logger2.info(TAG, "deleteSessions total:$total")

            splitList.forEach {
                // deal runs each callback on the main thread, so finishCount is only changed
                // there, one callback after another. Every batch shares the same updateTime.
                offerTask(RoomSessionTask(it.toTypedArray(), deleteType, callback = {
                    finishCount += 1
                    if (finishCount == total) {
                        continuation.resume(true)
                    }
                }), updateTime)
            }
        }
    }

    /**
     * 删除对应用户的数据信息
     */
    fun deleteUser(users: Array<User>, callback: ((List<User>) -> Unit)? = null) {
        // An empty array queues nothing and never calls callback.
        Logger2.info(TAG, "deleteUser ${users.size}")
        if (users.isNotEmpty()) {
            offerTask(RoomUserTask(users, TaskType.DELETE, callback))
        }
    }

    /**
     * updateColumnName must be a field declared on Msg itself; the field is set by reflection when
     * the task runs, and then the whole row is updated.
     */
    fun updateMsgColumn(msg: Msg, updateColumnName: String, updateValue: Any) {
        Logger2.info(TAG, "updateMsgColunme  $updateColumnName $updateValue")
        offerTask(RoomMsgTask(arrayOf(msg), TaskType.UPDATECOLUMN, false, updateColumnName, updateValue))
    }

    /**
     * 批量更新会话
     */
    fun updateSessions(sessions: Array<Session>) {
        // Uses the current time, so these updates queue behind tasks stamped earlier.
        Logger2.info(TAG, "updateSession")
        offerTask(RoomSessionTask(sessions, TaskType.UPDATE, System.currentTimeMillis()))
    }

    /**
     * Stamps the task, queues it and starts a drain when none is running. When a drain is already
     * running, the task only waits: that drain calls pollNextTask after each task and so reaches
     * it later.
     */
    fun offerTask(roomMsgTask: RoomBaseTask, updateTime: Long? = System.currentTimeMillis()) {
        roomMsgTask.updateTime = updateTime ?: System.currentTimeMillis() // 如果 updateTime 不传的话，矫正为当前的时间
        taskPriorityQueue?.offer(roomMsgTask)
        Logger2.info(TAG, "offerTask now queueSize:${taskPriorityQueue?.size} updateTime:$updateTime ${roomMsgTask.javaClass.simpleName}")
        if (canPoll.get()) {
            pollTask()
        } else {
            Logger2.error(TAG, "offerTask can not Poll remain task count: ${taskPriorityQueue?.size},${roomMsgTask.javaClass.simpleName}")
        }
    }

    /**
     * 对于本地数据库的查询
     */
    suspend fun getSessionByUid(uid: Long) = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getSessionByUid(uid) }

    /**
     * Returns a Room PagingSource directly; it is not moved to another dispatcher here.
     */
    fun getSessionPagerList(unReadOnly: Boolean) : PagingSource<Int, SessionWithUsers>  {
        Logger2.info(TAG, "getSessionPagerList")
        return localDataSouce.getSessionPagerList(unReadOnly)
    }

    fun getSessionPagerListByRecieveReply(unReadOnly: Boolean = false) : PagingSource<Int, SessionWithUsers> {
        Logger2.info(TAG, "getSessionPagerListByRecieveReply")
        return localDataSouce.getSessionPagerListByRecieveReply(unReadOnly)
    }

    fun getSessionPagerListMeNotReplyMatch() : PagingSource<Int, SessionWithUsers> {
        Logger2.info(TAG, "getSessionPagerListMeNotReplyMatch")
        return localDataSouce.getSessionPagerListMeNotReplyMatch()
    }

    fun getSessionPagerListByUnRecieveReply() : PagingSource<Int, SessionWithUsers> {
        Logger2.info(TAG, "getSessionPagerListByUnRecieveReply")
        return localDataSouce.getSessionPagerListByUnRecieveReply()
    }

    fun getSessionUnreadCountData(): Flow<Int>? {
        Logger2.info(TAG, "getSessionUnReadCount")
        return localDataSouce.getSessionUnreadCountData()
    }

    fun getIntimateSessionUnreadCountData() =
        localDataSouce.getIntimateSessionUnreadCountData()

    fun getSessionFlowByUid(uid: Long): Flow<SessionWithUsers>? {
        Logger2.info(TAG, "getSessionFlowByUid $uid")
        return localDataSouce.getSessionFlowByUid(uid)
    }

    fun getFemaleExpireNotReplyMatchCountData()=
        localDataSouce.getFemaleExpireNotReplyMatchUnreadCountData()

    /**
     * Cast to IMLocalDataSource, the only type shown to provide the count.
     */
    fun getAllSessionCount() = (localDataSouce as IMLocalDataSource).getAllSessionCount()

    fun getAllMsgCount() = (localDataSouce as IMLocalDataSource).getAllMsgCount()

    suspend fun getIntimateSessionList() = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getIntimateSessionList() }

    suspend fun getIntimateSessionListCount() = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getIntimateSessionListCount() }

    fun getIntimateSessionPagerList(): PagingSource<Int, SessionWithUsers> = localDataSouce.getIntimateSessionPagerList()

    fun getIntimateSessionPagerListOrderByIntimate(): PagingSource<Int, SessionWithUsers> = localDataSouce.getIntimateSessionPagerListOrderByIntimate()

    /**
     * Returns the 5 sessions the data source ranks highest.
     */
    suspend fun getTopIntimateSessions() = withContext(DispatcherManager.dbQueryDispatcher) { localDataSouce.getTopIntimateSessions(5) }

    /**
     * 打印数据库信息
     */
    private fun printDatabaseInfoBody() {
        // Logs both row counts and the number of queued tasks in one line.
        Logger2.info(TAG, "db info allMsgCount : ${getAllMsgCount()} allSessionCount : ${getAllSessionCount()} taskQueueSize : ${taskPriorityQueue?.size}")
    }

    /**
     * 启动数据库信息打印任务
     */
    internal fun printDatabaseInfo() {
        Logger2.info(TAG, "db info printDatabaseInfo")
        // Cancels an earlier print job, so repeated IM-open events do not stack up logging jobs.
        printJob?.cancel()
        printJob = GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            printDatabaseInfoBody()
        }
    }

    /**
     * Runs one queued task against the local database. A task that throws is queued again, at
     * most three times.
     */
    private suspend fun RoomBaseTask.deal() {
        Logger2.info(TAG, "deal task $this")
        try {
            when (this) {
                is RoomMsgTask -> when (taskType) {
                    // Each message goes through insertMsg, the same path as sendMsg, with the user
                    // looked up by sessionUid and the task's isRemote flag and callbacks.
                    // insertMsg catches its own exceptions, so these inserts never reach the retry
                    // below.
                    TaskType.INSERT -> msgs.forEach { msg ->
                        insertMsg(localDataSouce.getUser(msg.sessionUid), msg, isRemote, successCallback) {
                            failCallback?.invoke(it, msg)
                        }
                    }
                    // Plain bulk insert of the rows, with no session bookkeeping.
                    TaskType.INSERT_ALL -> localDataSouce.insertMsgs(msgs.toList())
                    TaskType.UPDATE -> localDataSouce.updateMsgList(msgs)
                    TaskType.UPDATECOLUMN -> {
                        // Sets the one named field on each message, then writes the whole rows.
                        msgs.forEach { setColumnValue(it, updateColunmeName, updateValue) }
                        localDataSouce.updateMsgList(msgs)
                    }
                    TaskType.DELETE -> localDataSouce.deleteMsg(*msgs)
                    // Removes every message of each distinct session that appears in the task.
                    TaskType.DELETEALL -> localDataSouce.deleteMsgByUids(*msgs.map { it.sessionUid }.distinct().toLongArray())
                }
                is RoomMsgStatusTask -> {
                    // Only the first message decides the route: withdraw when it carries
                    // withdrawData or WITHDRAW status, multi-read when it has no changeMsgUuid,
                    // otherwise single-read.
                    val msg = msgs.firstOrNull()
                    when {
                        msg == null -> Unit
                        msg.withdrawData != null || msg.status == MsgStatus.WITHDRAW -> changeSingleMsgStatusWithdraw(this)
                        msg.statusChange?.changeMsgUuid.isNullOrEmpty() -> changeMutilMsgStatusRead(this)
                        else -> changeSingleMsgStatusRead(this)
                    }
                }
                is RoomSessionTask -> {
                    when (taskType) {
                        TaskType.INSERT, TaskType.INSERT_ALL -> localDataSouce.insertSession(*sessions)
                        TaskType.UPDATE -> localDataSouce.updateSession(*sessions)
                        TaskType.UPDATECOLUMN -> {
                            sessions.forEach { session ->
                                updateColunmeName.forEachIndexed { i, name -> setColumnValue(session, name, updateValue.getOrNull(i)) }
                            }
                            localDataSouce.updateSession(*sessions)
                        }
                        TaskType.DELETE -> {
                            // Messages are deleted before sessions; user rows stay.
                            val uids = sessions.map { it.sessionUid }.toLongArray()
                            localDataSouce.deleteMsgByUids(*uids)
                            localDataSouce.deleteSessionsByUids(*uids)
                        }
                        // Like DELETE, but also removes the users whose uids equal the session
                        // uids.
                        TaskType.DELETEALL -> {
                            val uids = sessions.map { it.sessionUid }.toLongArray()
                            localDataSouce.deleteMsgByUids(*uids)
                            localDataSouce.deleteSessionsByUids(*uids)
                            localDataSouce.deleteUsersByUids(*uids)
                        }
                    }
                    // Runs for every session task type, after the write, so insertMsg reads the
                    // stored row on its next message.
                    sessions.forEach { mSessionCache.remove(it.sessionUid) }
                    // The callback runs on the main thread, after the write; deleteSessions
                    // depends on this for its counting.
                    callback?.let { withContext(Dispatchers.Main) { it.invoke() } }
                }
                is RoomUserTask -> {
                    when (taskType) {
                        // DELETE and DELETEALL remove the users; every other type inserts them.
                        TaskType.DELETE, TaskType.DELETEALL -> localDataSouce.deleteUsers(*users)
                        else -> localDataSouce.insertUser(*users)
                    }
                    users.forEach { mUserCache.remove(it.uid) }
                    callback?.let { withContext(Dispatchers.Main) { it.invoke(users.toList()) } }
                }
                is RoomOnlineNoticeTask -> when (taskType) {
                    // Both update types write the given rows; other types insert them.
                    TaskType.UPDATE, TaskType.UPDATECOLUMN -> localDataSouce.updateOnlineNotice(*onlineNotices)
                    else -> localDataSouce.insertOnlineNotice(*onlineNotices)
                }
                is RoomInvisibleTask -> when (taskType) {
                    // Deletes by relativeUid; other types insert the records.
                    TaskType.DELETE, TaskType.DELETEALL -> localDataSouce.deleteInvisibleRecordByUids(*records.map { it.relativeUid }.toLongArray())
                    else -> localDataSouce.insertInvisibleRecords(*records.toTypedArray())
                }
                else -> Logger2.error(TAG, "deal unknown task $this")
            }
        } catch (e: Throwable) {
            // The task goes back into the queue with its updateTime unchanged, so it sorts near
            // the front again. It is retried at most three times: after failures at retryTimes 0,
            // 1 and 2 it is queued again, and a failure at 3 drops it without its callback.
            // Re-queuing skips offerTask; the running drain picks it up.
            Logger2.error(TAG, "deal task error ${e.javaClass.simpleName} retry:$retryTimes $this")
            if (retryTimes < 3) {
                retryTimes += 1
                taskPriorityQueue?.offer(this)
            }
        }
    }

    /**
     * Sets the entity field backing the column [name]; an unknown name is logged and skipped.
     */
    private fun setColumnValue(target: Any, name: String, value: Any?) {
        // getDeclaredField finds only fields declared on the target's own class, not inherited
        // ones.
        try {
            val field = target.javaClass.getDeclaredField(name)
            // Needed for private fields; the lookup and set failures are caught below.
            field.isAccessible = true
            field.set(target, value)
        } catch (e: Exception) {
            // Unknown names and values of the wrong type both end here; the row is still written
            // with its other fields.
            Logger2.error(TAG, "setColumnValue $name fail ${e.javaClass.simpleName}")
        }
    }

    /**
     * 取出队首任务并处理，处理完后继续轮询
     */
    private suspend fun pollNextTaskBody() {
        // Waits according to the current queue size before taking the head task. Example: with 50
        // tasks queued each task waits 1000 ms; with 5 there is no wait.
        kotlinx.coroutines.delay(getDelayTime())
        val task = taskPriorityQueue?.poll()
        task?.deal()
        // Set whether or not the task succeeded, because deal catches its own errors.
        lastPollTime = System.currentTimeMillis()
        // Moving to the main thread ends this coroutine's hold on the single task dispatcher;
        // pollNextTask then launches a new drain coroutine if tasks remain.
        withContext(Dispatchers.Main) {
            if (taskPriorityQueue?.isNotEmpty() == true) {
                Logger2.info(
                    TAG,
                    "pollNextTaskBody currentSize: ${taskPriorityQueue?.size}"
                )
                pollNextTask()
            } else {
                Logger2.info(TAG, "pollNextTaskBody end nothing")
                pollNextTask() // re-arms canPoll, so that a task offered later starts the next drain
            }
        }
    }

    /**
     * 根据任务队列的数量调整时间
     */
    fun getDelayTime():Long {
        // The ranges overlap at 10, 100 and 1000, and the first match wins: 0 to 10 gives 0, 11 to
        // 100 gives 1000, 101 to 1000 gives 2000, above 1000 gives 5000 ms. Example: 100 queued
        // tasks give 1000 ms.
        val size = taskPriorityQueue?.size ?: 0
        return when {
            (size in 0..10) -> 0L
            (size in 10..100) -> 1000L
            (size in 100..1000) -> 2000L
            else -> 5000L
        }
    }


    /**
     * 重置可轮询标记，队列不为空时继续处理
     */
    private fun pollNextTask() {
        Logger2.info(TAG, "pollNextTask ${taskPriorityQueue?.size}")
        // Re-armed before the size check, so a task offered at this moment can start the drain
        // from offerTask instead; the compareAndSet in pollTask still lets only one of them
        // launch.
        canPoll.set(true)
        if ((taskPriorityQueue?.size ?: 0) > 0) {
            pollTask()
        } else {
            Logger2.info(TAG, "task queue empty")
        }
    }

    /**
     * 防止并发调用，减少资源消耗
     */
    private fun pollTask() {
        Logger2.info(TAG, "pollTask call")
        try {
            // Only the caller that flips true to false launches a drain; every other caller just
            // logs.
            if (canPoll.compareAndSet(true, false)) {
                GlobalScope.launch(DispatcherManager.imTaskSingleDispatcher) {
                    pollNextTaskBody()
                }
            } else {
                Logger2.error(TAG, "pollTask canPoll false")
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "pollTask error:$e")
            // 出现异常需要保证队列里面的元素不会丢失
            pollNextTask()
        }
    }

    // IM打开时按配置打印数据库信息
    @MessageBinding()
    fun onIMOpenEvent(event: IMOpenStatusEvent) {
        // Acts only when the IM is opened and the remote config asks for database printing.
        Logger2.info(TAG, "onIMOpenEvent $event")
        if (event.isOpen) {
            val config = AppConfigV2.get2(AppConfigKey.IM_DATA_TASK_CONFIG, IMDataTaskConfig::class.java)
            Logger2.info(TAG, "db info start timer countdown ${config?.printDatabaseData}")
            if (config?.printDatabaseData == true) {
                GlobalScope.launch(Dispatchers.Default) {
                    // printDatabaseInfo launches its own job on dbQueryDispatcher; this outer
                    // launch only moves the call off the event thread.
                    printDatabaseInfo()
                }
            }
        }
    }

    @MessageBinding()
    fun onUserInfoUpdateEvent(event: UidMessage) {
        Logger2.info(TAG, "UserInfoUpdateEvent ${event.uid}")
        if (event.uid != AccountManager.getCurrentUserId()) {
            GlobalScope.launch(Dispatchers.Default) {
                updateUser(event.uid)
            }
        }
    }

    @MessageBinding()
    fun onLoginEvent(event: LoginSuccessEvent) {
        Logger2.info(TAG, "onLoginEvent")
        // Clears the free-message repository's data whenever a login succeeds.
        mFreeMessageRepository.clearData()
    }

    /**
     * 自己发出的消息
     */
    fun sendMsg(
        msg: Msg,
        isRemote: Boolean? = false,
        successCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error,Msg) -> Unit)? = null) {
        // Nothing is stored unless the block handed to tryIntercept runs; failCallback is given to
        // the interceptor too. The insert runs on dbQueryDispatcher, with the session's stored
        // user looked up first.
        Logger2.info(TAG, "sendMsg isRemote$isRemote $msg")
        MsgInterceptorMngr.tryIntercept(msg, isRemote, failCallback) {
            GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
                insertMsg(localDataSouce.getUser(msg.sessionUid), msg, isRemote, successCallback) {
                    failCallback?.invoke(it, msg)
                }
            }
        }
    }

    /**
     * 插入消息并更新会话，远端消息同时发送到服务器
     */
    private suspend fun insertMsg(
        localUser: User? = null,
        msg: Msg,
        isRemoteMsg: Boolean? = false,
        successCallback: ((Msg) -> Unit)? = null,
        failCallback: ((Error) -> Unit)? = null) {
        Logger2.info(TAG, "isRemote:$isRemoteMsg insertMsg $msg")
        try {
            // Used as the "me" side of the intimacy cache key and to recognise gifts the current
            // user sent.
            val me = AccountManager.getCurrentUserId()
            // 获取到用户的信息，为插入专属做准备
            var recieveUserTemp = localUser
            Logger2.info(TAG, "insertMsg get user ${localUser != null}")
            var isTempUser = false
            // Without a stored user a placeholder holding only the uid is used and the real
            // profile is queued for the fetch loop; isTempUser also skips the session lookup
            // below.
            if (recieveUserTemp == null) {
                val userinfo = VelsanorUser.UserInfo()
                userinfo.uid = msg.sessionUid
                // 本地不存在就会创建一个tempUser
                recieveUserTemp = User().covertFromUserInfo(userinfo)
                Logger2.info(TAG, "insertMsg create tempUser end")
                addUserRequest(msg.sessionUid)
                isTempUser = true
            }
            val targetUser: User = recieveUserTemp
            Logger2.info(TAG, "insertMsg user not null")

            // 获取session，临时用户直接创建新的对话
            var sessionTemp: Session? = if (isTempUser) null else (mSessionCache[msg.sessionUid] ?: localDataSouce.getSessionByUid(msg.sessionUid))
            // session不存在就通过Uid创建新的对话
            if (sessionTemp == null) {
                // A new session starts from the uid alone; its other fields keep the defaults of
                // Session.
                Logger2.info(TAG, "insertMsg new session ${msg.sessionUid} ${msg.imBizType}")
                sessionTemp = Session(msg.sessionUid)
                // Sessions with users of userType 2 are flagged official and take no cached
                // intimacy.
                if (targetUser.userType == 2) {
                    sessionTemp.isOfficial = 1
                } else {
                    // Uses the value updateUserIntimacy cached under the "me-target" key, if one
                    // was pushed before the session existed.
                    ChatRepository.userIntimacyCache["$me-${targetUser.uid}"]?.let { intimate ->
                        sessionTemp.intimateValue = intimate.toInt()
                    }
                }
                // With this config flag on, the new session's uid is queued on
                // intimacyRequestQueue.
                if (AppConfigV2.getBoolean(AppConfigKey.QUERY_INTIMACY_INSERT_SESSION)) {
                    intimacyRequestQueue.add(msg.sessionUid)
                }
            }
            val sessionTempTemp: Session = sessionTemp

            // createType is set only while the session has no last message yet: imBizType 7 gives
            // 1, 8 gives 2, anything else 0, and a message with videoChatInfo overrides it to 3.
            // Example: imBizType 7 with videoChatInfo gives 3.
            if (sessionTempTemp.lastMsgId == 0L) {
                Logger2.info(TAG, "insertMsg ${sessionTempTemp.sessionUid} imBizType:${msg.imBizType}")
                when (msg.imBizType) {
                    7 -> {
                        sessionTempTemp.createType = 1
                    }
                    8 -> {
                        sessionTempTemp.createType = 2
                    }
                    else -> {
                        sessionTempTemp.createType = 0
                    }
                }
                if (msg.videoChatInfo != null) {
                    Logger2.info(TAG, "create session via 1v1")
                    sessionTempTemp.createType = 3
                }
            }
            // 如果消息之前没有insert过，就设置为当前时标
            if (msg.insertTime == 0L) {
                // Uses the time from IUserService; when that service is missing the !! throws, and
                // the catch below reports Error(-1, ...).
                msg.insertTime =
                    Axis.getService(IUserService::class.java)!!.getNowTime()
                Logger2.info(TAG, "sendMsg new msg")
            }
            // Remote videos and images are stored as SENDING, before the remote call's result is
            // known.
            if (msg.msgType == VIDEO || msg.msgType == IMAGE) {
                if (isRemoteMsg == true)
                    msg.status = MsgStatus.SENDING
            }

            // 记录发出去的消息条数
            if (isRemoteMsg == true ||
                (msg.msgType == GIFT && msg.senderUid == me)
            ) {
                sessionTempTemp.sendMsgNum += 1
                // 没有回复情况的回复，并且不是礼物的回复
                if (!sessionTempTemp.hasReply
                    && sessionTempTemp.recieveMsgNumFromRound > 0
                    && canReadTypeArray.contains(msg.msgType)
                    && msg.msgType != GIFT
                ) {
                    sessionTempTemp.round += 1
                }
                sessionTempTemp.hasReply = true

                // 自己发出礼物时处理未回复的召回消息
                if (msg.msgType == GIFT && msg.senderUid == me && sessionTempTemp.hasUnReplyUserCallback == 1){
                    sessionTempTemp.hasUnReplyUserCallback = 0
                    handleUserCallbackMsgs(msg.sessionUid, msg.sessionUid)
                }

                Logger2.info(TAG,
                    "sendMsg send remote hasReply:${sessionTempTemp.hasReply} round：${sessionTempTemp.round},recieveMsgNumFromRound: ${sessionTempTemp.recieveMsgNumFromRound}")
                // Holds the send count after this message was counted, e.g. 3 for the third
                // counted message.
                msg.systemMsgTriggerType = sessionTempTemp.sendMsgNum
                Logger2.info(TAG, "setSystemMsgTriggerType: ${msg.systemMsgTriggerType}")
            }

            if (isRemoteMsg == true) {
                // 0 once the other side has replied (hasRecieveReply 1), otherwise the session's
                // send count. Example: 3 sends and no reply give 3.
                msg.receiverNotReplyMsgNum =
                    if (sessionTempTemp.hasRecieveReply == 1) 0 else sessionTempTemp.sendMsgNum
                msg.imUserCallbackInfo?.userCallbackState = 1

                // The remote send starts before the local write, so success and failure come from
                // the remote callbacks; with no remote source neither callback runs for remote
                // messages.
                remotelDataSouce?.sendMsg(
                    msg,
                    sessionTempTemp,
                    { successCallback?.invoke(msg) },
                    { error, _ -> failCallback?.invoke(error) }
                )
            }

            Logger2.info(TAG, "start transaction $msg")
            // One transaction writes message and session together, so neither is stored without
            // the other; isTempUser and the placeholder user are passed along too.
            IMDatabase.getInstance().withTransaction {
                Logger2.info(TAG, "insert msg transaction $msg isRemote $isRemoteMsg")
                localDataSouce.insertMsgAndSession(
                    msg,
                    isTempUser,
                    targetUser,
                    sessionTempTemp,
                    isRemoteMsg)
            }
            Logger2.info(TAG, "insert session $sessionTempTemp")
            // Only an explicit false reports success here, on the main thread after the write;
            // isRemoteMsg null gets no success callback from either path.
            if (isRemoteMsg == false) {
                Logger2.info(TAG, "sendMsg local insert lastMsgId${msg.msgId}")
                withContext(Dispatchers.Main) {
                    successCallback?.invoke(msg)
                }
            }
        } catch (e: Exception) {
            // Any exception before or during the write is reported as Error(-1, message text) on
            // the main thread.
            withContext(Dispatchers.Main) {
                failCallback?.invoke(Error(-1, e.toString()))
            }
        }
    }

    /**
     * Uid 0 is never queued; other uids may be queued more than once.
     */
    private fun addUserRequest(uid: Long) {
        Logger2.info(TAG, "addUserRequest: $uid")
        if (uid != 0L) {
            userInfoRequestQueue?.offer(uid)
        }
    }

    /**
     * A null message is ignored; otherwise the engine message is committed.
     */
    internal fun commitMessage(message: Message?) {
        Logger2.info(TAG, "commitMessage ${message?.uuid}")
        if (message != null) {
            Logger2.info(TAG, "commit message remoteDataSource receivesuccess ${message.uuid}")
            message.commit()
        }
    }

    /**
     * A non-empty configured name list replaces the built-in array and is matched by enum name.
     * Messages with imBizType 2 or 3 are never manual, and GUARD_INVITE counts only with guardType
     * 0. Example: config ["TEXT"] makes an AUDIO message false.
     */
    private fun isManualSend(msg: Msg): Boolean {
        val typeNames = manualSendMsgTypeNameArrayConfig
        val isManualType = if (typeNames.isNullOrEmpty()) {
            manualSendMsgTypeArray.contains(msg.msgType)
        } else {
            typeNames.contains(msg.msgType.name)
        }
        if (isManualType && msg.imBizType != 3 && msg.imBizType != 2) {
            if (msg.msgType != GUARD_INVITE) {
                return true
            }
            if (msg.guardInviteInfo?.guardType == 0) {
                return true
            }
        }
        return false
    }

    /**
     * 没有悬浮窗权限时，在视频通话消息后插入一条权限引导消息，每天最多一次
     */
    private fun insertOverlayMsg(msg: Msg) {
        // Only VIDEO_CHAT messages whose conclusionTypeType is 1 or 3 qualify, and only on Android
        // M or later, without overlay permission, at most once a day, and not for calls the
        // current user started.
        if (msg.msgType == VIDEO_CHAT) {
            if (msg.videoChatInfo?.conclusionTypeType != 3 && msg.videoChatInfo?.conclusionTypeType != 1) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(BasicConfig.appContext)
                && !hasAddOverlayMsgToday() && msg.senderUid != AccountManager.getCurrentUserId()) {
                // The constructor receives recieveUid, but sessionUid is set again below, so the
                // hint lands in the call's own session.
                val overlayMsg = Msg(msg.recieveUid)
                overlayMsg.previewHidden = 1
                overlayMsg.msgType = SYSTEM_MSG
                overlayMsg.senderUid = msg.senderUid
                val guideText = ResourceUtil.getString(R.string.permission_guide_msg)
                val richText = AppConfigV2.getString3(AppConfigKey.PERMISSION_MSG_CONFIG)
                overlayMsg.systemMsgInfo = SystemMsgInfo(guideText, richText)
                overlayMsg.sessionUid = msg.sessionUid
                overlayMsg.uuid = HummerEngine.makeUUID()
                overlayMsg.insertTime = HummerEngine.getSyncTs()
                // Written straight to the local source, not through the queue, and never sent
                // remotely.
                localDataSouce.sendMsg(overlayMsg)
                val currentTime = System.currentTimeMillis()
                // Stored per user id; hasAddOverlayMsgToday compares this time with today.
                CommonPrefs.getInstance()?.putLong("PREF_OVERLAY_${AccountManager.getCurrentUserId()}", currentTime)
                Axis.getService(IWellato::class.java)?.sendEvent("517009", "0001")
                Logger2.info(TAG, "insert overlay msg $currentTime")
            }
        }
    }

    /**
     * Compares calendar dates in the device's default time zone. With nothing stored the value is
     * 0, the epoch date, so the first call returns false.
     */
    private fun hasAddOverlayMsgToday(): Boolean {
        val today = Calendar.getInstance()
        val lastAddDay = Calendar.getInstance()
        lastAddDay.timeInMillis = CommonPrefs.getInstance()?.getLong("PREF_OVERLAY_${AccountManager.getCurrentUserId()}", 0L) ?: 0L
        return today.get(Calendar.YEAR) == lastAddDay.get(Calendar.YEAR)
            && today.get(Calendar.MONTH) == lastAddDay.get(Calendar.MONTH)
            && today.get(Calendar.DAY_OF_MONTH) == lastAddDay.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 非高级会员时按配置插入撤回引导提示，每天有展示次数限制
     */
    internal fun checkWithdrawTips(uid: Long) {
        // Senior VIPs get nothing. The guide must be enabled in config. On a new day the count
        // starts at 1 and the tip shows; on the same day it shows while the stored count is below
        // the per-day limit. Example: limit 2 shows twice, not a third time. With no limit
        // configured the cap is -1, so only the first call of a day shows.
        Logger2.info(TAG, "checkWithdrawTips uid:$uid")
        if (vipGuideConfig == null) {
            vipGuideConfig = AppConfigV2.get2(AppConfigKey.VIP_GUIDE_CONFIG, VipGuideConfig::class.java)
        }
        if (isVipLevel(UserVipLevel.SENIOR)) {
            return
        }
        var showTips = true
        if (vipGuideConfig?.withdraw_guide_enable == true) {
            val dateKey = String.format(MSG_WITHDRAW_GUIDE_SHOW_DATETIME, AccountManager.getCurrentUserId().toString())
            val lastShowDate = CommonPref.instance().getLong(dateKey, 0L)
            val currentTime = System.currentTimeMillis()
            val isSameDay = TimeUtils.isSameDay(lastShowDate, currentTime)
            val timesKey = String.format(MSG_WITHDRAW_GUIDE_SHOW_TIME, AccountManager.getCurrentUserId().toString())
            if (!isSameDay) {
                CommonPref.instance().putLong(dateKey, currentTime)
                CommonPref.instance().putLong(timesKey, 1L)
            } else {
                val showTime = CommonPref.instance().getLong(timesKey, 0L)
                Logger2.info(TAG, "checkWithdrawTips showTime:$showTime")
                if (showTime < (vipGuideConfig?.withdraw_guide_show_time_per_day ?: -1)) {
                    CommonPref.instance().putLong(timesKey, showTime + 1L)
                } else {
                    showTips = false
                }
            }
            Logger2.info(TAG, "checkWithdrawTips isSameDay:$isSameDay showTips:$showTips")
            if (showTips) {
                val tipsMsg = Msg(uid)
                val info = SystemMsgInfo()
                info.richTextContent = RichTextTipBuilder.buildVipWithdrawText()
                tipsMsg.systemMsgInfo = info
                // Called with isRemote left false, so the tip is only stored locally, and the
                // success callback just logs.
                sendMsg(tipsMsg, successCallback = {
                    Logger2.info(TAG, "checkWithdrawTips sendMsg success")
                })
                Axis.getService(IWellato::class.java)?.sendEvent("58004", "0001")
            }
        }
    }

    /**
     * Walks the list one message at a time: the next is sent only after the previous tip's success
     * or failure callback. A null entry ends the walk. The !! throws when a message has no
     * giftInfo.
     */
    internal fun sendRecieveSupriseGiftMessageList(uid: Long, index: Int, msgList: List<Msg?>) {
        if (index < msgList.size) {
            msgList[index]?.let { msg ->
                val giftInfo = getCacheGiftList()[msg.giftInfo!!.propsId]
                val srcGiftInfo = getCacheGiftList()[msg.giftInfo!!.srcGiftId]
                // Only when both gifts are in the gift cache and the source gift has type 15 is
                // the tip sent; otherwise the walk moves on.
                if (giftInfo != null && srcGiftInfo != null && srcGiftInfo.type == 15) {
                    Axis.getService(IWellato::class.java)?.sendEvent("20608", "0001")
                    val content = RuntimeInfo.sAppContext.getString(
                        R.string.im_send_suprise_gift,
                        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName ?: "",
                        srcGiftInfo.name,
                        giftInfo.name,
                        giftInfo.currencyAmount.toString()
                    )
                    val tipsMsg = Msg(uid)
                    tipsMsg.systemMsgInfo = SystemMsgInfo(content)
                    // isRemote true, so the tip is sent to the server, and either outcome
                    // continues the walk with index + 1.
                    sendMsg(tipsMsg, true, {
                        sendRecieveSupriseGiftMessageList(uid, index + 1, msgList)
                    }, { _, _ ->
                        sendRecieveSupriseGiftMessageList(uid, index + 1, msgList)
                    })
                } else {
                    sendRecieveSupriseGiftMessageList(uid, index + 1, msgList)
                }
            }
        }
    }

    /**
     * Sends at most one matchmaker tip per current user and target in this process. The target
     * must have a stored session carrying a non-blank toast. The key is checked before and inside
     * the lock, so concurrent calls add it once; without a session no key is recorded.
     */
    internal suspend fun sendMatchMakerTipsMsg(curMsg: Msg) {
        val targetUid = curMsg.recieveUid
        val recordKey = "${AccountManager.getCurrentUserId()}-$targetUid"
        val targetSession = getSessionByUid(targetUid)
        Logger2.info(TAG, "sendMatchMakerTipsMsg $targetUid targetSession:$targetSession")
        // 如果重复发提示，忽略
        if (matchMakerList.contains(recordKey)) {
            Logger2.info(TAG, "重复发提示，忽略")
            return
        }
        if (targetSession != null) {
            val matchMakerToastData = targetSession.matchMakerToastData ?: return
            if (matchMakerToastData.hasGiftToast.isNullOrBlank() && matchMakerToastData.noGiftToast.isNullOrBlank()) {
                return
            }

            synchronized(matchMakerList) {
                // 如果重复发提示，忽略
                if (matchMakerList.contains(recordKey)) {
                    Logger2.info(TAG, "重复发提示，忽略。")
                    return
                }
                // 加入到缓存 防止重复发
                matchMakerList.add(recordKey)
            }
            // hasGiftToast is chosen only for a male user who still has free messages to the
            // target; otherwise noGiftToast.
            val matchMakerTips = if (mFreeMessageRepository.hasFreeMsgToUser(targetUid) && isCurrentUserMale()) {
                matchMakerToastData.hasGiftToast
            } else {
                matchMakerToastData.noGiftToast
            }
            if (!matchMakerTips.isNullOrBlank()) {
                // Both toasts are blanked and the session queued for saving, so the stored session
                // no longer carries them for later calls.
                matchMakerToastData.hasGiftToast = ""
                matchMakerToastData.noGiftToast = ""
                insertSession(targetSession)
                Msg(targetUid).let {
                    val nowTime = Axis.getService(IUserService::class.java)?.getNowTime() ?: 0L
                    // Stamped two seconds before the server time, or 0 when the time is unknown.
                    it.hmrTime = if (nowTime > 0L) nowTime - 2000 else 0L
                    it.previewHidden = 1
                    // A tip starting with "richtext" is stored as rich content, any other as plain
                    // text.
                    if (matchMakerTips.startsWith("richtext")) {
                        it.systemMsgInfo = SystemMsgInfo(richTextContent = matchMakerTips)
                    } else {
                        it.systemMsgInfo = SystemMsgInfo(matchMakerTips)
                    }
                    it.isOfficialSend = true
                    // Sent only through the remote source; this method adds no local row.
                    remotelDataSouce?.sendMsg(it)
                }
            }
        }
    }

    /**
     * While matchmaker toasts are pending, imBizType is rewritten from the session's matchMaker
     * value and the user's gender. Example: matchMaker 1 and a female user give 5 and
     * preTargetMsgType 1. An original imBizType 10 is always restored.
     */
    internal suspend fun checkMatchMakerFlag(msg: Msg) {
        val targetSession = getSessionByUid(msg.recieveUid) ?: return

        val originImBizType = msg.imBizType

        val matchMakerToastData = targetSession.matchMakerToastData
        var preTargetMsgType = 0
        if (matchMakerToastData != null && (!matchMakerToastData.hasGiftToast.isNullOrBlank() || !matchMakerToastData.noGiftToast.isNullOrBlank())) {
            if (targetSession.matchMaker == 1 && !isCurrentUserMale()) {
                msg.imBizType = 5
                preTargetMsgType = 1
            } else if (targetSession.matchMaker == 2 && isCurrentUserMale()) {
                msg.imBizType = 4
            } else if (targetSession.matchMaker == 3) {
                msg.imBizType = 7
            }
        }
        // 保留原有的业务类型
        if (originImBizType == 10) {
            msg.imBizType = originImBizType
        }

        // Everything below applies to female users only.
        if(Axis.getService(IUserService::class.java)?.currentIsFemale() != true){
            return
        }

        // 如果女性用户发过第一条消息或没收到消息，不设置关联消息字段
        if (targetSession.sendMsgNum != 0 || targetSession.recieveMsgNum == 0)
            return

        val femaleFirstSendData = AppExtra.FemaleFirstSendData()
        femaleFirstSendData.preTargetMsgType = preTargetMsgType

        // For session uid 0 or the user's own uid the data is attached without the income lookup.
        if (targetSession.sessionUid == 0L || targetSession.sessionUid == AccountManager.getCurrentUserId()) {
            Logger2.info(TAG, "FemaleFirstSendData:$femaleFirstSendData")
            msg.femaleFirstSendData = femaleFirstSendData
            return
        }

        // 分别获取 待接收的收入、礼物列表
        val userId = targetSession.sessionUid
        val unReceivedIncomeList = getUnReceivedIncomeMsgs(userId) ?: emptyList()
        val validateAndUnReceivedList = getValidAndUnReceivedGiftMsgs(userId) ?: emptyList()

        // 如果收入列表、礼物列表不为空
        if (unReceivedIncomeList.isNotEmpty().isTrue() || validateAndUnReceivedList.isNotEmpty().isTrue()) {
            // Pending income or pending valid gifts from the other user set the income flag.
            femaleFirstSendData.preTargetMsgHasIncome = true
        }
        Logger2.info(TAG, "FemaleFirstSendData:$femaleFirstSendData")
        msg.femaleFirstSendData = femaleFirstSendData

    }

    /**
     * 获取所有未读的信息数量
     */
    suspend fun getUnreadNoticeCount() = withContext(DispatcherManager.dbQueryDispatcher) {
        localDataSouce.getUnreadNoticeCount()
    }

    /**
     * 将召回消息标记为已读
     */
    internal fun handleUserCallbackMsgs(senderUid: Long, uid: Long){
        // Launches on dbQueryDispatcher; the body rewrites the callback messages as READ through
        // insertMsgs.
        GlobalScope.launch  (DispatcherManager.dbQueryDispatcher){
            handleUserCallbackMsgsBody(senderUid, uid)
        }
    }

    private suspend fun handleUserCallbackMsgsBody(senderUid: Long, uid: Long){
        val userCallbackMsgs = localDataSouce.getUserCallbackMsgs(senderUid, uid)
        if (!userCallbackMsgs.isNullOrEmpty()){
            Logger2.info(TAG, "handleUserCallbackMsgs ${userCallbackMsgs.size}")
            userCallbackMsgs.forEach{
                it.status = MsgStatus.READ
            }
            localDataSouce.insertMsgs(userCallbackMsgs)
        }
    }

    /**
     * Runs on dbQueryDispatcher. Each session's unread count is zeroed, its readable SUCCESS
     * messages found with both id arguments equal to the session uid are written as READ, and the
     * sessions are saved last.
     */
    fun readMsgAndReceipt(vararg sessions: SessionWithUsers) {
        Logger2.info(TAG, "readMsgAndReceipt sessions${sessions.size}")
        GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            readMsgAndReceiptBody(sessions)
        }
    }

    private suspend fun readMsgAndReceiptBody(sessions: Array<out SessionWithUsers>) {
        val handleSessions = ArrayList<Session>()
        for (session in sessions) {
            session.session.unReadNum = 0
            handleSessions.add(session.session)
            // Long.MAX_VALUE as the time bound means messages of any time are included.
            localDataSouce.getMsgsByStatus(session.session.sessionUid, session.session.sessionUid, MsgStatus.SUCCESS, Long.MAX_VALUE, canReadTypeArray.map { it.value })
                .let { msgList ->
                    msgList.forEach {
                        it.status = MsgStatus.READ
                    }
                    localDataSouce.insertMsgs(msgList.toList())
                }
        }

        handleSessions.forEach {
            // Each session is queued as an INSERT task, while the message rows above are written
            // directly.
            localDataSouce.insertSession(it)
        }
    }

    /**
     * A remote status goes to sendRemoteChangeStatusMsg. A local one marks the referenced message
     * READ only for senior VIPs, writing it to the local source; other users change nothing.
     */
    private fun changeSingleMsgStatusRead(msgStatusTask: RoomMsgStatusTask) {
        Logger2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusRead $msgStatusTask")
        if (msgStatusTask.isRemote) {
            // 服务器通知我消息已经被阅读
            sendRemoteChangeStatusMsg(msgStatusTask.msgs)
        } else {
            if (isVipLevel(UserVipLevel.SENIOR)) {
                val msg = msgStatusTask.msgs.firstOrNull()
                msg?.statusChange?.let { statusUpdate ->
                    localDataSouce.getMsgByUuid(statusUpdate.changeMsgUuid)?.let {
                        // don't send msg status read msg to server.
                        it.status = MsgStatus.READ
                        localDataSouce.sendMsg(it)
                        Logger2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusRead insert msg$it")
                    }
                }
            } else {
                Logger2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusRead isVipWithLevel false")
            }
        }
    }

    /**
     * Remote: statuses are applied, then the referenced message is revoked remotely, and its
     * withdraw status is saved only after the revoke succeeds. Local: the status is saved
     * directly; a missing changeMsgUuid becomes "" and updateWithdrawStatus then returns early.
     */
    private fun changeSingleMsgStatusWithdraw(msgStatusTask: RoomMsgStatusTask) {
        Logger2.info(TAG, "RoomMsgStatusTask changeSingleMsgStatusWithdraw $msgStatusTask")
        if (msgStatusTask.isRemote) {
            sendRemoteChangeStatusMsg(msgStatusTask.msgs)
            msgStatusTask.msgs.firstOrNull()?.statusChange?.let { statusUpdate ->
                localDataSouce.getMsgByUuid(statusUpdate.changeMsgUuid)?.let { withdrawMsg ->
                    remotelDataSouce?.revokeMsg(withdrawMsg, {
                        updateWithdrawStatus(withdrawMsg.uuid, withdrawMsg.withdrawData)
                    }, { _, _ ->
                        Logger2.error(TAG, "changeSingleMsgStatusWithdraw revokeMsg fail")
                    })
                }
            }
        } else {
            msgStatusTask.msgs.firstOrNull()?.let { msg ->
                updateWithdrawStatus(msg.statusChange?.changeMsgUuid ?: "", msg.withdrawData)
            }
        }
    }

    /**
     * 更新消息的撤回状态
     */
    internal fun updateWithdrawStatus(changeMsgUuid: String, withdrawData: AppExtra.WithdrawData?) {
        // An empty uuid, or one with no stored message, changes nothing; the update otherwise goes
        // through the task queue.
        if (TextUtils.isEmpty(changeMsgUuid)) {
            Logger2.error(TAG, "updateWithdrawStatus changeMsgUuid is empty")
            return
        }
        val withdrawMsg = localDataSouce.getMsgByUuid(changeMsgUuid)
        if (withdrawMsg != null) {
            withdrawMsg.status = MsgStatus.WITHDRAW
            withdrawMsg.withdrawData = withdrawData
            updateMsgList(arrayOf(withdrawMsg))
            TryCatchUtils.tryCatch({
                Logger2.info(TAG, "updateWithdrawStatus ${withdrawMsg.uuid}")
            })
        } else {
            Logger2.error(TAG, "cannot find withdraw msg:$changeMsgUuid")
        }
    }


    /**
     * Senior VIPs only: the current user's SUCCESS messages of readable types in the session, up
     * to changeLastMsgTimeStamp, are written as READ. Remote tasks go to sendRemoteChangeStatusMsg
     * instead.
     */
    suspend fun changeMutilMsgStatusRead(msgStatusTask: RoomMsgStatusTask) {
        Logger2.info(TAG, "RoomMsgStatusTask changeMutilMsgStatusRead $msgStatusTask")
        if (msgStatusTask.isRemote) {
            // 服务器通知我消息已经被阅读
            sendRemoteChangeStatusMsg(msgStatusTask.msgs)
        } else {
            if (isVipLevel(UserVipLevel.SENIOR)) {
                msgStatusTask.msgs.firstOrNull()?.let { msg ->
                    val myUid = AccountManager.getCurrentUserId()
                    val statusChange = msg.statusChange

                    localDataSouce.getMsgsByStatus(
                        myUid,
                        msg.sessionUid,
                        MsgStatus.SUCCESS,
                        statusChange!!.changeLastMsgTimeStamp,
                        canReadTypeArray.map { it.value }
                    )?.let { msgList ->
                        msgList.forEach {
                            it.status = MsgStatus.READ
                        }
                        localDataSouce.insertMsgs(msgList.toList())
                        Logger2.info(TAG, "RoomMsgStatusTask changeMutilMsgStatusRead insert msg size${msgList.size}")
                    }
                }
            } else {
                Logger2.info(TAG, "RoomMsgStatusTask changeMutilMsgStatusRead isVipWithLevel false")
            }
        }
    }

    /**
     * An empty list starts no coroutine; otherwise the body runs on Dispatchers.Default.
     */
    internal fun sendRemoteChangeStatusMsg(msgList: List<Msg>) {
        Logger2.info(TAG, "sendRemoteChangeStatusMsg size${msgList.size}")
        if (msgList.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.Default) {
                sendRemoteChangeStatusMsgBody(msgList)
            }
        }
    }

    /**
     * Only status messages whose sender is the session's own uid are applied; others are skipped.
     * Each referenced message takes READ, RECEIVED or FAIL unless it already has it, and READ on a
     * gift becomes SUCCESS. Other statuses are ignored. Changed messages are queued in batches
     * through updateMsgList.
     */
    private suspend fun sendRemoteChangeStatusMsgBody(msgList: List<Msg>) {
        val changedMsgs = mutableSetOf<Msg>()

        msgList.forEach { msg ->
            if (msg.sessionUid != msg.senderUid) {
                Logger2.info(TAG, "sendRemoteChangeStatusMsgBody ${msg.sessionUid} ${msg.senderUid}")
                return@forEach
            }
            msg.statusChange?.let { statusUpdate ->
                val changeMsg = localDataSouce.getMsgByUuid(statusUpdate.changeMsgUuid)
                if (changeMsg != null) {
                    when (msg.status) {
                        MsgStatus.READ -> {
                            if (changeMsg.status == MsgStatus.READ) {
                                return@let
                            }
                            if (changeMsg.msgType == GIFT) {
                                // 礼物没有阅读态，只有已收和未收
                                changeMsg.status = MsgStatus.SUCCESS
                            } else {
                                changeMsg.status = MsgStatus.READ
                            }
                            changedMsgs.add(changeMsg)
                        }
                        MsgStatus.RECEIVED -> {
                            if (changeMsg.status == MsgStatus.RECEIVED) {
                                return@let
                            }
                            changeMsg.status = MsgStatus.RECEIVED
                            changedMsgs.add(changeMsg)
                        }
                        MsgStatus.FAIL -> {
                            if (changeMsg.status == MsgStatus.FAIL) {
                                return@let
                            }
                            changeMsg.status = MsgStatus.FAIL
                            changedMsgs.add(changeMsg)
                        }
                        else -> Unit
                    }
                }
            }
        }
        Logger2.info(TAG, "sendRemoteChangeStatusMsgBody updateMsgList size:${changedMsgs.size}")
        if (changedMsgs.isNotEmpty()) {
            // Copies the set into a list for toTypedArray; the batching happens in updateMsgList.
            val updateProcess = mutableListOf<Msg>()
            changedMsgs.forEach {
                updateProcess.add(it)
            }
            Logger2.info(TAG, "sendRemoteChangeStatusMsgBody now update size:${updateProcess.size}")
            updateMsgList(updateProcess.toTypedArray())
        }
    }

    /**
     * 插入会话
     */
    fun insertSession(vararg session: Session) {
        // An empty vararg queues nothing; the task is stamped with the current time.
        Logger2.info(TAG, "insert session ${session.size}")
        if (session.isNotEmpty()) {
            offerTask(RoomSessionTask(arrayOf(*session), TaskType.INSERT, System.currentTimeMillis()))
        }
    }

    /**
     * Caches the pushed intimacy under "me-target" and writes it to the stored session, if there
     * is one and its value differs.
     */
    suspend fun updateUserIntimacy(intimacy: com.velsanor.proto.nano.VelsanorNotice.UserIntimacy) {
        ChatRepository.userIntimacyCache["${AccountManager.getCurrentUserId()}-${intimacy.targetUid}"] = intimacy.intimacy
        val session = getSessionByUid(intimacy.targetUid) ?: return
        val value = intimacy.intimacy.toInt()
        if (session.intimateValue != value) {
            // Only the intimateValue column is rewritten, through the queued UPDATECOLUMN path.
            updateSessionColumn(session, arrayOf("intimateValue"), arrayOf<Any>(value))
        }
    }

    /**
     * 对于session的更新
     */
    fun updateSessionColumn(session: Session, updateColumnName: Array<String>, updateValue: Array<Any>) {
        // Names must be fields declared on Session and are paired with values by index when deal
        // runs the task.
        Logger2.info(TAG, "updateSession $updateColumnName $updateValue")
        offerTask(
            RoomSessionTask(
                arrayOf(session),
                TaskType.UPDATECOLUMN,
                System.currentTimeMillis(),
                updateColumnName,
                updateValue
            )
        )
    }

    suspend fun getSessionListByRecieveReply(hasRecieveReply : Boolean) = withContext(DispatcherManager.dbQueryDispatcher) {
        localDataSouce.getSessionListByRecieveReply(hasRecieveReply)
    }

    /**
     * These four invisible-record reads call the data source on the caller's context, without
     * switching to dbQueryDispatcher.
     */
    suspend fun getInvisibleRelation(relativeUid: Long) = localDataSouce.getInvisibleRelation(relativeUid)

    suspend fun getInvisibleRelations(relativeUids: List<Long>) = localDataSouce.getInvisibleRelations(relativeUids)

    suspend fun getInvisible2MeUids() = localDataSouce.getInvisible2MeUids()

    suspend fun getMyInvisibleUids() = localDataSouce.getMyInvisibleUids()

    /**
     * 长时间未回复匹配的会话
     */
    suspend fun getLongTimeNotReplyMatchSessions(minute : Int) = withContext(DispatcherManager.dbQueryDispatcher){
        localDataSouce.getLongTimeNotReplyMatchSessions(minute)
    }

    /**
     * 未回复匹配数量
     */
    fun getSessionPagerListMeNotReplyMatchCount(): Int {
        // Synchronous; callers choose the thread.
        return localDataSouce.getSessionPagerListMeNotReplyMatchCount()
    }

    fun getLastestSessionByUnReadOnly(unReadOnly: Boolean)= localDataSouce.getLastestSessionByUnReadOnly(unReadOnly)

    fun getLastestRecieveReplySessionByUnReadOnly(unReadOnly: Boolean)= localDataSouce.getLastestRecieveReplySessionByUnReadOnly(unReadOnly)


    /**
     * 获取长时间未收到回复的会话
     */
    suspend fun getLongTimeNotReceiveReplySessions(minute : Int) = withContext(DispatcherManager.dbQueryDispatcher){
        localDataSouce.getLongTimeNotReceiveReplySessions(minute)
    }

    /**
     * 获取超时会话
     */
    suspend fun getTimeoutSessions(minute: Int, intimacy: Int) = withContext(DispatcherManager.dbQueryDispatcher) {
        localDataSouce.getTimeoutSessions(minute, intimacy)
    }


    /**
     * 获取亲密度过低的会话
     */
    suspend fun getTooLowIntimacySessions(minute: Int, intimacy: Int) = withContext(DispatcherManager.dbQueryDispatcher) {
        // Qualified so the package-level function runs, not this member.
        com.dorvarex.velsanor.im.data.getTooLowIntimacySessions(minute, intimacy)
    }

    suspend fun getUserCallbackMsgs(sessionUid: Long, senderUid: Long) = withContext(DispatcherManager.dbQueryDispatcher){
        localDataSouce.getUserCallbackMsgs(sessionUid, senderUid)
    }

    fun getLatestUnreadMsg() = localDataSouce.getLatestUnreadMsg()

    /**
     * 检查用户信息
     */
    fun checkUserInfo() {
        GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            checkUserInfoBody()
        }
    }

    private suspend fun checkUserInfoBody() {
        // Qualified so the package-level checkUserInfo runs instead of the member, which would
        // only launch this body again.
        com.dorvarex.velsanor.im.data.checkUserInfo()
    }

    /**
     * Synchronous count; the caller must not be on a thread where database access is refused.
     */
    fun getSessionAllMsgCount(uid: Long): Int {
        Logger2.info(TAG, "getSessionAllMsgCount $uid")
        return localDataSouce.getSessionAllMsgCount(uid)
    }

    fun insertSessionsIfNotExist(targetUid: Long) {
        Logger2.info(TAG, "insertSessionsIfNotExist $targetUid")
        // Uid 0 is ignored; other uids are handled on dbQueryDispatcher, and only a missing
        // session is inserted.
        if (targetUid == 0L) {
            return
        }
        GlobalScope.launch(DispatcherManager.dbQueryDispatcher) {
            localDataSouce.insertSessionsIfNotExist(targetUid)
        }
    }

}
