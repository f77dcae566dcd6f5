/*
 * Schedules and queues promotional video dialogs for the current user, using config-driven delays,
 * per-user preference timestamps and server checks. start() registers for unicast events and, for
 * male users only, launches two timers inside a single parent job; each timer checks eligibility,
 * asks VideoMatchRepository whether to pop, and on the main thread enqueues a dialog task into
 * QueueManager against the top BaseActivity. The free-match dialog can also be triggered by a
 * server unicast, and ShowVideoInviteDialog is a callback that other code invokes with a
 * match-info response. destroy() cancels the timers and unsubscribes, so it pairs with start().
 */
package com.dorvarex.velsanor.home.utils

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.HomeConfigBean
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.home.data.config.FreeQuickVideoMatchConfig
import com.dorvarex.velsanor.home.data.config.VideoQuickInvitedUserInfo
import com.dorvarex.velsanor.home.dialogs.FreeQuickVideoMatchDialog
import com.dorvarex.velsanor.home.dialogs.LocalVideoInviteDialog
import com.dorvarex.velsanor.home.dialogs.VideoQuickInvitedDialog
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.isIndexStateReady
import com.dorvarex.velsanor.home.videomatch.VideoMatchRepository
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import message.ServiceUnicastEvent
import app.profile.info.isCurrentUserMale
import scene2.SelfScene
import service.ServiceCenter
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.pref.CommonPref
import app.account.AccountManager

object DialogTimingShowTrigger {
    /**
     * Parent coroutine of both delayed timers; cancelling it also cancels the two child launches,
     * since they run in its scope.
     */
    private var job: Job? = null

    /**
     * Does nothing in audit status, so neither the timers nor the unicast subscription exist in
     * that state.
     */
    fun start() {
        if (DataConfigManager.isAuditStatus()) {
            Logger2.info(TAG, "is audit status return")
            return
        }
        Logger2.info(TAG, "start")
        // Registers this object so the @MessageBinding handler below receives ServiceUnicastEvent
        // until destroy() unsubscribes it.
        Sly.subscribe(this)
        // Cancels any previous timers so a repeated start() does not leave two schedules pending.
        job?.cancel()
        // 获取配置中的时间
        // 如果是女生，不走后续逻辑
        // 如果当前时间已经展示过新增会员视频优惠弹窗 或者 视频速配会员邀请弹窗，不走后续逻辑
        job = GlobalScope.launch {
            delay(700)
            Logger2.info(TAG, "initWaitingDialogs gender: ${isCurrentUserMale()}")
            if (isCurrentUserMale()) {
                // Delay in seconds; falls back to 0 when the config object is missing, so the
                // free-match check runs right after the initial 700 ms wait.
                val freeQuickVideoMatchTime =
                    AppConfigV2.getConfig(
                        AppConfigKey.FREE_QUICK_VIDEO_MATCH_TIME,
                        FreeQuickVideoMatchConfig::class.java
                    )?.newLoginFreeVideoTimeRequest ?: 0
                val videoQuickMatchInvitedTime =
                    AppConfigV2.getInt(
                        AppConfigKey.VIDEO_QUICK_MATCH_INVITED_TIME
                    )
                Logger2.info(
                    TAG,
                    "freeQuickVideoMatchTime $freeQuickVideoMatchTime videoQuickMatchInvitedTime $videoQuickMatchInvitedTime"
                )
                // Both timers run concurrently from the same moment; for example, configs of 30
                // and 120 give checks at about 30.7 s and 120.7 s after start().
                launch {
                    delay(freeQuickVideoMatchTime * 1000L)
                    showFreeQuickVideoMatchDialog()
                }
                launch {
                    delay(videoQuickMatchInvitedTime * 1000L)
                    showVideoQuickInvitedDialog()
                }
            }
        }
    }

    /**
     * Applies the once-per-day rule, then queues the dialog; reached from both the timer path and
     * the unicast path.
     */
    private fun displayFreeQuickVideoMatchDialog() {
        Logger2.info(TAG, "displayFreeQuickVideoMatchDialog")
        // 判断是否是今天第一次弹，今天已经弹过则不再弹
        if (!isFreeQuickDialogNotShownToday()) {
            return
        }
        val activity = ActivityStack.getTopActivity()
        if (activity != null) {
            // 把本次展示时间记录到本地
            val key = String.format(DIALOG_LAST_SHOW_KEY, AccountManager.getCurrentUserId().toString())
            // Timestamp is saved when the dialog is queued, not when it actually appears, so a
            // queued but unshown dialog still counts for today.
            CommonPref.instance().putLong(key, System.currentTimeMillis())
            (activity as? BaseActivity)?.lifecycleScope?.launch(
                Dispatchers.Main
            ) {
                val dialog = DialogTaskBuilder()
                    .dialog(FreeQuickVideoMatchDialog::class.java)
                    .scene(SelfScene::class.java)
                    .condition {
                        !canShowFreeQuickVideoMatchDialog()
                    }
                    .priority(Priority.NORMAL)
                    .build()
                QueueManager.enqueue(dialog)
            }
        }
    }

