/*
 * Keeps the group chat's messages, sessions and user profiles in step between the local database
 * and the chat service. The send, update and delete methods build a `ChatMessage`, `Session2` or
 * `UserProfile` and wrap it in a `MsgTask`, `SessionTask` or `UserTask` with an integer type code.
 * `enqueueTask` then hands the task to `TaskProcessPool`. `dispatchTask` routes each task by its
 * class to a handler, which writes through `LocalDataSource` and, for sends, calls
 * `RemoteDataSource`. `MsgTask` codes are 1 receive, 2 send, 3 update, 4 delete, 5 history, 6
 * revoke and 7 resend. `init` must run first so that incoming new, history and revoked messages
 * feed the same queue.
 */
package com.norvino.voicegroup.chat.repository

import android.util.Log
import androidx.annotation.WorkerThread
import androidx.paging.PagingData
import app.family.user.ChatMessage
import app.family.user.Session2
import app.family.user.UserProfile
import com.google.gson.reflect.TypeToken
import com.syroren.im._internals.utility.FileUtils
import com.norvino.voicegroup.GroupState
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.chat.data.db.LocalDataSource
import com.norvino.voicegroup.chat.data.entity.MsgStatus
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.GiftMessage
import com.norvino.voicegroup.chat.data.entity.message.GiftMessageUser
import com.norvino.voicegroup.chat.data.entity.message.business.FlashPicMessage
import com.norvino.voicegroup.chat.data.entity.message.business.IntroduceMessage
import com.norvino.voicegroup.chat.data.entity.message.business.RichTextMessage
import com.norvino.voicegroup.chat.data.entity.message.common.ImageMessage
import com.norvino.voicegroup.chat.data.entity.message.common.RedPacketMsg
import com.norvino.voicegroup.chat.data.entity.message.common.TextMessage
import com.norvino.voicegroup.chat.data.remote.RemoteDataSource
import com.norvino.voicegroup.chat.data.task.Task
import com.norvino.voicegroup.chat.data.task.TaskProcessPool
import com.norvino.voicegroup.chat.ui.view.mention.MentionTextManager
import com.norvino.voicegroup.util.GsonUtil
import com.norvino.voicegroup.util.TimeUtils
import event.ReceiveNewMsgEvent
import app.family.FamilySession
import app.log3.Logger2
import app.chat.session.MsgWithUser2
import app.task.MsgTask
import app.task.SessionTask
import app.task.UserTask
import tv.athena.core.sly.Sly
import tv.athena.util.FP
import tv.athena.util.toast.ToastUtil
import java.lang.reflect.Type
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

object HummerRepository {

    private val TAG: String = HummerRepository::class.java.simpleName

    /**
     * Gson target type for the "atUidMap" extra, a JSON object from name to uid. It is built once
     * on first use and reused for every received message.
     */
    private val typeTokenLazy: Lazy<Type> = lazy { object : TypeToken<Map<String, Long>>() {}.type }
    val typeToken: Type get() = typeTokenLazy.value

    /**
     * Every database read and write goes through `localDataSource`. `remoteDataSource` supplies
     * incoming messages and carries outgoing sends.
     */
    private var localDataSource: LocalDataSource = LocalDataSource()
    private var remoteDataSource: RemoteDataSource = RemoteDataSource()


    /**
     * Batch buffer for incoming messages. It collects every emission before `conflate`, so
     * messages that conflation drops are still stored. It is emptied after each batch is queued.
     */
    private val newMsgList: LinkedList<ChatMessage> = LinkedList()

    /**
     * 批量插入新消息，并注册历史消息与撤回消息的回调
     */
    fun init() {
        // There is no `flowOn`, so both the `onEach` step and the collector run on the main
        // dispatcher. The buffer is therefore filled and cleared on one thread.
        MainScope().launch {
            // 接收最新消息，然后将其存入数据库
            remoteDataSource.newMsgFlow
                .onEach { newMsgList.add(it) }
                .conflate() // 只处理最新的发射，中间的发射直接丢弃
                .collect {
                    // `it` is only the latest message, while `newMsgList` holds every message
                    // since the last batch. For example, five messages arriving while the
                    // collector waits give one task of five and an event count of 5.
                    Logger2.info(TAG, "newMsgList ${FP.size(newMsgList)}")
                    val msg = MsgTask(1)
                    // The buffered messages are copied into the task's own list before the buffer
                    // is cleared. The event is posted with the count before the clear, so the
                    // count is the batch size.
                    msg.messages.addAll(newMsgList)
                    Sly.post(ReceiveNewMsgEvent(it, newMsgList.size))
                    newMsgList.clear()
                    enqueueTask(msg)
                    // While the collector waits here, new messages pile up in `newMsgList` and
                    // `conflate` keeps only the newest. Batches are therefore queued at most about
                    // once per second.
                    delay(1000)
                }
        }
        // 历史消息回调
        remoteDataSource.historyCallback = {
            val msg = MsgTask(5)
            msg.messages = it
            enqueueTask(msg)
        }
        // 撤回消息回调
        remoteDataSource.messageCallback = {
            val msg = MsgTask(6)
            msg.message = it
            enqueueTask(msg)
        }
        // Runs off the main thread because `getAllSessions` is a synchronous database read.
        // `recoverGroupId` becomes the channel of the first stored session, or null when there are
        // none.
        GlobalScope.launch {
            CurGroupChatDataCachePool.recoverGroupId = getAllSessions().firstOrNull()?.sessionChannel
        }
    }

