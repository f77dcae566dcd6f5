/*
 * Runs one group chat screen and exposes its state to the UI through LiveData fields. initGroupId
 * binds the instance to a group once: it records the id, enters the group, starts a 30-second
 * heartbeat and subscribes to push broadcasts that keep the members list and
 * CurGroupChatDataCachePool in step. loadMsgData streams paged messages into pagingLive, and
 * loadSessionData clears the session's unread state before saving it back. Users who have been
 * welcomed are stored as a JSON list in CommonPrefs, and a shared flow tells bound views when a
 * welcome happens. onCleared drops the subscriptions, resets the cache pool, exits the group and
 * stops the timer and the paging job.
 */
package com.norvino.voicegroup.chat.viewModel

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.family.user.ChatMessage
import app.family.user.Session2
import app.family.user.UserProfile
import app.chat.session.MsgWithUser2
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.google.gson.reflect.TypeToken
import com.norvino.voicegroup.GroupState
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IGroupNavigationService
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.repository.GroupChatRepository
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.chat.ui.view.emoji.SmileFace
import com.norvino.voicegroup.chat.ui.view.mention.MentionTextManager
import com.norvino.voicegroup.detail.viewmodel.GroupDetailRpcManager
import com.norvino.voicegroup.service.business.ConfigManager
import com.norvino.voicegroup.detail.viewmodel.MemberRpcManager
import com.norvino.voicegroup.push.PushManager
import com.norvino.voicegroup.service.ISubscription
import com.norvino.voicegroup.util.BitmapUtil2
import com.norvino.voicegroup.util.GsonUtil
import com.norvino.voicegroup.util.ToastUtils
import event.UserInfoEvent
import app.family.AlphaLevels
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

/**
 * Holds chat state for a single group. groupId stays empty until initGroupId runs, and most
 * methods use it as it is.
 */
class GroupChatViewModel : ViewModel() {

    val TAG = "GroupChatViewModel"

    //群id
    var groupId = ""
        private set

    /**
     * Sent with every heartbeat. This class only reads it, so whatever it holds comes from outside
     * callers.
     */
    var initialized = false

    // 群聊是否已初始化
    private var groupInited = false

    //是否绑定了手机号
    private var bindMobile = false

    /**
     * Written only by loadSessionData, and only when the session has more than 10 unread messages.
     * Otherwise it keeps its earlier value, which starts at 0.
     */
    var unreadCount = 0
    /**
     * Holds the current paging collection, so loadMsgData can cancel the previous one before
     * starting another, and onCleared can cancel the last one.
     */
    private var loadMsgJob: Job? = null
    /**
     * Created lazily on first use. onCleared touches it as well, so the Timer is created there
     * even if the heartbeat never started.
     */
    private val timer by lazy { Timer() }
    /**
     * A Java TimerTask can be scheduled only once and throws if scheduled again. startHeartBeat is
     * reached only through the groupInited guard in initGroupId.
     */
    private var heartBeatTask = object : TimerTask() {
        override fun run() {
            // Runs on the Timer's own thread. It reads groupId and initialized at each beat, so
            // later changes to either are picked up.
            GroupChatRepository.groupHeartbeat(groupId, initialized)
        }
    }
    /**
     * Lets onEnterChat post the UserInfoEvent only on its first call.
     */
    var firstLoad = true
        private set
    /**
     * Set true by showLoading and onEnterChat, and set back to false once loadMsgData receives
     * paging data.
     */
    val loadingLive = MutableLiveData<Boolean>()
    val emptyLive = MutableLiveData<Boolean>()
    val refreshLive = MutableLiveData<Boolean>()
    val pendingLive = MutableLiveData<Boolean>()
    val bindMobileLive = MutableLiveData<Boolean>()
    val netErrorLive = MutableLiveData<Boolean>()

    // 用于数据为空时 插入一个空的RecycleViewItem
    val headerItem = MsgWithUser2(
        ChatMessage().apply {
            msgType = MsgType.EMPTY_HEADER
        }
    )

