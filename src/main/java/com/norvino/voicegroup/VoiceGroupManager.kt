/*
 * Holds process-wide settings for the voice group feature and drives the HMR session around app
 * login and logout. init must run first: it stores the context, app id, biz type and RPC service,
 * and hands the service to VoiceGroupService. If asked, it also sets up HMR with a state listener
 * that creates or destroys the group chat channel as the state becomes Opened or Closed.
 * onAppLogin records the uid and opens HMR through realOpen, closing an open session first, and
 * logout closes it. The request builders stamp bizType, appName and a group id onto outgoing
 * requests.
 */
package com.norvino.voicegroup

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.duowan.voice.family.protocol.svc.FamilySvcCommon
import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.model.option.HummerOptions
import com.syroren.im.model.option.TokenType
import com.syroren.im.service.ChatService
import com.irpcservice.IRPCService
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.apply.ApplyRepository
import com.norvino.voicegroup.chat.ChannelConnectManager
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.service.VoiceGroupService
import com.norvino.voicegroup.squaregroup.SquareRepository
import com.yy.spf.ClientSpfCommon
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.toast.ToastUtil

@SuppressLint("StaticFieldLeak")
object VoiceGroupManager {
    private const val TAG = "AthVGroup"

    private const val KEY_LAST_LOGIN_UID = "KEY_LAST_LOGIN_UID"

    /**
     * Sent as the package name in every request built here. A null value becomes an empty string.
     */
    var appName: String? = null

    /**
     * Stamped onto every request built here. It stays 1 unless init replaces it.
     */
    var bizType: Int = 1

    private var appId = 0L

    private var loginUid = 0L

    /**
     * Set only by initHummer. While it is false, onAppLogin and logout never touch HMR.
     */
    private var hummerInitialized = false

    var extraParam: String? = null

    private var rpcService: IRPCService? = null

    private var appContext: Context? = null

    /**
     * Counts startSdk failures in the current open attempt. It is reset to 0 before a fresh open
     * from onAppLogin and before logout closes the session.
     */
    private var retryCount = 0

    fun init(
        context: Context,
        appId: Long,
        bizType : Int,
        service: IRPCService,
        extraParam: String?,
        initHummer: Boolean,
        appName: String
    ) {
        appContext = context
        this.rpcService = service
        this.appId = appId
        this.bizType = bizType
        this.extraParam = extraParam
        this.appName = appName
        Logger2.info(TAG, "init appId : $appId")
        // The non-null assertion holds here because rpcService was just assigned from a non-null
        // parameter.
        VoiceGroupService.attachService(this.rpcService!!)

        // When initHummer is false, no HMR state listener is registered, so the channel setup and
        // teardown below are never triggered from here.
        if (initHummer) {
            initHummer(service)
        }
    }

    private fun initHummer(rpcService: IRPCService) {
        Logger2.info(TAG, "init hummer")
        hummerInitialized = true
        val options = HummerOptions().apply {
            setTokenType(TokenType.NEW_UDB_TOKEN)
        }
        // The options are applied before HMR.init so that the token type is already set when init
        // runs.
        HMR.setOptions(options)
        // Hummer init & setup log-callback
        HMR.init(getAppContext(), appId, rpcService)
        HMR.setLogCallback { level: HMR.HMRLogLevel, msg: String ->
            onHummerLog(
                level,
                msg
            )
        }

        //Hummer state change listener
        HMR.addStateListener(object : HMR.StateListener {
            override fun onUpdateHummerState(fromState: HMR.State?, toState: HMR.State?) {
                Logger2.info(TAG, "onUpdateHummerState = fromState$fromState toState:$toState")
                // Opened leads to initGroupChatChannel and Closed leads to
                // destroyGroupChatChannel; every other state only logs. If Axis has no
                // IGroupChatConfigureService, both calls are skipped.
                if (toState === HMR.State.Opened) {
                    val updateService = Axis.getService(IGroupChatConfigureService::class.java)
                    updateService?.initGroupChatChannel()
                } else if (toState === HMR.State.Closed) {
                    val updateService = Axis.getService(IGroupChatConfigureService::class.java)
                    updateService?.destroyGroupChatChannel()
                }
            }
        })
    }


    fun onAppLogin(uid: Long, region: String, authOtp: String) {
        Logger2.info(TAG, "onAppLogin uid：$uid")
        // 当作有效数据保存
        loginUid = uid
        // A uid of 0 is kept in memory but not persisted, because saveLastLoginUid stores only
        // positive values. getLoginUid then falls back to the cached uid.
        saveLastLoginUid(uid)
        Axis.getService(IFamilyCall::class.java)?.initFamilyPropsList()
        if (hummerInitialized) {
            // This zero check guards only the opening of HMR. The uid has already been stored and
            // the family props call has already run.
            if (uid == 0L) {
                Logger2.info(TAG, "login uid invalid 0")
                return
            }

            // When the session is Opened, it is closed first, and realOpen runs only after a
            // successful close; a failed close leaves it closed. When the session is Opening, the
            // method returns without starting a second open.
            if (HMR.getState() == HMR.State.Opened || HMR.getState() == HMR.State.Opening) {
                if (HMR.getState() == HMR.State.Opened) {
                    HMR.close(object : HMR.Completion {
                        override fun onFailed(error: Error?) {
                            Logger2.info(TAG, "HMR.close onFailed: $error")
                        }

                        override fun onSuccess() {
                            Logger2.info(TAG, "HMR.close onSuccess")
                            realOpen(uid, region, authOtp)
                        }
                    })
                }
                return
            }
            retryCount = 0
            realOpen(uid, region, authOtp)
        }

    }