    /**
     * Returns whatever `remoteDataSource.fetchHistoryMessage` returns for the channel and count.
     */
    fun fetchHistory(channelId: String, n: Int) = remoteDataSource.fetchHistoryMessage(channelId, n)

    /**
     * 普通文本消息（带昵称）
     * 发送文本消息 channelId 房间id ext 附加 （@ 昵称mention 与 @ 昵称uid map）
     */
    fun sendTextMsg(channelId: String, text: String, ext: HashMap<String, String> = hashMapOf()) {
        // Code 2 sends the message. The default `ext` is a new empty map on each call. Mention
        // data placed in it travels as the message's extra.
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.TEXT
            msgText = TextMessage(text)
            this.extra = ext
        }
        // In `handleMsgTask`, code 2 stores the message, points the session's last message at it,
        // and sends it remotely unless `readFlag` is set.
        val task = MsgTask(2)
        task.message = msg
        enqueueTask(task)
    }

    /**
     * Queues an already built message as is. Unlike `sendBusinessMsg`, it does not serialise
     * `msgBusiness` into `customData`.
     */
    fun sendMsg(msg: ChatMessage) {
        val task = MsgTask(2)
        task.message = msg
        enqueueTask(task)
    }

    /**
     * Returns the message so the caller keeps a handle on it. With `placeholder` true, the send
     * branch only stores it as SENDING and returns before any remote send or session update.
     */
    fun sendImageMsg(channelId: String, path: String, width: Int, height: Int, placeholder: Boolean): ChatMessage {
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.IMAGE
            msgImage = ImageMessage().apply {
                this.imagePath = path
                this.imageWidth = width
                this.imageHeight = height
            }
            pendingFlag = placeholder// 将 isPendingFlag 设置为true，通常意味着消息还没准备好发送
        }
        val task = MsgTask(2)
        task.message = msg
        enqueueTask(task)
        return msg
    }

    /**
     * Voice messages have no dedicated body. The URL and duration travel as strings in `extra`
     * under "audioUrl" and "duration".
     */
    fun sendVoiceMsg(channelId: String, voiceUrl: String, duration: Long) {
        val extra = hashMapOf<String, String>().apply {
            this["audioUrl"] = voiceUrl
            this["duration"] = duration.toString()
        }
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.VOICE
            this.extra = extra
        }
        val task = MsgTask(2)
        task.message = msg
        enqueueTask(task)
    }

    /**
     * 自定义的业务消息
     */
    fun sendBusinessMsg(channelId: String, businessMsg: ChatMessage) {
        // `msgBusiness` is serialised into `customData` before queueing, or an empty string when
        // there is none. `updateFlashPicMsgState` and `updateRedPacketStatus` later parse
        // `customData` back with Gson.
        businessMsg.customData = businessMsg.msgBusiness?.msgToCustomMessageContent() ?: ""
        val task = MsgTask(2)
        task.message = businessMsg
        enqueueTask(task)
    }

    /**
     * `atUidMap` maps the given name to the sender's uid. It is stored as JSON under "atUidMap",
     * which the receive branch parses to set `atMe`. The target is the current group id from
     * `VoiceGroupManager`, not a parameter, and nothing is sent when that id is null.
     */
    fun sendWelcomeMsg(text: String, senderUid: Long, name: String) {
        val atUidMap: LinkedHashMap<String, Long> = LinkedHashMap()
        atUidMap[name] = senderUid

        val extra: LinkedHashMap<String, String> = LinkedHashMap()
        extra["atUidMap"] = GsonUtil.gson.toJson(atUidMap)
        extra["welcomeFlag"] = "1"

        // The text is passed through `stripMentionMarkers` with the same name-to-uid map before
        // sending.
        val newText = MentionTextManager.stripMentionMarkers(text, atUidMap)
        val groupId = VoiceGroupManager.getGroupId()
        groupId?.let {
            sendTextMsg(it, newText, extra)
        }
    }

    /**
     * `readFlag` true makes the send branch mark the message SUCCESS and skip the remote send. The
     * tip is therefore stored locally only, with the caller's time as `insertTime`.
     */
    fun sendFamilyCreationTips(channelId: String, time: Long) {
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.FAMILYCREATIONTIPS
            readFlag = true
            insertTime = time
        }
        val task = MsgTask(2)
        task.message = msg
        enqueueTask(task)
    }

    /**
     * 介绍消息
     */
    fun sendIntroduceMsg(channelId: String) {
        // The send branch checks INTRODUCE to force "isTodayFirstSpeak" to "false" for this
        // message.
        val extra = hashMapOf<String, String>().apply {
            this["from"] = "introduce"
            this["isAutomatic"] = "true"
        }
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.INTRODUCE
            msgBusiness = IntroduceMessage().apply {
                this.type = MsgType.INTRODUCE.value
            }
            this.extra = extra
        }
        sendBusinessMsg(channelId, msg)
    }

    /**
     * 礼物消息
     */
    fun sendGiftMsg(
        channelId: String,
        giftId: Int,
        giftName: String,
        giftIcon: String,
        giftNum: Int,
        users: ArrayList<GiftMessageUser>
    ) {
        // Goes straight to code 2 rather than through `sendBusinessMsg`. The gift data stays in
        // `msgGift`, and `customData` is left as created.
        val extra = hashMapOf<String, String>().apply {
            this["isAutomatic"] = "true"
        }
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.GIFT
            msgGift = GiftMessage().apply {
                this.giftId = giftId
                this.giftName = giftName
                this.giftIcon = giftIcon
                this.giftNum = giftNum
                this.giftRecvUsers = users
            }
            this.extra = extra
        }
        val task = MsgTask(2)
        task.message = msg
        enqueueTask(task)
    }

    fun sendRedPacketMsg(
        channelId: String,
        packetId: Long,
        typeName: String,
        bizName: String,
        remark: String,
        status: Int,
    ) {
        // Goes through `sendBusinessMsg`, so `customData` holds the serialised `RedPacketMsg`.
        // `updateRedPacketStatus` searches that field by `packetId`.
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.REDPACKET
            msgBusiness = RedPacketMsg(
                packetId,
                typeName,
                bizName,
                remark,
                status
            )
        }
        sendBusinessMsg(channelId, msg)
    }

    fun sendRichTextMsg(
        channelId: String,
        showSend: String,
        contentSend: String,
        showReceive: String,
        contentReceive: String,
        showOther: String,
        contentOther: String,
    ) {
        // Carries three display and content pairs, one each for the sender, the receiver and other
        // members.
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.CT_COMMON_RICHTEXT
            msgBusiness = RichTextMessage().apply {
                this.type = MsgType.CT_COMMON_RICHTEXT.value
                this.showSend = showSend
                this.showReceive = showReceive
                this.showOther = showOther
                this.richTextContentSend = contentSend
                this.richTextContentReceive = contentReceive
                this.richTextContentOther = contentOther
            }
        }
        sendBusinessMsg(channelId, msg)
    }

    /**
     * 闪图消息
     */
    fun createFlashPicMsg(
        channelId: String, path: String, width: Int, height: Int, placeholder: Boolean,
    ): ChatMessage {
        // Handled like an image with a placeholder, but the path and size live in the business
        // body. As with images, a true `placeholder` keeps it local as SENDING.
        val msg = ChatMessage.createMessage(channelId).apply {
            msgType = MsgType.FLASH_PIC
            msgBusiness = FlashPicMessage(path, width, height)
            pendingFlag = placeholder
        }
        sendBusinessMsg(channelId, msg)
        return msg
    }

    /**
     * send flash pic msg state update
     */
    suspend fun updateFlashPicMsgState(msgId: Long, previewed: Boolean) {
        // Loads the message by login uid and id, parses its `customData` as `FlashPicMessage`,
        // sets `previewed` and writes the re-serialised JSON back. It then queues a code 3 update.
        // Parse or lookup errors are caught and logged.
        try {
            val dbMsg = localDataSource.getMsgById(VoiceGroupManager.getLoginUid(), msgId)?.also {
                val flashPicMsg =
                    GsonUtil.gson.fromJson(it.customData, FlashPicMessage::class.java)?.also {
                        it.previewed = previewed
                    }
                flashPicMsg?.let { message ->
                    it.customData = message.msgToCustomMessageContent()
                }
            }
            // A message that is not found, or whose data did not parse, ends the call with nothing
            // queued.
            dbMsg ?: return
            updateMsg(dbMsg)
        } catch (e: Exception) {
            Log.e(TAG, "updateFlashPicMsgState err:", e)
        }
    }

    /**
     * resend msg/message
     */
    fun resendMsg(msg: ChatMessage) {
        // An image or flash picture whose path is set but is not a URL is refused with a toast and
        // not queued. A null path passes the check.
        if (msg.msgType == MsgType.IMAGE) {
            msg.msgImage?.let {
                it.imagePath?.let { url ->
                    if (!FileUtils.isUrl(url)) {
                        ToastUtil.showToast("重发失败")
                        return
                    }
                }
            }
        }
        if (msg.msgType == MsgType.FLASH_PIC) {
            (msg.msgBusiness as?FlashPicMessage)?.let {
                it.originUrl?.let { url ->
                    if (!FileUtils.isUrl(url)) {
                        ToastUtil.showToast("重发失败")
                        return
                    }
                }
            }

        }
        // Code 7 resets the status to SENDING, stores the message again and sends it to the remote
        // side.
        val task = MsgTask(7)
        task.message = msg
        enqueueTask(task)
    }

    /**
     * 将消息标记为已点击并更新
     */
    fun markClickedAndUpdate(msg: ChatMessage) {
        try {
            // The flag is set on the caller's object before queueing, so the caller sees it at
            // once and the queued update persists it.
            msg.isClick = true
            updateMsg(msg)
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }

    }

    /**
     * 更新消息
     */
    fun updateMsg(msg: ChatMessage) {
        // Code 3 writes the message through `upDataMsg`. Send callbacks use it to persist SUCCESS
        // or FAIL.
        val task = MsgTask(3)
        task.message = msg
        enqueueTask(task)
    }

    /**
     * 插入单条会话数据
     */
    fun insertSession(session: Session2) {
        // `SessionTask` codes are 1 update, 2 delete and 3 insert.
        val task = SessionTask(3)
        task.session = session
        enqueueTask(task)
    }

    fun updateSession(session: Session2) {
        // The update branch keeps the stored `lastMsgId` and sender when the stored id is newer
        // than the one passed in.
        val task = SessionTask(1)
        task.session = session
        enqueueTask(task)
    }

    fun deleteSessions(ids: ArrayList<String>) {
        // An empty id list is ignored by the delete branch.
        val task = SessionTask(2)
        task.ids = ids
        enqueueTask(task)
    }

    fun insertUsers(users: ArrayList<UserProfile>) {
        // `UserTask` code 1 inserts or updates through `insertAndUpDataUsers`. This is also how
        // placeholder users get their fetched profiles.
        val task = UserTask(1)
        task.users = users
        enqueueTask(task)
    }

    /**
     * 删除消息
     */
    fun deleteMsgs(ids: ArrayList<String>) {
        // Code 4 deletes by id, and an empty list is ignored.
        val task = MsgTask(4)
        task.ids = ids
        enqueueTask(task)
    }

    fun getAllSessions(): List<Session2> {
        // Synchronous database read on the caller's thread.
        return localDataSource.getAllSessions()
    }

    /**
     * 根据房间id获取会话信息
     */
    fun getSessionByChannel(channelId: String): Session2? {
        return localDataSource.getSessionByChannelId(channelId)
    }

    /**
     * 根据房间id获取分页的消息列表
     */
    fun getMsgsWithUser(channelId: String): Flow<PagingData<MsgWithUser2>> {
        // Query work is moved to `Dispatchers.IO`. Collectors receive paging data of messages
        // joined with their senders.
        return localDataSource.getMsgsWithUserByChannelId(channelId).flowOn(Dispatchers.IO)
    }
    /**
     * 得到所有家族会话
     */
    fun getFamilySessions(uid: Long): Flow<List<FamilySession>> {
        // Each emission of sessions with their last message is turned into one `FamilySession` per
        // session. `distinctUntilChanged` skips an emission equal to the previous one, and the
        // mapping runs on `Dispatchers.IO`.
        return localDataSource.getSessionsWithLastMsgFlow(uid)
            .distinctUntilChanged()
            .map { fetSessionsList ->
                Logger2.info(TAG, " updata FamilySession")
                fetSessionsList.map {
                    FamilySession().apply {// 转换核心逻辑
                        channelId = it.session.sessionChannel
                        name = it.session.name
                        icon = it.session.avatar
                        unRead = it.session.unread
                        intro = it.session.intro
                        // True only when the last message's user matches the login uid. A missing
                        // user counts as not self.
                        val isSelfLastMsg: Boolean = it?.user?.let { user -> user.uid == VoiceGroupManager.getLoginUid() } ?: false
                        val specialMsgTypes = arrayOf(
                            MsgType.IMAGE,
                            MsgType.GIFT,
                            MsgType.TEXT,
                            MsgType.BOX,
                            MsgType.INTRODUCE,
                            MsgType.REDPACKET,
                            MsgType.CT_COMMON_RICHTEXT,
                            MsgType.FLASH_PIC
                        )
                        // For the listed types sent by someone else, the sender's name and a
                        // full-width colon prefix the text. For example, a TEXT "hi" from user A
                        // shows as "A：hi". The same message from self shows as "hi", and other
                        // types show only their display text.
                        lastMsgContent = if (
                            !isSelfLastMsg &&
                            it.lastMsg?.msgType in specialMsgTypes
                        ) "${it.user?.name ?: ""}：${it.lastMsg?.getDisplayText() ?: ""}"
                        else it.lastMsg?.getDisplayText() ?: ""
                        // A session without a last message gets timestamp 0.
                        lastMsgTimestamp = it.lastMsg?.insertTime ?: 0
                        atMe = it.session.atMe
                        ownerUid = it.session.ownerUid
                        isRedpacketMsg = it.session.isRedPacketMsg
                    }
                }
            }
            .flowOn(Dispatchers.IO)
    }


    /**
     * 处理消息任务
     */
    private fun handleMsgTask(it: MsgTask) {
        // Unknown type codes fall through and do nothing. A task without the required message or
        // ids returns early.
        when (it.type) {
            3 -> {
                // update msg
                val createTime = it.createTime
                val msg = it.message ?: return
                localDataSource.upDataMsg(msg, createTime)
                Logger2.info(TAG, "upData msg $msg")
            }
            2 -> {
                //发送消息
                val createTime = it.createTime
                val msg = it.message ?: return
                // A pending image or flash picture is stored as SENDING and left there. No extras
                // are added, the session's last message is not moved, and nothing goes to the
                // remote side.
                if (msg.msgType == MsgType.IMAGE || msg.msgType == MsgType.FLASH_PIC) {
                    if (msg.pendingFlag) {
                        msg.status = MsgStatus.SENDING
                        localDataSource.insertNewMsg(msg, createTime)
                        return
                    }
                }
                // Every sent message gets three extras: "isNewUser", "isTodayFirstSpeak" and
                // "canApplyAddMentor", each derived from `GroupState` or `TimeUtils`.
                msg.extra["isNewUser"] = GroupState.isReady.toString()//是不是全新对用户
                // "isTodayFirstSpeak" is computed only when `GroupState.isReady` is true and the
                // message is not an INTRODUCE. Otherwise it is "false".
                if (GroupState.isReady && msg.msgType != MsgType.INTRODUCE) {
                    Logger2.info(TAG, "发送消息 isTodayFirstSpeak 11")
                    msg.extra["isTodayFirstSpeak"] = TimeUtils.isFirstTimeToday().toString()
                } else {
                    Logger2.info(TAG, "发送消息 isTodayFirstSpeak 22")
                    msg.extra["isTodayFirstSpeak"] = "false"
                }
                msg.extra["canApplyAddMentor"] = GroupState.isConnected.toString()//能不能申请加导师

                // When the channel has no stored session, a new one is made with only the channel
                // set. It is written by `insertNewSession` below.
                var session = localDataSource.getSessionByChannelId(msg.channelId, createTime)
                if (session == null) {
                    session = Session2().apply {
                        sessionChannel = msg.channelId
                    }
                }
                // Both paths insert the message, and the returned id becomes `msgId`. Local-only
                // (`readFlag`) messages are marked SUCCESS before the insert.
                msg.msgId = if (msg.readFlag) {
                    msg.status = MsgStatus.SUCCESS
                    localDataSource.insertNewMsg(msg, createTime)
                } else {
                    localDataSource.insertNewMsg(msg, createTime)
                }
                // The session must point at the stored id, so this runs after the insert.
                session.lastMsgId = msg.msgId
                session.lastMsgSendUid = msg.senderUid
                localDataSource.insertNewSession(session, createTime)
                Logger2.info(TAG, "send msg need send to hummer ${!msg.readFlag}")
                // Only messages without `readFlag` go to the remote side. The callback sets
                // SUCCESS or FAIL and persists it by queueing a code 3 update rather than writing
                // directly.
                if (!msg.readFlag) {
                    remoteDataSource.sendMessage(msg.channelId, msg) { succ, err ->
                        msg.status = if (succ) MsgStatus.SUCCESS else MsgStatus.FAIL
                        updateMsg(msg)
                    }
                }
                Logger2.info(TAG, "send new msg $msg")
            }

            1 -> {
                // receive new msg
                val createTime = it.createTime
                // An empty batch returns at once. Every message in the batch is counted against
                // the session of the first message's channel.
                val firstMsg = it.messages.firstOrNull() ?: return
                val filteredMsgs = arrayListOf<ChatMessage>()
                for (msg in it.messages) {
                    var skip = false
                    // Elvis binds tighter than `==`, so a missing "from" compares as an empty
                    // string and the message is kept.
                    if (msg.extra["from"] ?: "" == "approach") {
                        Logger2.info(TAG, "skip approach msg")
                        skip = true
                    }

                    // "visibleUids" is a JSON list of uid strings. For example, with
                    // `["100","200"]` a login uid of 100 keeps the message and 300 skips it. A
                    // missing or empty value keeps it for everyone.
                    val visibleUidsStr = msg.extra["visibleUids"] ?: ""
                    if (visibleUidsStr.isNotEmpty()) {
                        val visibleUids = GsonUtil.gson.fromJson<List<String>>(
                            visibleUidsStr,
                            object : TypeToken<List<String>>() {}.type
                        )
                        Logger2.info(TAG, "visibleUidsStr=$visibleUids")

                        if (!visibleUids.contains(VoiceGroupManager.getLoginUid().toString())) {
                            Logger2.info(TAG, "skip visibleUids msg")
                            skip = true
                        }
                    }
                    if (!skip) {
                        filteredMsgs.add(msg)
                    }
                }

                // For a new session, group info is fetched asynchronously and written on success.
                // The callback holds this same object, which is also updated and inserted below.
                var session = localDataSource.getSessionByChannelId(firstMsg.channelId, createTime)
                if (session == null) {
                    session = Session2()
                    session.sessionChannel = firstMsg.channelId
                    GroupChatRepository.getFamilyInfo(session.sessionChannel) { succ, resp ->
                        if (succ) {
                            session?.let { familySession ->
                                familySession.name = resp.groupInfo.name
                                familySession.avatar = resp.groupInfo.logoUrl
                                familySession.number = resp.groupUserStatistic.userCount
                                familySession.groupNumber = resp.groupInfo.bizNo
                                familySession.intro = resp.groupInfo.intro
                                localDataSource.insertNewSession(familySession, createTime)
                            }
                        }
                    }
                }

                // Ids are returned in insert order. The list is empty when every message was
                // skipped, and then `lastMsgId` is left unchanged.
                val msgIds = localDataSource.insertMsgs(filteredMsgs, createTime)

                val unknownUidList = arrayListOf<Long>()

                // Each distinct sender missing from the database gets a placeholder profile with
                // only the uid, so the sender has a user row at once. The full profiles are
                // fetched together afterwards.
                val uidList = filteredMsgs.map { it.senderUid }
                uidList.distinct().forEach { uid ->
                    localDataSource.getUserByUid(uid, createTime) ?: run {
                        unknownUidList.add(uid)
                        // 插入默认的用户
                        val user = UserProfile()
                        user.uid = uid
                        localDataSource.insertAndUpDataUsers(arrayListOf(user), createTime)
                    }
                }

                if (unknownUidList.isNotEmpty()) {
                    // Each fetched entry is converted and queued as a `UserTask`. Its
                    // insert-or-update replaces the placeholders.
                    GroupChatRepository.batchGetBizUserInfo(unknownUidList) {
                        val users = ArrayList<UserProfile>()
                        it.forEach { entry ->
                            users.add(UserProfile.fromBizUserInfo(entry.value))
                        }

                        insertUsers(users)
                    }
                }

                for (msg in filteredMsgs) {
                    // After the loop, `lastMsgSendUid` is the sender of the last kept message.
                    session.lastMsgSendUid = msg.senderUid

                    // Unread count, red packet flag and `atMe` change only for messages outside
                    // the channel currently open in `CurGroupChatDataCachePool`.
                    if (CurGroupChatDataCachePool.currentChannelId != msg.channelId) {//当前频道不等于message的频道
                        if (msg.extra["from"] ?: "" != "approach") {
                            session.unread++
                        }

                        if (msg.msgType == MsgType.REDPACKET) {
                            session.isRedPacketMsg = true
                        }
                        // `atMe` is set when the mention map contains the login uid or the value
                        // 0. A missing extra parses to null and is skipped. Malformed JSON is
                        // caught and logged, so one bad message does not stop the batch.
                        try {
                            val atUid = msg.extra["atUidMap"]
                            val uidMap = GsonUtil.gson.fromJson<Map<String, Long>>(atUid, typeToken)
                            if (!uidMap.isNullOrEmpty()) {
                                if (uidMap.containsValue(VoiceGroupManager.getLoginUid()) || uidMap.containsValue(
                                        0L
                                    )
                                ) {
                                    session.atMe = true

                                }
                            }
                        } catch (e: Exception) {
                            Logger2.error(TAG, e.toString())
                        }
                    }
                }
                // The session points at the last inserted id and is then written for the whole
                // batch at once.
                if (msgIds.isNotEmpty()) session.lastMsgId = msgIds.last()
                localDataSource.insertNewSession(session, createTime)
                Logger2.info(TAG, "receive new msg $firstMsg")
            }

            5 -> {
                // history msg
                val createTime = it.createTime
                // History keeps only messages visible to the login uid, using the same
                // "visibleUids" rule as the receive branch, and drops SYSTEM messages.
                val msgs = it.messages
                    .filter {
                        val visibleUidsStr = it.extra["visibleUids"] ?: ""
                        var visible = true
                        if (visibleUidsStr.isNotEmpty()) {
                            val visibleUids = GsonUtil.gson.fromJson<List<String>>(
                                visibleUidsStr,
                                object : TypeToken<List<String>>() {}.type
                            )
                            if (!visibleUids.contains(VoiceGroupManager.getLoginUid().toString())) {
                                visible = false
                            }
                        }
                        if (it.msgType == MsgType.SYSTEM) {
                            visible = false
                        }

                        visible
                    }
                    .toCollection(ArrayList())
                if (msgs.isEmpty()) {
                    return
                }
                val startTime = System.currentTimeMillis()

                val size = msgs.size
                // The first kept message's channel is used for the whole batch.
                val channel = msgs[0].channelId

                // This call passes no `createTime`, unlike the other database writes here.
                localDataSource.insertMsgs(msgs)
                var session = localDataSource.getSessionByChannelId(channel, createTime)
                if (session == null) {
                    session = Session2()
                    session.sessionChannel = channel
                    // Group info is fetched asynchronously for a new session. The callback queues
                    // a code 1 session update whether or not the fetch succeeded, and that update
                    // keeps the stored `lastMsgId` when it is newer.
                    GroupChatRepository.getFamilyInfo(session.sessionChannel) { succ, resp ->
                        if (succ) {
                            session.name = resp.groupInfo.name
                            session.avatar = resp.groupInfo.logoUrl
                            session.number = resp.groupUserStatistic.userCount
                            session.groupNumber = resp.groupInfo.bizNo
                            session.intro = resp.groupInfo.intro
                        }
                        val sessionTask = SessionTask(1)
                        sessionTask.session = session
                        enqueueTask(sessionTask)
                    }
                }

                // The last message is read back from the database, so it may predate this batch.
                // With none, the session is not written.
                val lastMsg = localDataSource.lastMsg(channel) ?: return
                Logger2.info(TAG, "last msg: $lastMsg")

                // An unknown sender of that message gets a placeholder now and its real profile
                // once `getBizUserInfo` answers.
                localDataSource.getUserByUid(lastMsg.senderUid, createTime) ?: run {
                    GroupChatRepository.getBizUserInfo(lastMsg.senderUid) {
                        insertUsers(arrayListOf(UserProfile.fromBizUserInfo(it)))
                    }
                    // 插入默认的用户
                    val user = UserProfile()
                    user.uid = lastMsg.senderUid
                    localDataSource.insertAndUpDataUsers(arrayListOf(user), createTime)
                }

                session.lastMsgId = lastMsg.msgId
                session.lastMsgSendUid = lastMsg.senderUid
                // Unread grows by the number of kept history messages. For example, 20 fetched
                // with 3 SYSTEM messages adds 17.
                session.unread += size
                localDataSource.insertNewSession(session, createTime)
                Logger2.info(
                    TAG,
                    "history msg ： ${msgs.size} time : ${System.currentTimeMillis() - startTime}" +
                            "session :$session"
                )
            }

            4 -> {
                // delete
                val createTime = it.createTime
                val ids = it.ids
                if (ids.isEmpty()) return
                val startTime = System.currentTimeMillis()
                localDataSource.deleteMsgByIds(ids, createTime)
                Logger2.info(
                    TAG,
                    "delete msg by ids ： $ids time : ${System.currentTimeMillis() - startTime}"
                )
            }

            6 -> {
                // 撤回消息
                val createTime = it.createTime
                val msg = it.message ?: return
                // A revoked message is matched by `uuid`, not by local id, and removed from the
                // database.
                localDataSource.deleteMsgByUuid(msg.uuid, createTime)
                Logger2.info(TAG, "revoke msg $msg")
            }

            7 -> {
                // 重发
                val createTime = it.createTime
                val msg = it.message ?: return
                // The message is reset to SENDING and stored again before the send. The callback
                // then records SUCCESS or FAIL through a code 3 update.
                msg.status = MsgStatus.SENDING
                localDataSource.insertNewMsg(msg, createTime)
                val channelId = msg.channelId//会话id
                remoteDataSource.sendMessage(channelId, msg) { succ, err ->
                    msg.status = if (succ) MsgStatus.SUCCESS else MsgStatus.FAIL
                    updateMsg(msg)
                }
                Logger2.info(TAG, "resend msg $msg")
            }
        }
    }

    /**
     * 处理会话任务
     */
    private fun handleSessionTask(task: SessionTask) {
        when (task.type) {
            1 -> {
                // update
                val createTime = task.createTime
                // Only a task carrying a session is processed.
                var session = task.session ?: return
                val dbSession = localDataSource.getSessionByChannelId(
                    session.sessionChannel,
                    createTime
                )
                // This prevents an update built from an older copy from moving the last message
                // backwards. For example, a task with id 10 against a stored 15 is written with 15
                // and the stored sender.
                if (dbSession != null && session.lastMsgId < dbSession.lastMsgId) {
                    session.lastMsgId = dbSession.lastMsgId
                    session.lastMsgSendUid = dbSession.lastMsgSendUid
                }
                localDataSource.upDataSession(session, createTime)
                Logger2.info(TAG, "updata session $session")
            }

            2 -> {
                // delete
                val createTime = task.createTime
                val ids = task.ids
                // An empty id list is ignored.
                if (ids.isEmpty()) return
                val startTime = System.currentTimeMillis()
                localDataSource.deleteSessions(ids, createTime)
                Logger2.info(
                    TAG,
                    "delete session by ids :$ids time : ${System.currentTimeMillis() - startTime}"
                )
            }

            3 -> {
                // 插入单条会话
                val createTime = task.createTime
                // Inserted as given, with no comparison against the stored row.
                val session = task.session ?: return
                localDataSource.insertNewSession(session, createTime)
                Logger2.info(TAG, "insert new session $session")
            }
        }
    }

    /**
     * 执行用户队列
     */
    private fun handleUserTask(task: UserTask) {
        when (task.type) {
            1 -> {
                // insert
                val createTime = task.createTime
                // A task without a user list is ignored.
                val users = task.users ?: return
                val startTime = System.currentTimeMillis()
                localDataSource.insertAndUpDataUsers(users, createTime)
                Logger2.info(
                    TAG,
                    "insert and user ${users.size} time : ${System.currentTimeMillis() - startTime}"
                )
            }
        }
    }

    /**
     * Routes by the task's runtime class, and other `Task` types are ignored. The handlers do
     * blocking database work, hence the worker-thread annotation.
     */
    @WorkerThread
    fun dispatchTask(task: Task) {
        // delegate
        when (task) {
            is MsgTask -> handleMsgTask(task)
            is UserTask -> handleUserTask(task)
            is SessionTask -> handleSessionTask(task)
        }
    }

    fun enqueueTask(task: Task) {
        // Writes requested through this class run only when `TaskProcessPool` processes the task.
        // On which thread and in what order that happens is up to the pool.
        TaskProcessPool.addTask(task)
        Logger2.info(TAG, "putTaskInQueue $task")
    }

    /**
     * Searches the login user's red packet messages for the first whose parsed `customData` has
     * this `packetId`. It updates that copy's status, writes it back as JSON and queues a code 3
     * update. With no match nothing is queued, and a parse error aborts the search and is logged.
     */
    fun updateRedPacketStatus(packetId: Long, status: Int) {
        try {
            var redPacketMsg: RedPacketMsg? = null
            val msg = localDataSource.getAllMsgByType(VoiceGroupManager.getLoginUid(), MsgType.REDPACKET).firstOrNull {
                // `firstOrNull` stops at the first match, so `redPacketMsg` is left holding the
                // parsed body of the message that matched.
                redPacketMsg = GsonUtil.gson.fromJson(it.customData, RedPacketMsg::class.java)
                (redPacketMsg?.packetId ?: -1L) == packetId
            }?.also {
                redPacketMsg?.status = status
                it.customData = GsonUtil.gson.toJson(redPacketMsg)
            }
            msg?.let { updateMsg(it) }
        } catch (e: Exception) {
            Log.e(TAG, e.message.toString())
        }
    }

    /**
     * 获取该消息发送人在此消息前后的消息，连同此消息组成一个列表
     */
    fun getMsgsAround(msg: ChatMessage): List<ChatMessage> {
        // Returns the sender's earlier messages in the channel, then `msg`, then their later ones,
        // split at `msg.msgId`. How many come from each side is decided by `LocalDataSource`.
        val tempMsgs = ArrayList<ChatMessage>()
        tempMsgs.addAll(
            localDataSource.findReportMsgFromUuidBefore(
                msg.channelId,
                msg.msgId ,
                msg.senderUid,
            )
        )
        tempMsgs.add(msg)
        tempMsgs.addAll(
            localDataSource.findReportMsgFromUuidLast(
                msg.channelId,
                msg.msgId ,
                msg.senderUid,
            )
        )

        return tempMsgs
    }
}