    /**
     * Fed only by loadMsgData. Each new PagingData replaces the previous one.
     */
    val pagingLive = MutableLiveData<PagingData<MsgWithUser2>>()
    val sessionLive = MutableLiveData<Session2>()
    val familyInfoLive = MutableLiveData<FamilySvcAggregation.FamilyInfo>()
    val memberCountLive = MutableLiveData<Int>()
    /**
     * Copy-on-write, so readers such as isMember and getMemberRoleId go over a snapshot while push
     * callbacks and loadAllUser add, remove or replace entries.
     */
    val members = CopyOnWriteArrayList<FamilySvcAggregation.FamilyMemberInfo>()
    val onlineCountLive = MutableLiveData<Int>()
    var roleLive = MutableLiveData<Int>()
    /**
     * Null until getDisableUserChatStatus or a chat broadcast sets it. checkTextDisabled treats
     * null as disabled.
     */
    val disableChatLive = MutableLiveData<Boolean>()

    /**
     * Filled by listenBroad. unsubscribeAll walks it when the ViewModel is cleared.
     */
    private val subscriptionList by lazy {
        mutableListOf<ISubscription>()
    }

    //用户欢迎成员是否成功
    private val welcomeFlow = MutableSharedFlow<Pair<Long, Boolean>>()

    /**
     * Push subscriptions are dropped before the cache pool is reset, so broadcasts stop feeding
     * the pool first. exitGroup receives the empty id if initGroupId never ran.
     */
    override fun onCleared() {
        super.onCleared()
        unsubscribeAll()
        CurGroupChatDataCachePool.reset()
        GroupChatRepository.exitGroup(groupId)
        heartBeatTask.cancel()
        timer.cancel()
        loadMsgJob?.cancel()
    }

    /**
     * Returns false when there is no active network; a connecting network counts as connected. The
     * error flag uses postValue, so this can be called off the main thread, as sendImageMsg does
     * from the IO dispatcher.
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            (VoiceGroupManager.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        val network = connectivityManager.activeNetworkInfo
        val isConnected = network?.isConnectedOrConnecting ?: false
        if (!isConnected) {
            netErrorLive.postValue(true)
        }
        return isConnected
    }

    /**
     * On the first call only, posts the cache pool's selected member as a UserInfoEvent with role
     * AlphaLevels.levelMax. With no selected member it posts uid 0 and empty name and avatar.
     * Every call then raises loading and pending with .value, so it must run on the main thread.
     */
    fun onEnterChat() {
        if (firstLoad) {
            val selectedMember = CurGroupChatDataCachePool.findSelectedMember()
            Sly.post(
                UserInfoEvent(
                    selectedMember?.uid ?: 0L,
                    selectedMember?.name ?: "",
                    selectedMember?.avatar ?: "",
                    roleId = AlphaLevels.levelMax
                )
            )
            firstLoad = false
        }
        showLoading()
        pendingLive.value = true
    }

    /**
     * A cached true skips the query. Otherwise every call queries again, and block runs on the
     * main thread only if the account is bound. bindMobileLive is raised only when a block is
     * passed and the query finds the account not bound.
     */
    fun isBindMobile(block: (() -> Unit)? = null) {
        if (bindMobile) {
            block?.invoke()
            return
        }
        // The result is handled on Main, where bindMobile and bindMobileLive are written. A false
        // result is not cached, so the next call queries again.
        GroupChatRepository.queryBindMobile { isBind ->
            viewModelScope.launch(Dispatchers.Main) {
                bindMobile = isBind
                if (isBind) {
                    block?.invoke()
                } else if (block != null) {
                    bindMobileLive.value = true
                }
            }
        }
    }


