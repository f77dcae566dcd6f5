/*
 * Shows an in-app floating preview of a newly received IM message, queued as an
 * InnerIMFloatMessageDialog under Scene5. handleNewMessage turns the message into preview text,
 * checks the gates in shouldShow, and then either builds the dialog task directly or first fetches
 * the sender's profile when the nickname is missing. Two flags shared across calls throttle
 * previews: maybeShow is turned off by cancelMaybeShow and back on by login, while displaying
 * blocks further previews until resetDisplaying's timer clears it. Activity events delivered
 * through Sly also dismiss a Scene5 task fetched from the queue when an activity pauses.
 */
package com.dorvarex.velsanor.im.util

import android.os.Bundle
import android.text.TextUtils
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import com.dorvarex.velsanor.framework.messages.ActivityStatus
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.config.MessageRemindConfig
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.ui.dialog.InnerIMFloatMessageDialog
import com.dorvarex.velsanor.msg.api.IMsgService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import events.LoginSuccessEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import scene.Scene5
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.profile.info.isCurrentUserMale

object AppInnerIMFloatMessage {

    /**
     * Placeholder text shown as the preview for non-text message types, in place of the message
     * content.
     */
    enum class SenderMessageType(val value: String) {
        IMAGE("[照片]"),
        VIDEO("[视频]"),
        AUDIO("[语音]"),
        GIFT("[给你发来了礼物]"),
        FLIPPED_INVITE("[邀请开通亲密聊]"),
        SWEET_KISS("[甜蜜亲亲]"),
        IM_GAME("[游戏]")
    }

    /**
     * Master gate for previews; cleared by cancelMaybeShow, restored on login, and required by
     * both shouldShow and the pause dismissal.
     */
    private var maybeShow = true

    /**
     * True from the moment a message is accepted for preview until the reset timer or a failed
     * profile lookup clears it; while it is true, handleNewMessage ignores new messages.
     */
    private var displaying = false

    init {
        // Registers this object with Sly so that login and activity events reach the handlers
        // below.
        Sly.subscribe(this)
    }

    @MessageBinding
    fun onActivityPause(event: ActivityEvent) {
        // Dismisses the Scene5 popup when an activity pauses. The task is fetched once, so the
        // dismissed task is the one whose scene was checked.
        if (event.status == ActivityStatus.OnPause && maybeShow) {
            val task = QueueManager.fetchTask()
            if (task != null) {
                if (task.sceneClass == Scene5::class.java) {
                    GlobalScope.launch(Dispatchers.Main) {
                        task.dismissWithReason("dismiss")
                    }
                }
            }
        }
    }

    @MessageBinding
    fun onLoginSuccess(event: LoginSuccessEvent) {
        Logger2.error("AppInnerIMFloatMessage", "LoginSuccessEvent")
        // A new login re-enables previews that cancelMaybeShow may have turned off.
        maybeShow = true
        Axis.getService(IMsgService::class.java)?.resetMessageRemind()
    }

    private fun showInnerIMFloatMessageDialog(
        uid: Long?,
        avatarUrl: String?,
        nickname: String?,
        content: String?,
        msgType: String?
    ) {
        val builder = DialogTaskBuilder()
            .dialog(InnerIMFloatMessageDialog::class.java)
            .scene(Scene5::class.java)
            .args(Bundle().apply {
                putLong("senderUid", uid ?: 0L)
                putString("senderAvatar", avatarUrl)
                putString("senderNickname", nickname)
                putString("senderContent", content)
                putString("senderMsgType", msgType)
            })
            .condition {
                val shouldShow = shouldShow()
                resetDisplaying(shouldShow)
                !shouldShow
            }.priority(Priority.NORMAL).build()

        QueueManager.enqueue(builder)
    }