    fun logout() {
        if (hummerInitialized) {
            // This early return also skips the repository resets at the end of the method.
            if (HMR.getState() === HMR.State.Closed || HMR.getState() === HMR.State.Closing) {
                Logger2.info(TAG, "HMR already logout")
                return
            }
            retryCount = 0
            // The close is only requested here. Its result is logged, and the resets below run
            // without waiting for it.
            HMR.close(object : HMR.Completion {
                override fun onFailed(error: Error?) {
                    Logger2.info(TAG, "HMR.close onFailed: $error")
                }

                override fun onSuccess() {
                    Logger2.info(TAG, "HMR.close onSuccess")
                }
            })
        }
        SquareRepository.resetZipSqureData()
        ApplyRepository.resetApplyNum()
    }

    fun getGroupId(): String? {
        // 优先从已加入的频道列表中获取
        val channelId = ChannelConnectManager.getFirstJoinedChannelId()
        if (!TextUtils.isEmpty(channelId)) {
            return channelId
        }
        val currentChannelId = CurGroupChatDataCachePool.currentChannelId
        if (!TextUtils.isEmpty(currentChannelId)) {
            Logger2.info(TAG, "getGroupId from cache $currentChannelId")
            return currentChannelId
        } else {
            val recoverGroupId = CurGroupChatDataCachePool.recoverGroupId
            if (!TextUtils.isEmpty(recoverGroupId)) {
                Logger2.info(TAG, "getGroupId from recoverGroupId $recoverGroupId")
                return recoverGroupId
            }
        }
       // Reached only when all three sources are empty, so this returns the first lookup's null or
       // empty value.
       return channelId
    }

    fun getLoginUid(): Long {
        // The in-memory uid wins only when it is positive. Otherwise the persisted uid is read, or
        // 0 when none is found.
        if (loginUid > 0) {
            return loginUid
        }
        return getCachedLoginUid()
    }

    fun buildBaseReq(): FamilySvcCommon.BaseReq {
        // All four builders set the same biz type and package name. These two take the group id
        // from getGroupId, and the other two take it as a parameter. A null or empty id leaves the
        // group field unset.
        val builder = FamilySvcCommon.BaseReq.newBuilder().setBizType(bizType).setPackageName(appName?:"")
        val groupId = getGroupId()
        if (!groupId.isNullOrEmpty()) {
            builder.setGroupId(groupId)
        }
        return builder.build()
    }

    fun buildBaseReqForGroup(groupId: String?): FamilySvcCommon.BaseReq {
        val builder = FamilySvcCommon.BaseReq.newBuilder().setBizType(bizType).setPackageName(appName?:"")
        if (!groupId.isNullOrEmpty()) {
            builder.setGroupId(groupId)
        }
        return builder.build()
    }

    fun buildSpfRequest(groupId: String?): ClientSpfCommon.BaseReq2 {
        // Same fields as the BaseReq builders, but set through the BaseReq2 setters of
        // ClientSpfCommon.
        val builder = ClientSpfCommon.BaseReq2.newBuilder().setBizType2(bizType).setPackageName2(appName?:"")
        if (!groupId.isNullOrEmpty()) {
            builder.setGroupId2(groupId)
        }
        return builder.build()
    }

    fun buildSpfRequestForCurrentGroup(): ClientSpfCommon.BaseReq2 {
        val builder = ClientSpfCommon.BaseReq2.newBuilder().setBizType2(bizType).setPackageName2(appName?:"")
        val groupId = getGroupId()
        if (!groupId.isNullOrEmpty()) {
            builder.setGroupId2(groupId)
        }
        return builder.build()
    }

    fun realOpen(uid: Long, region: String, authOtp: String) {
        Logger2.info(TAG, "realOpen uid：$uid")
        // Each failure retries with the same arguments while retryCount is below 3. That allows up
        // to four attempts in total: failures seen at counts 0, 1 and 2 retry, and the failure at
        // count 3 shows the toast instead.
        HMR.startSdk(uid, region, object : HMR.Completion {
            override fun onFailed(error: Error?) {
                Logger2.error(TAG, "startSDK onFailed: $error")
                if (retryCount < 3) {
                    retryCount++
                    realOpen(uid, region, authOtp)
                } else {
                    ToastUtil.showToast("login error")
                }
            }

            override fun onSuccess() {
                Logger2.info(TAG, "startSDK onSuccess")

                // Message receiving starts only after startSdk succeeds. If it fails, the failure
                // is only logged and never retried.
                HMR.getService(ChatService::class.java).startReceiveIMMessage(object :
                    HMR.Completion {
                    override fun onFailed(error: Error?) {
                        Logger2.error(TAG, "startReceiveIMMessage onFailed $error")
                    }

                    override fun onSuccess() {
                        Logger2.info(TAG, "startReceiveIMMessage onSuccess")
                    }
                })
            }
        })
    }

    /**
     * The level is ignored, so every HMR message is logged at info level.
     */
    private fun onHummerLog(level: HMR.HMRLogLevel?, msg: String) {
        Logger2.info(TAG, msg)
    }

    fun saveLastLoginUid(uid: Long) {
        // Non-positive uids are skipped, so an earlier cached uid survives them.
        if (uid > 0) {
            CommonPrefs.getOrCreate()?.putLong(KEY_LAST_LOGIN_UID, uid)
            Logger2.info(TAG, "safeLastLoginUser:$uid")
        }
    }

    fun getCachedLoginUid(): Long {
        // Returns 0 when nothing was saved or when CommonPrefs.getOrCreate returns null.
        return CommonPrefs.getOrCreate()?.getLong(KEY_LAST_LOGIN_UID, 0) ?: 0
    }

    fun getAppContext(): Context {
        // Falls back to the global application context when init has not yet stored one.
        return appContext ?: AppContextUtil.getAppContext()
    }
}