    /**
     * Timer.schedule with a period runs at a fixed delay. The first beat comes 30 000 ms after
     * entering the group, then one every 30 000 ms until onCleared cancels it.
     */
    private fun startHeartBeat() {
        Logger2.info(TAG, "startHeartBeat")
        timer.schedule(heartBeatTask, 30 * 1000L, 30 * 1000L)
    }

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a repeated call reuses them.
     * distinctUntilChanged skips a re-emitted identical PagingData. collectLatest abandons
     * handling of an older value when a newer one arrives. The collection runs on Main, the
     * default dispatcher of viewModelScope.
     */
    fun loadMsgData() {
        Logger2.info(TAG, "loadMsgData $groupId,${VoiceGroupManager.getLoginUid()}")
        loadMsgJob?.cancel()
        loadMsgJob = viewModelScope.launch {
            HummerRepository.getMsgsWithUser(groupId)
                .cachedIn(viewModelScope)
                .distinctUntilChanged()
                .collectLatest { pagingData ->
                    pagingLive.value = pagingData
                    loadingLive.value = false
                }
        }
    }

    fun showEmpty() {
        emptyLive.value = true
    }

    fun showLoading() {
        loadingLive.value = true
    }

    /**
     * Passes the showContent/content pair three times in a row. What each position means is
     * decided inside HummerRepository.sendRichTextMsg.
     */
    fun sendTextMsg(showContent: String, content: String) {
        HummerRepository.sendRichTextMsg(
            groupId, showContent, content, showContent, content, showContent, content
        )
    }

    /**
     * Compares against userInfo.uid. It returns false for anyone not yet in members, and members
     * is empty until loadAllUser or join broadcasts fill it.
     */
    fun isMember(uid: Long) = members.any { it.userInfo.uid == uid }

    /**
     * Called once, from initGroupId. The chat enable and disable broadcasts are filtered only by
     * whether the login uid is in uidList, not by group. Join, leave and role updates are ignored
     * unless they carry this groupId.
     */
    private fun listenBroad() {
        subscriptionList += PushManager.subscribeEnableUserChat { broadcast ->
            Logger2.info(TAG, "enableUserChatBroadcast $broadcast")
            // Each entry in uidList that equals the login uid posts false again, so a duplicated
            // uid posts the same value twice.
            broadcast.uidList.forEach {
                if (it == VoiceGroupManager.getLoginUid()) {
                    disableChatLive.postValue(false)
                }
            }
        }
        subscriptionList += PushManager.subscribeDisableUserChat { broadcast ->
            Logger2.info(TAG, "disableUserChatBroadcast $broadcast")
            broadcast.uidList.forEach {
                if (it == VoiceGroupManager.getLoginUid()) {
                    disableChatLive.postValue(true)
                }
            }
        }
        subscriptionList += PushManager.subscribeJoinGroup { broadCast ->
            if (broadCast.groupId != groupId) {
                return@subscribeJoinGroup
            }
            Logger2.info(TAG, "joinGroupBroadcast $broadCast")
            // Member info arrives asynchronously. A null reply changes nothing; otherwise the
            // member is appended, the cache pool gets a copied snapshot, and the count becomes the
            // list size.
            GroupChatRepository.getFamilyMemberInfo(broadCast.uid) {
                if (it != null) {
                    members.add(it)
                    CurGroupChatDataCachePool.updateUsers(members.toList())
                    memberCountLive.postValue(members.size)
                }
            }

        }
        subscriptionList += PushManager.subscribeLeaveGroup { broadCast ->
            if (broadCast.groupId != groupId) {
                return@subscribeLeaveGroup
            }
            Logger2.info(TAG, "leaveGroupBroadcast $broadCast")
            // Removes the first entry with that uid. The cache pool and the count are published
            // again even when no entry matched.
            val member = members.firstOrNull { it.userInfo.uid == broadCast.uid }
            member?.let {
                members.remove(it)
            }
            CurGroupChatDataCachePool.updateUsers(members.toList())
            memberCountLive.postValue(members.size)
        }
        subscriptionList += PushManager.subscribeUserRoleUpdate { broadCast ->
            if (broadCast.groupId != groupId) {
                return@subscribeUserRoleUpdate
            }
            Logger2.info(TAG, "userRoleUpdateBroadcast $broadCast")
            // Only replaces an existing entry, at the same index. If the uid is not in members,
            // the fetched info is dropped and no member is added.
            GroupChatRepository.getFamilyMemberInfo(broadCast.uid) { newMember ->
                newMember?.let {
                    val member = members.find { member ->
                        member.userInfo.uid == broadCast.uid
                    }
                    member?.let { oldMember ->
                        members[members.indexOf(oldMember)] = it
                        CurGroupChatDataCachePool.updateUsers(members.toList())
                    }
                }
            }
        }
        //修改了用户头饰
        subscriptionList += PushManager.subscribeUserHeadgearChange { userHeadgearChange ->
            Logger2.info(TAG, "userHeadgearChange $userHeadgearChange")
            // The reply's uid is checked against the broadcast userId before the profile is
            // stored, so a reply about another user is ignored. The medal handler below follows
            // the same rule.
            GroupChatRepository.getFamilyMemberInfo(userHeadgearChange.userId) {
                if (it != null && it.userInfo.uid == userHeadgearChange.userId) {
                    HummerRepository.insertUsers(arrayListOf(UserProfile.fromFamilyMemberInfo(it)))
                }
            }
        }
        // These subscribe calls may return null, and in that case nothing is stored for them.
        PushManager.subscribeSendRedPacket()?.let {
            subscriptionList += it
        }
        PushManager.subscribeRedPacketNoneLeft()?.let {
            subscriptionList += it
        }

        //用户勋章变化
        subscriptionList += PushManager.subscribeUserMedalChange { userMedalChange ->
            Logger2.info(TAG, "userMedalChange $userMedalChange")
            GroupChatRepository.getFamilyMemberInfo(userMedalChange.userId) {
                if (it != null && it.userInfo.uid == userMedalChange.userId) {
                    HummerRepository.insertUsers(arrayListOf(UserProfile.fromFamilyMemberInfo(it)))
                }
            }
        }

    }