    /**
     * 判断新增会员视频优惠弹窗今天是否还没有显示过
     */
    private fun isFreeQuickDialogNotShownToday(): Boolean {
        // Compares calendar dates, not elapsed time: shown at 23:50 yesterday allows another show
        // at 00:10 today. With no saved value the stored 0L formats to an epoch date, which
        // differs from today, so the first check returns true.
        val key = String.format(DIALOG_LAST_SHOW_KEY, AccountManager.getCurrentUserId().toString())
        val oldDate = DateUtils.formatDate(CommonPref.instance().getLong(key, 0L))
        val currentDate = DateUtils.formatDate(System.currentTimeMillis())
        Logger2.info(TAG, "oldDate $oldDate currentDate $currentDate")
        return oldDate != currentDate
    }

    /**
     * Local eligibility is checked before the network call so ineligible users never trigger
     * fetchFreePop.
     */
    private fun showFreeQuickVideoMatchDialog() {
        Logger2.info(TAG, "showFreeQuickVideoMatchDialog")
        if (!canShowFreeQuickVideoMatchDialog()) return
        VideoMatchRepository.fetchFreePop {
            Logger2.info(TAG, "showFreeQuickVideoMatchDialog resp ${it?.pop}")
            if (it?.pop.isTrueValue()) {
                displayFreeQuickVideoMatchDialog()
            }
        }
    }

    /**
     * Unlike the free-match path, this one writes no show timestamp here; its 24-hour gate reads
     * VIDEO_QUICK_LAST_SHOW_TIME_KEY.
     */
    private fun showVideoQuickInvitedDialog() {
        Logger2.info(TAG, "showVideoQuickInvitedDialog")
        if (!canShowVideoQuickInvitedDialog()) return
        VideoMatchRepository.fetchInviteMatchPop {
            Logger2.info(TAG, "showVideoQuickInvitedDialog resp ${it?.pop}")
            if (it?.pop.isTrueValue()) {
                val activity = ActivityStack.getTopActivity()
                if (activity != null && activity is BaseActivity) {
                    (activity as? BaseActivity)?.lifecycleScope?.launch(
                        Dispatchers.Main
                    ) {
                        // Stays empty when the response has no user list, so the dialog still
                        // receives an empty list rather than none.
                        var userList = arrayListOf<VideoQuickInvitedUserInfo>()
                        // The inner it is each response user; converts every entry into
                        // VideoQuickInvitedUserInfo with nickname, avatar, age and city.
                        it?.userList?.map {
                            VideoQuickInvitedUserInfo(
                                it.nickname,
                                it.avatar,
                                it.age,
                                it.city
                            )
                        }?.apply {
                            // Copied into an ArrayList because putParcelableArrayList requires
                            // that type.
                            userList = ArrayList(this)
                        }
                        val dialog = DialogTaskBuilder()
                            .dialog(VideoQuickInvitedDialog::class.java)
                            .args(Bundle().apply {
                                putParcelableArrayList("video_quick_user_info_key", userList)
                            })
                            .scene(SelfScene::class.java)
                            .condition {
                                !canShowVideoQuickInvitedDialog()
                            }
                            .priority(Priority.NORMAL)
                            .build()
                        QueueManager.enqueue(dialog)
                    }
                }
            }
        }
    }

    /**
     * 可以展示新增会员视频优惠弹窗
     * 不是青少年模式
     * 个性化推荐开关需要是打开的
     * 已经登录
     */
    private fun canShowFreeQuickVideoMatchDialog(): Boolean {
        // Both service lookups may be null; the result then depends on isTrueValue for a null
        // value.
        val isTeenagerMode = ServiceCenter.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrueValue()
        val openPersonalityRecommend = ServiceCenter.getService(IUserService::class.java)?.isOpenPersonalityRecommend().isTrueValue()
        Logger2.info(TAG, "maybeShowFreeQuickVideoMatchDialog isTeenagerMode $isTeenagerMode openPersonalityRecommend $openPersonalityRecommend")
        // All three must pass: not teen mode, personalised recommendation on, logged in.
        if (isTeenagerMode ||
            !openPersonalityRecommend ||
            !AccountManager.isLoggedIn()
        ) {
            return false
        }
        return true
    }