    /**
     * Schedules displaying to clear after the interval, extended by the show time when the preview
     * is shown. With the defaults of 4 s show and 15 s interval, a shown preview unlocks after 19
     * s and a suppressed one after 15 s; a config with showTime 3 and intervalTime 10 gives 13 s
     * and 10 s.
     */
    private fun resetDisplaying(shouldShow: Boolean) {
        var showSeconds = 4
        var duration = 15
        val config = AppConfigV2.get2<MessageRemindConfig>(AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE, MessageRemindConfig::class.java)
        if (config != null) {
            showSeconds = config.showTime
            duration = config.intervalTime
        }
        var resetDuration = duration
        if (shouldShow) {
            resetDuration += showSeconds
        }
        // The job is not kept, so nothing cancels it; overlapping calls each clear the flag when
        // their own delay ends.
        GlobalScope.launch(Dispatchers.IO) {
            delay(resetDuration * 1000L)
            displaying = false
        }
    }

    private fun shouldShow(): Boolean {
        // A preview needs maybeShow, the A/B test flag, the config switch for the user's gender,
        // message-remind permission from IMsgService, and teenager mode being off.
        val abTestValue = Axis.getService(IABTestService::class.java)?.isShowIMMessageDialog().isTrueValue()
        val message = AppConfigV2.get2(
            AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE,
            MessageRemindConfig::class.java
        )
        val isMale = isCurrentUserMale()
        val switch = if (isMale) {
            message?.switch.isTrueValue() && message?.maleSwitch.isTrueValue()
        } else {
            message?.switch.isTrueValue() && message?.femaleSwitch.isTrueValue()
        }
        val canMessageRemind = Axis.getService(IMsgService::class.java)?.isCanMessageRemind().isTrueValue()
        val isTeenagerMode = Axis.getService(ITeenagerService::class.java)?.isTeenagerMode().isTrueValue()
        Logger2.info(
            "AppInnerIMFloatMessage",
            "abTestValue $abTestValue maybeShowInnerIMFloat $maybeShow switch $switch" +
                    "canMessageRemind $canMessageRemind isTeenagerMode $isTeenagerMode"
        )
        return maybeShow && switch && canMessageRemind && !isTeenagerMode && abTestValue
    }

    fun handleNewMessage(user: User?, message: Msg?) {

        Logger2.info(
            "AppInnerIMFloatMessage",
            "uid ${user?.uid} nickname ${user?.nickname} msgType ${message?.msgType} avatarUrl ${user?.avatarUrl}"
        )

        // Text messages preview their text, and known media and interaction types preview a fixed
        // placeholder. Any other type, a null message, or a text message without content yields
        // empty content and no preview.
        val content = when(message?.msgType) {
            //文本消息取文本内容
            MsgType.TEXT -> {
               message?.textInfo?.content
            }
            MsgType.IMAGE -> {
                SenderMessageType.IMAGE.value
            }
            MsgType.VIDEO -> {
                SenderMessageType.VIDEO.value
            }
            MsgType.AUDIO -> {
                SenderMessageType.AUDIO.value
            }
            MsgType.GIFT -> {
                SenderMessageType.GIFT.value
            }
            MsgType.FLIPPED_INVITE -> {
                SenderMessageType.FLIPPED_INVITE.value
            }
            MsgType.SWEET_KISS -> {
                SenderMessageType.SWEET_KISS.value
            }
            MsgType.IM_GAME -> {
                SenderMessageType.IM_GAME.value
            }
            else -> ""
        }

        // displaying is set before any async work, so a second message that arrives during the
        // profile lookup or while the dialog is queued is skipped.
        if (!displaying && !TextUtils.isEmpty(content) && shouldShow()) {

            displaying = true

            // Without a nickname, the sender's profile is fetched, and its avatar and nickname
            // replace the ones on the User.
            if (TextUtils.isEmpty(user?.nickname)) {
                Axis.getService(IUserService::class.java)?.getUserInfo(
                    user?.uid?: 0L,
                    object : IDataCallback<VelsanorUser.UserInfo> {
                        override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                            showInnerIMFloatMessageDialog(
                                user?.uid, result.avatarUrl, result.nickName,
                                content,
                                message?.msgType?.value
                            )
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            // The lock is released at once here, because no dialog task, and so no
                            // reset timer, was created.
                            displaying = false
                        }
                    })
            } else {

                showInnerIMFloatMessageDialog(
                    user?.uid, user?.avatarUrl,
                    user?.nickname,
                    content,
                    message?.msgType?.value
                )
            }
        }
    }

    fun cancelMaybeShow() {
        maybeShow = false
    }
}