    /**
     * Matches on groupUserInfo.uid, while isMember uses userInfo.uid. Returns null when no member
     * matches or the member has no groupUserInfo.
     */
    fun getMemberRoleId(uid: Long): Int? {
        val member = members.find {
            it.groupUserInfo?.uid == uid
        }
        return member?.groupUserInfo?.roleId
    }


    /**
     * Shows the same toast both when the uid is not in members and when the context is not an
     * AppCompatActivity. If no IFamilyCall service is registered, nothing opens.
     */
    fun openUserCard(context: Context, uid: Long, pageSource: String?, reportSource: String?) {
        if (!isMember(uid) || !(context is AppCompatActivity)) {
            ToastUtil.showToast("该成员已退群，无法查看ta的资料")
            return
        }
        val familyCall = Axis.getService(IFamilyCall::class.java)
        familyCall?.openUserCardInfo(context, uid, pageSource, reportSource, groupId)
    }

    //mention 发消息
    fun sendMentionMsg(
        text: String,
        map: Map<String, Long>,
        imageIndex: List<Int>?
    ) {
        // The uid map is serialized to JSON under "atUidMap". The text has its mention markers
        // stripped using the same map and imageIndex before it is sent. The ext map is copied into
        // a HashMap for sendTextMsg.
        val ext = mutableMapOf<String, String>()
        val mapInfo = GsonUtil.gson.toJson(map)
        ext.put("atUidMap", mapInfo)
        val currentText = MentionTextManager.stripMentionMarkers(text, map, imageIndex)
        HummerRepository.sendTextMsg(groupId, currentText, HashMap(ext))
    }

    fun sendExtTextMsg(text: String, ext: HashMap<String, String> = HashMap()) {
        HummerRepository.sendTextMsg(groupId, text, ext)
    }

    /**
     * With no status known yet, disableChatLive is null and the method returns true and shows the
     * hint. Sending text stays blocked until getDisableUserChatStatus or a broadcast sets false.
     */
    fun checkTextDisabled(): Boolean {
        val disable = disableChatLive.value ?: true
        if (disable) {
            ToastUtils.show(VoiceGroupManager.getAppContext().getString(R.string.groupchat_disable_text_hint))
        }
        return disable
    }