    /**
     * 可以展示视频速配邀请弹窗
     * 不是青少年模式
     * 个性化推荐开关需要是打开的
     * 已经登录
     * 还没有匹配的视频
     * 并且距离上次展示已超过24小时
     */
    private fun canShowVideoQuickInvitedDialog(): Boolean {
        val isTeenagerMode = ServiceCenter.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrueValue()
        val openPersonalityRecommend = ServiceCenter.getService(IUserService::class.java)?.isOpenPersonalityRecommend().isTrueValue()
        // Reads the current value of the matching state flow; a ready index state blocks the
        // dialog.
        val isMatching = ServiceCenter.getService(IVQMUserInfo::class.java)?.matchingStateFlow()?.value?.isIndexStateReady().isTrueValue()
        val compareVideoQuickLastShowTime = isVideoQuickShowTimeExpired()
        Logger2.info(TAG, "maybeShowVideoQuickInvitedDialog isTeenagerMode $isTeenagerMode openPersonalityRecommend $openPersonalityRecommend isMatching $isMatching compareVideoQuickLastShowTime $compareVideoQuickLastShowTime")
        // Any one failing check blocks the dialog; it is also reused as the queue condition when
        // the dialog is enqueued.
        if (isTeenagerMode ||
            !openPersonalityRecommend ||
            !AccountManager.isLoggedIn() ||
            !compareVideoQuickLastShowTime ||
            isMatching
        ) {
            return false
        }
        return true
    }

    /**
     * 判断视频速配邀请弹窗是否到达展示时间
     */
    private fun isVideoQuickShowTimeExpired(): Boolean {
        // Key is per user id, so switching accounts starts a fresh 24-hour window.
        val key = String.format(VIDEO_QUICK_LAST_SHOW_TIME_KEY, AccountManager.getCurrentUserId().toString())
        val ts = CommonPref.instance().getLong(key, 0L)
        if (ts == 0L) {
            return true
        }
        val elapsedTime = System.currentTimeMillis() - ts
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in Int; a timestamp 23 h old returns false,
        // 25 h old returns true.
        return elapsedTime >= 24 * 3600 * 1000
    }

    /**
     * Function object passed as a callback for a match-info response; a null response or a
     * payCharUid of 0 queues nothing.
     */
    object ShowVideoInviteDialog : (VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp?) -> Unit {
        override fun invoke(resp: VelsanorLiveplay.QueryOne2oneVideoMatchInfoResp?) {
            resp?.let {
                val payCharUid = it.payCharUid
                Logger2.info(TAG, "payCharUid $payCharUid")
                if (payCharUid == 0L) {
                    return
                }
                val activity = ActivityStack.getTopActivity()
                if (activity != null && activity is BaseActivity) {
                    (activity as? BaseActivity)?.lifecycleScope?.launch(
                        Dispatchers.Main
                    ) {
                        // Inside this launch, it still refers to the response captured by let, so
                        // avatar and name come from that response.
                        val dialog = DialogTaskBuilder()
                            .dialog(LocalVideoInviteDialog::class.java)
                            .condition {
                                // Queue condition for the local invite; checks login, recent video
                                // use, 24-hour gap, opt-out flag and current screen.
                                !canShowVideoInviteDialog()
                            }
                            .args(Bundle().apply {
                                putString("local_video_avatar", it.avatarUrl)
                                putString("local_video_name", it.nickName)
                                putLong("local_video_uid", payCharUid)
                            })
                            .scene(SelfScene::class.java)
                            .priority(Priority.NORMAL)
                            .build()
                        QueueManager.enqueue(dialog)
                    }
                }
            }
        }
    }

    /**
     * 可以展示本地视频弹窗
     */
    private fun canShowVideoInviteDialog(): Boolean {
        //判断是否登录
        if (!AccountManager.isLoggedIn()) {
            Logger2.info(TAG, "is logout.")
            return false
        }

        //用户是否在配置的 N 个小时内连接过视频聊天
        if (hasUserConnectVideoRecently()) {
            Logger2.info(
                TAG,
                "try show by dialog manager, but user connect video recently, ignored."
            )
            return false
        }

        //判断是否满足展示时间
        if (!isLocalVideoShowTimeExpired()) {
            Logger2.info(TAG, "not at the right time to show, ignored.")
            return false
        }

        //Was the message blocked by the user.
        val local_video_key =
            String.format(LOCAL_VEDIO_INVITE_NOT_SHOW_KEY, AccountManager.getCurrentUserId().toString())
        // A stored value of 1 means the opt-out flag is set for this user; the default 0 means no
        // flag.
        if (CommonPref.instance().getInt(local_video_key, 0) == 1) {
            Logger2.info(
                TAG,
                "try show by dialog manager, but user not want it show anymore."
            )
            return false
        }

        //是否在展示范围内
        if (!isInShowArea()) {
            Logger2.info(TAG, "try show by dialog manager, but not on show area, ignored.")
            return false
        }
        return true
    }

