/*
 * Implements IGroupChatService by forwarding navigation calls to IGroupNavigationService and by
 * queueing a convene popup dialog when a FamilyConvenePopUpEvent arrives. init() must run first:
 * it subscribes this object to the Sly bus, which routes events through the binder into the
 * handlers below, and it configures the group chat SDK. conveneGroupId is the shared state. It is
 * set when a popup is queued and cleared by kick-out, logout, a matching resetGroupId, or the
 * dialog condition. While it holds a group id, further events for that group queue nothing.
 */
package com.dorvarex.velsanor.im.impl.groupchat

import app.account.AccountManager
import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.im.IGroupChatService
import com.dorvarex.velsanor.im.impl.groupchat.ui.VelsaNorConvenePopUpDialog
import com.renvaza.Hydra
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IGroupNavigationService
import com.dorvarex.velsanor.im.BuildConfig
import app.debug.EnvSetting
import app.family.FamilyConvenePopUpEvent
import java.util.concurrent.atomic.AtomicBoolean
import app.log3.Logger2
import scene2.SelfScene
import tv.athena.core.axis.Axis
import events.KickOutEvent
import events.LogoutEvent
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly

@ServiceRegister(serviceInterface = IGroupChatService::class)
class GroupChatServiceProxy : IGroupChatService {
    /**
     * getAndSet returns false to exactly one caller, so subscription and SDK setup happen once
     * even under concurrent init() calls.
     */
    private val initialized = AtomicBoolean(false)
    override fun init() {
        if (!initialized.getAndSet(true)) {
            Sly.subscribe(this)
            initFamilySdk()
        }
    }

    @MessageBinding
    fun onKickOutEvent(kickOutEvent: KickOutEvent) {
        // Clearing lets a popup for the same group be queued again after the user signs back in.
        conveneGroupId = null
    }

    @MessageBinding
    fun onLogoutSuccessEvent(event: LogoutEvent) {
        conveneGroupId = null
    }

    @MessageBinding
    fun onFamilyConvenePopUpEvent(event: FamilyConvenePopUpEvent) {
        Logger2.info("GroupChatServiceProxy", "onFamilyConvenePopUpEvent: $event conveneGroupId:$conveneGroupId")
        // Null or empty group ids are ignored, and so is the group already recorded, so repeated
        // events for one group enqueue a single task.
        if (!event.groupId.isNullOrEmpty() && conveneGroupId != event.groupId) {
            conveneGroupId = event.groupId

            val task = DialogTaskBuilder()
                .dialog(VelsaNorConvenePopUpDialog::class.java)
                .scene(SelfScene::class.java)
                .priority(Priority.NORMAL)
                // ret stays true unless the popup belongs to this user, has not expired and still matches conveneGroupId
                .condition { task: DialogTaskBuilder ->
                    val bundle = task.bundle
                    // With a null bundle the condition returns true and leaves conveneGroupId
                    // untouched.
                    var ret = true
                    if (bundle != null) {
                        val eventUid = bundle.getLong("uid")
                        val isSelfUid = eventUid == AccountManager.getCurrentUserId()
                        val groupId = bundle.getString("groupId") ?: ""
                        // Milliseconds since the args were built, while timestamp is in seconds,
                        // hence the *1000 below. With timestamp 30, 29,999 ms elapsed passes and
                        // 30,000 ms fails; timestamp 0 disables the expiry check.
                        val eventReceiveTime = System.currentTimeMillis() - bundle.getLong("eventReceiveTime")
                        val timestamp = bundle.getLong("timestamp")
                        if (isSelfUid &&
                                (timestamp == 0L || eventReceiveTime < timestamp  * 1000) &&
                                conveneGroupId == groupId) {
                            ret = false
                        }
                        // Clearing on every true result lets a later event for the same group
                        // queue a new popup.
                        if (ret) {
                            conveneGroupId = null
                        }
                    }
                    ret
                }
                .args(Bundle().apply {
                    putLong("uid", AccountManager.getCurrentUserId())
                    putString("groupId", event.groupId)
                    putString("content", event.content)
                    putString("buttonText", event.buttonText)
                    putLong("timestamp", event.timestamp)
                    putLong("eventReceiveTime", System.currentTimeMillis())
                })
                .build()
            QueueManager.enqueue(task)
        }
    }

    override fun gotoGroupChatActivity(context: Context, channelId: String, gotoTab: Int, queue: String?, receiver: ResultReceiver?) {
        // The safe call makes every navigation method a silent no-op when no
        // IGroupNavigationService is registered.
        Axis.getService(IGroupNavigationService::class.java)?.gotoGroupChatActivity(context, channelId, gotoTab, queue, receiver)

    }

    override fun gotoGroupChatDetailActivity(context: Context, channelId: String, from: Long) {
        Axis.getService(IGroupNavigationService::class.java)?.toGroupDetailActivity(context, channelId, from)
    }

    override fun gotoGroupChatApplyList(context: Context) {
        Axis.getService(IGroupNavigationService::class.java)?.toApplyManagerActivity(context)
    }

    override fun toSquareActivity(context: Context) {
        Axis.getService(IGroupNavigationService::class.java)?.toSquareActivity(context)
    }

    /**
     * Declared here but read and written by the event handlers and the dialog condition above.
     */
    private var conveneGroupId: String? = null
    override fun resetGroupId(groupId: String) {
        // Only a matching id is cleared, so resetting a different group keeps the pending popup's
        // guard in place.
        if (conveneGroupId == groupId) {
            conveneGroupId = null
        }

    }

    private fun getAppId(): Long {
        // Any environment other than TEST or DEV uses the product app id.
        return when (EnvSetting.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test
            Env.DEV -> BuildConfig.service_appid_dev
            else -> BuildConfig.service_appid_product
        }
    }

    private fun getAppKey(): String {
        return when (EnvSetting.getEnv()) {
            else -> "YOUR_APP_KEY"
        }
    }

    private fun initFamilySdk() {
        // Without a stored context the SDK is not configured, and because init() has already set
        // its flag, later init() calls do not retry.
        val context = AppContext.getStoredContext() ?: return
        Logger2.info("GroupChatServiceProxy", "initFamilySdk ")
        // Skipped silently when IGroupChatConfigureService is not registered.
        Axis.getService(IGroupChatConfigureService::class.java)?.init(
            context,
            getAppId(),
            2,
            Hydra.hydra(),
            getAppKey(),
            false,
            "renlera"
        )
    }

    companion object
}