    /**
     * Each stored subscription is unsubscribed every time this runs; the list is kept afterwards.
     */
    fun unsubscribeAll() {
        subscriptionList.forEach { it.unsubscribe() }
    }

    /**
     * Only the first call counts, and later calls with another id are ignored. groupId is set
     * before getFamilyMemberInfo, enterGroup and the heartbeat, because each of them reads it.
     */
    fun initGroupId(groupId: String) {
        if (groupInited) return
        Logger2.info(TAG, "initGroupId,$groupId")
        this.groupInited = true
        this@GroupChatViewModel.groupId = groupId
        CurGroupChatDataCachePool.enterGroupChat(groupId)
        getFamilyMemberInfo()
        SmileFace.initMaps()
        GroupChatRepository.enterGroup(this@GroupChatViewModel.groupId)
        startHeartBeat()
        listenBroad()
    }

    /**
     * The report handler runs on the IO dispatcher. Its result is not observed here.
     */
    fun reportGroupMsg(msg: ChatMessage) {
        viewModelScope.launch(Dispatchers.IO) {
            ReportGroupMsgHandler(msg).execute()
        }
    }


    /**
     * 欢迎
     */
    fun clickWelcomeSomeone(someoneUid: Long, invoke: () -> Unit) {
        // A uid found in prefs returns without calling invoke. Otherwise the uid is stored, invoke
        // runs, and the pair is emitted. MutableSharedFlow() has no replay, so only collectors
        // active at that moment, from bindAlreadyWelcomeSomeone, receive it.
        viewModelScope.launch {
            val alreadyWelcome = isAlreadyWelcomeSomeone(someoneUid)
            if (alreadyWelcome) {
                Logger2.debug(TAG, "isAlreadyWelcomeSomeone:$someoneUid")
                return@launch
            }
            welcomeSomeone(someoneUid)
            invoke()
            welcomeFlow.emit(Pair(someoneUid, true))
        }
    }

    /**
     * 欢迎
     */
    fun bindAlreadyWelcomeSomeone(someoneUid: Long, invoke: (Pair<Long, Boolean>) -> Unit) {
        // invoke runs once right away with the stored state. If the uid is not welcomed yet, it
        // waits for the first emission for that uid, calls invoke again with (uid, true), and then
        // stops. The wait ends early if viewModelScope is cancelled.
        viewModelScope.launch {
            val alreadyWelcome = isAlreadyWelcomeSomeone(someoneUid)
            invoke(Pair(someoneUid, alreadyWelcome))
            if (alreadyWelcome) {
                return@launch
            }
            welcomeFlow
                .filter { it.first == someoneUid }
                .take(1)
                .collect { value ->
                    launch { invoke(value) }
                }
        }
    }

    /**
     * 更新新用户新手标签，是否有资格申请小管家或成为小管家
     */
    fun getFamilyMemberInfo() {
        // Fetched for the login uid in this groupId. When the reply or its familyBizMemberInfo is
        // null, GroupState keeps its previous flags. Otherwise isNewUser goes into isReady,
        // isReceptionist into isInited, and canApplyAddMentor into isConnected.
        viewModelScope.launch {
            val userinfo = GroupDetailRpcManager.getFamilyMemberInfo(
                VoiceGroupManager.getLoginUid(), groupId
            )
            val bizMemberInfo = userinfo?.familyBizMemberInfo ?: return@launch
            GroupState.isReady = bizMemberInfo.isNewUser
            GroupState.isInited = bizMemberInfo.isReceptionist
            GroupState.isConnected = bizMemberInfo.canApplyAddMentor
            Logger2.info(
                TAG,
                "isNewUser=${bizMemberInfo.isNewUser} isReceptionist=${bizMemberInfo.isReceptionist} canApplyMentor=${bizMemberInfo.canApplyAddMentor}"
            )
        }
    }

    /**
     * Refreshes the same GroupState flags by calling getFamilyMemberInfo, which launches its own
     * coroutine.
     */
    fun onMentorSuccess(uid: Long) {
        viewModelScope.launch {
            Logger2.info(TAG, "onMentorSuccess $uid")
            getFamilyMemberInfo()
        }
    }