    /**
     * Returns false while the user is in a live room or in the 1v1 function, so the invite never
     * interrupts those screens.
     */
    private fun isInShowArea(): Boolean {
        //进房不弹，过滤1v1
        val isInLiveRoom = ServiceCenter.getService(IVideoChatService::class.java)?.isInLiveRoom().isTrueValue()
        return !ServiceCenter.getService(
            IVideoChatService::class.java
        )?.isIn1v1Function().isTrueValue() && !isInLiveRoom
    }

    /**
     * Same 24-hour rule as the quick-invite check, but keyed on LOCAL_VIDEO_LAST_SHOW_TIME_KEY; 0L
     * means never shown and passes.
     */
    private fun isLocalVideoShowTimeExpired(): Boolean {
        val key =
            String.format(LOCAL_VIDEO_LAST_SHOW_TIME_KEY, AccountManager.getCurrentUserId().toString())
        val ts = CommonPref.instance().getLong(key, 0L)
        if (ts == 0L) {
            return true
        }
        val elapsedTime = System.currentTimeMillis() - ts
        return elapsedTime >= 24 * 3600 * 1000
    }

    private fun hasUserConnectVideoRecently(): Boolean {
        // The Long user id is passed without toString; %s formats it to the same digits as the
        // other keys.
        val key =
            String.format(USE_VIDEO_CHAT_TIMESTAMP_KEY, AccountManager.getCurrentUserId())
        val userVideoConnectTs = CommonPref.instance().getLong(key, 0L)
        if (userVideoConnectTs == 0L) {
            Logger2.info(
                TAG,
                "hasUserConnectVideoRecently userVideoConnectTs = 0. user didn't connect any video recently."
            )
            return false
        }
        val elapsedTime = System.currentTimeMillis() - userVideoConnectTs
        // Integer division truncates: 5 h 59 min gives 5 hours.
        val ts2Hour = elapsedTime / 1000 / 60 / 60
        val limitTime = getLocalVideoInviteTimeLimit()
        Logger2.info(
            TAG,
            "hasUserConnectVideoRecently ts2Hour = $ts2Hour. limit time = $limitTime"
        )
        // With limit 6, 5 h ago counts as recent and 7 h does not; with limit 0 (missing config),
        // only connections under one hour old count.
        return ts2Hour <= limitTime
    }

    /**
     * 本地视频弹窗可以展示的小时限制
     */
    fun getLocalVideoInviteTimeLimit(): Int {
        // Hours taken from the HOME config; 0 when the config or field is missing.
        return AppConfigV2.getConfig(AppConfigKey.HOME, HomeConfigBean::class.java)?.localVideoInviteTimeLimit ?: 0
    }

    /**
     * Cancels both pending timers through the parent job and stops unicast handling; dialogs
     * already enqueued are not removed here.
     */
    fun destroy() {
        Logger2.info(TAG, "destroy")
        job?.cancel()
        Sly.unsubscribe(this)
    }

    //通知可以显示新增会员视频弹窗
    @MessageBinding
    fun freeVideoMatchFreeTimeNotify(event: ServiceUnicastEvent) {
        // Wrapped so an exception in eligibility or display logic does not escape the event
        // dispatch.
        TryCatchUtils.tryCatch({
            // Only this exact server and function name pair reacts; other unicast events are
            // ignored.
            if (event.serverName == "renleraLivePlay" && event.funcName == "videoMatchFreeTimeUnicast") {
                Logger2.info(TAG, "serviceUnicastEvent :" + event)
                //判断条件
                if (canShowFreeQuickVideoMatchDialog()) {
                    displayFreeQuickVideoMatchDialog()
                }
            }
        })
    }

    /**
     * Preference key templates; %s is filled with the current user id, so every account keeps its
     * own timestamps and flags.
     */
    internal const val VIDEO_QUICK_LAST_SHOW_TIME_KEY = "video_quick_last_show_time_%s"
    private const val DIALOG_LAST_SHOW_KEY = "lastShowTime_%s"
    private const val TAG = "DialogTimingShowTrigger"
    private const val LOCAL_VEDIO_INVITE_NOT_SHOW_KEY = "LOCAL_VIDEO_INVITE_NOT_SHOW_%s"
    private const val USE_VIDEO_CHAT_TIMESTAMP_KEY = "USE_VIDEO_CHAT_TIMESTAMP_%s"
    private const val LOCAL_VIDEO_LAST_SHOW_TIME_KEY = "LOCAL_VIDEO_LAST_SHOW_TIME_%s"
}