    /**
     * 批量查询用户业务信息
     */
    fun queryBizUserInfo(
        targetUidList: List<Long>,
        callback: Function1<Map<Long, FamilySvcAggregation.BizUserInfo>, Unit>
    ) {
        GroupChatRepository.batchGetBizUserInfo(targetUidList, callback)
    }

    /**
     * 发图片消息
     */
    fun sendImageMsg(
        context: Context, imagePath: String, width: Int, height: Int, isFlashPickChecked: Boolean
    ) {
        // Runs on IO. It stops with a toast when there is no network or the file is missing. The
        // image is compressed with BitmapUtil2 using the value 2000. If the caller's width or
        // height is below 1 (for example 0×800), both are read from the compressed file's header;
        // inJustDecodeBounds decodes no pixels, and -1 is returned if the file cannot be decoded.
        // The message is created before the upload, and the upload callback only logs.
        viewModelScope.launch(Dispatchers.IO) {
            if (!isNetworkConnected()) {
                ToastUtil.showToastById(R.string.groupchat_chat_net_error)
                return@launch
            }
            val file = File(imagePath)
            if (!file.exists()) {
                ToastUtil.showToastById(R.string.groupchat_chat_pic_no_exist)
                return@launch
            }
            var w = width
            var h = height
            val compressPath = BitmapUtil2.compressImage(imagePath, 2000)
            if (w < 1 || h < 1) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(compressPath, options)
                w = options.outWidth
                h = options.outHeight
            }
            Logger2.info(TAG, "start upload pic")
            val message = if (isFlashPickChecked) {
                HummerRepository.createFlashPicMsg(
                    groupId, compressPath, w, h, true
                )
            } else {
                HummerRepository.sendImageMsg(
                    groupId, compressPath, w, h, true
                )
            }
            GroupChatRepository.uploadImage(context, compressPath) { result, _ ->
                Logger2.info(TAG, "upload pic result:$result isFlashPickChecked:$isFlashPickChecked msg:$message")
            }
        }
    }

    /**
     * Does nothing when no session exists for groupId. atMe and the red-packet flag are cleared
     * along with unread. The owner uid becomes the cache pool's selected uid, and the family info
     * is fetched afterwards.
     */
    fun loadSessionData() {
        viewModelScope.launch(Dispatchers.IO) {
            val session = HummerRepository.getSessionByChannel(groupId) ?: return@launch
            Logger2.info(TAG, "loadSessionData $session")
            // More than 10 unread is recorded in unreadCount before being cleared: 25 records 25,
            // while 10 records nothing. The cleared session is then saved so it reads as seen.
            if (session.unread > 10) {
                unreadCount = session.unread
            }
            session.unread = 0
            session.atMe = false
            session.isRedPacketMsg = false
            sessionLive.postValue(session)
            HummerRepository.updateSession(session)
            CurGroupChatDataCachePool.selectedUid = session.ownerUid
            GroupChatRepository.getFamilyInfo(groupId) { _, familyInfo ->
                familyInfoLive.postValue(familyInfo)
                Logger2.info(TAG, "getFamilyInfo ${session.ownerUid}")
            }
        }
    }

    // 全部成员信息
    fun loadAllUser() {
        // Users are saved to HummerRepository first. members is then replaced wholesale, not
        // merged, and the cache pool receives a copy.
        Logger2.info(TAG, "loadAllUser")
        GroupChatRepository.fetchAllFamilyMembers { familyMembers ->
            HummerRepository.insertUsers(
                familyMembers.map { UserProfile.fromFamilyMemberInfo(it) }.toMutableList() as ArrayList<UserProfile>
            )
            members.clear()
            members.addAll(familyMembers)
            CurGroupChatDataCachePool.updateUsers(members.toList())
        }
    }

    /**
     * Reads the list that welcomeSomeone writes. With no stored string the answer is false. Any
     * entry equal to the uid's decimal string counts, so uid 42 matches "42".
     */
    private suspend fun isAlreadyWelcomeSomeone(someoneUid: Long): Boolean {
        val str = CommonPrefs.getOrCreate()?.getString(keyWelcomeSomeoneSuc)
        if (str != null) {
            val listType =
                object : TypeToken<List<String>>() {}.type
            val values = GsonUtil.gson.fromJson<List<String>>(str, listType)
            return values?.contains(someoneUid.toString()) ?: false
        }
        return false
    }

    /**
     * 持久化已欢迎过的用户uid
     */
    private suspend fun welcomeSomeone(someoneUid: Long) {
        // The stored list holds one "GID#<group id>" entry and then uid strings. An empty or
        // unparseable value starts a new list. The group comes from
        // VoiceGroupManager.getGroupId(). For example, ["GID#a","7"] plus uid 9 gives
        // ["GID#a","7","9"] in group a, but ["GID#b","9"] in group b.
        val str = CommonPrefs.getOrCreate()?.getString(keyWelcomeSomeoneSuc) ?: ""
        val logs = if (TextUtils.isEmpty(str)) {
            ArrayList<String>()
        } else {
            runCatching {
                val listType = object : TypeToken<List<String>>() {}.type
                GsonUtil.gson.fromJson<ArrayList<String>>(str, listType)
            }.getOrNull() ?: ArrayList()
        }
        // 记录所属群id，群变化时重置已欢迎列表
        val gid = logs.find { it.contains("GID#") }?.split("GID#")?.last()
        if (TextUtils.isEmpty(gid)) {
            logs.clear()
            logs.add("GID#${VoiceGroupManager.getGroupId()}")
        } else {
            if (gid != VoiceGroupManager.getGroupId()) {
                logs.clear()
                logs.add("GID#${VoiceGroupManager.getGroupId()}")
            }
        }
        logs.add(someoneUid.toString())
        // A write failure is logged and not rethrown, so the caller still goes on to invoke and
        // emit.
        runCatching {
            val json = GsonUtil.gson.toJson(logs)
            if (json != null) {
                CommonPrefs.getOrCreate()?.putString(keyWelcomeSomeoneSuc, json)
            }
        }.onFailure { e ->
            Logger2.errorFormatWithThrowable(
                TAG,
                "welcomeSomeoneSuc $someoneUid err:",
                e
            )
        }
        Logger2.debug(TAG, "welcomeSomeoneSuc:$someoneUid")
    }

    /**
     * Does nothing if no IGroupNavigationService is registered.
     */
    fun openGroupDetail(context: Context) {
        val serviceImpl =
            Axis.getService<IGroupNavigationService>(IGroupNavigationService::class.java)
        serviceImpl?.toGroupDetailActivity(
            context, groupId
        )
    }

    /**
     * Wrapping the call in a flow sends its exceptions to catch, where they are logged. The config
     * itself is only logged here.
     */
    fun getMasterConfig() {
        viewModelScope.launch {
            flow {
                emit(ConfigManager.getMasterConfig())
            }.catch {
                Logger2.errorFormatWithThrowable("GroupChatViewModel", "getMasterConfig err:", it)
            }.collect { config ->
                Logger2.info(TAG, "getMasterConfig $config")
            }
        }
    }



    /**
     * 获取群禁言成员状态
     */
    fun getDisableUserChatStatus() {
        // Queries with VoiceGroupManager.getGroupId(), not this.groupId. The result is set with
        // .value on Main, which replaces any state a broadcast set earlier.
        viewModelScope.launch {
            val disableUserChatStatus =
                MemberRpcManager.getDisableUserChatStatus(VoiceGroupManager.getGroupId())
            disableChatLive.value = disableUserChatStatus
        }
    }

    companion object {
        /**
         * Prefs key under which welcomeSomeone stores the JSON list of welcomed uids.
         */
        val keyWelcomeSomeoneSuc: String by lazy { "keyWelcomeSomeoneSuc" }

        /** Prefs key of the group the user last had open; cleared when that group is gone. */
        const val CURRENT_GROUP_KEY = "currentGroupKey"
    }

}
