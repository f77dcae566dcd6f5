/*
 * Shows "old friend online" float dialogs on the home scene, one at a time. A matching unicast is
 * parsed into DialogData, and enqueueShow either submits a dialog task to QueueManager when ready
 * is true, or parks the data in pendingQueue ordered by intimacy. ready stays false until
 * showNextOldFriendOnline or a kick-out or logout resets it. showNextOldFriendOnline polls the
 * next item and re-enters enqueueShow after a configured delay. Kick-out and logout empty the
 * backlog and cancel any pending delayed show.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.os.Bundle
import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.home.oldfriend.bean.OldOnlineNotificationConfig
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import message.ServiceUnicastEvent
import scene2.HomeScene
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import events.KickOutEvent
import events.LogoutEvent
import java.util.PriorityQueue

object OldFriendDialogQueue {

    private const val TAG = "OldFriendDialogQueue"

    /**
     * compareTo returns -1 for the higher intimacy, so PriorityQueue.poll yields the highest
     * first. For example, 80 is polled before 30. Equal values compare as 0, so the order among
     * ties is unspecified.
     */
    class DialogData : Comparable<DialogData> {
        var uid: Long = 0
        var nickName: String = ""
        var avatarUrl: String = ""
        var intimacyValue: Long = 0

        override fun toString(): String {
            return "DialogData(uid=$uid, nickName='$nickName', avatarUrl='$avatarUrl', intimacyValue=$intimacyValue)"
        }


        override fun compareTo(other: DialogData): Int {
            // 亲密度越高的越先显示
            return when {
                intimacyValue == other.intimacyValue -> 0
                intimacyValue > other.intimacyValue -> -1
                else -> 1
            }
        }
    }

    /**
     * Items that arrived while a task was outstanding. showNextOldFriendOnline drains them one per
     * call.
     */
    private val pendingQueue = PriorityQueue<DialogData>()

    /**
     * True when this object has no dialog task outstanding.
     */
    private var ready = true
    /**
     * Only the latest delayed show is kept, and only that one is cancelled on kick-out or logout.
     */
    private var currentJob: Job? = null
    /**
     * Coroutines run on the main thread. The SupervisorJob keeps the scope usable after currentJob
     * is cancelled.
     */
    private val mainScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    // 订阅消息，注意这里是 Object 对象，所以不存在被错误GC的情况
    fun register() {
        Sly.subscribe(this)
    }

    @MessageBinding
    fun onKickOut(event: KickOutEvent?) {
        Logger2.info(TAG, "on kick out")
        // Clearing the backlog, cancelling the delayed show and resetting ready leaves no dialog
        // from the previous session queued. onLogout does the same.
        pendingQueue.clear()
        currentJob?.cancel()
        ready = true
    }

    @MessageBinding
    fun onLogout(event: LogoutEvent?) {
        Logger2.info(TAG, "on logout")
        pendingQueue.clear()
        currentJob?.cancel()
        ready = true
    }

    @MessageBinding
    fun onOldFriendLoginUniCast(event: ServiceUnicastEvent) {
        // Only the event with both this funcName and this serverName is handled, and every other
        // unicast is ignored.
        if ("oldFriendLoginUniCast" != event.funcName || "velsanorNotice" != event.serverName) {
            return
        }

        Logger2.info(TAG, "onOldFriendLoginUniCast: $event")
        val data = VelsanorNotice.OldFriendLoginUniCast.parseFrom(event.message)
        // With no top activity the notice is dropped rather than queued, and the IM online-status
        // update below is skipped as well.
        if (data == null || BasicConfig.getTopActivity() == null) {
            return
        }

        // 在这里去更新一下本地用户上线
        (Axis.getService(IIMChatService::class.java)
            ?.updateLocalUserStatusWhenGoOnline(data.uid))

        val is1v1Minimized = (Axis.getService(IVideoChatService::class.java)
            ?.is1v1Minimized())
            .isTrueValue()

        val isVideoChatActAlive = (Axis.getService(IVideoChatService::class.java)
            ?.isVideoChatActAlive())
            .isTrueValue()
        // Video-chat state is checked here on arrival and again in checkShowBlocked when the
        // task's condition runs.
        if (!is1v1Minimized && !isVideoChatActAlive) {
            val dialogData = DialogData()
            dialogData.uid = data.uid
            dialogData.nickName = data.nickName
            dialogData.avatarUrl = data.avatarUrl
            dialogData.intimacyValue = data.intimacy
            enqueueShow(dialogData)
        } else {
            Logger2.info(TAG, "old friend notify ignored video chat page. is1v1Minimized = $is1v1Minimized, isVideoChatActAlive = $isVideoChatActAlive.")
        }
    }

    private fun enqueueShow(data: DialogData) {
        // runCatching swallows any exception from queue inspection or enqueueing. The return below
        // exits enqueueShow itself.
        runCatching {
            // 防止重复推送
            val allQueues = QueueManager.allQueues
            val homeSceneQueue =
                allQueues[HomeScene::class.java]
            val homeSceneIterator =
                homeSceneQueue?.iterator()

            val current = QueueManager.getCurrentTask() as? DialogTaskBuilder
            // Deduplicates by uid against the current task and every queued home-scene task. For
            // example, if uid 42 is already showing, a second notice for 42 is dropped.
            // pendingQueue itself is not searched.
            var exists = current?.bundle?.getLong("uid") == data.uid
            if (!exists) {
                while (homeSceneIterator?.hasNext() == true) {
                    val next = homeSceneIterator.next()
                    exists = next.bundle?.getLong("uid", 0L) == data.uid
                    if (exists) {
                        break
                    }
                }
            }

            if (exists) {
                Logger2.info("EnableOldFriendQueue", "task in queue ")
                return
            }

            if (ready) {
                ready = false
                val task = DialogTaskBuilder().dialog(OldFriendFloatDialog::class.java)
                    .scene(HomeScene::class.java)
                    .priority(Priority.NORMAL).condition {
                        val isBlocked = checkShowBlocked()
                        if (isBlocked) {
                            showNextOldFriendOnline()
                        }
                        isBlocked
                    }.args(Bundle().apply {
                        // The "uid" key is also what the duplicate check above reads back.
                        putLong("uid", data.uid)
                        putString("avatarUrl", data.avatarUrl)
                        putString("nickName", data.nickName)
                        putLong("intimacyValue", data.intimacyValue)
                    }).build()
                QueueManager.enqueue(task)
            } else {
                pendingQueue.add(data)
            }
        }
    }

    private fun checkShowBlocked(): Boolean {
        val isTeenagerMode = (Axis.getService(ITeenagerService::class.java)
            ?.isTeenagerMode())
            .isTrueValue()

        val is1v1Minimized = (Axis.getService(IVideoChatService::class.java)
            ?.is1v1Minimized())
            .isTrueValue()

        val isVideoChatActAlive = (Axis.getService(IVideoChatService::class.java)
            ?.isVideoChatActAlive())
            .isTrueValue()

        val isLoggedIn = AccountManager.isLoggedIn()

        Logger2.info(TAG, "maybeShowOldFriendOnline isTeenagerMode $isTeenagerMode" +
                    " is1v1Minimized $is1v1Minimized" +
                    " isVideoChatActAlive $isVideoChatActAlive")

        // Any one of teenager mode, a minimized 1v1 call, a live video chat activity or a
        // logged-out account blocks the dialog.
        return isTeenagerMode || is1v1Minimized || isVideoChatActAlive || !isLoggedIn
    }

    /**
     * Re-entering enqueueShow means the duplicate check applies again to the delayed item. The
     * task's blocking condition also applies again. With an empty backlog, the method only marks
     * the object ready.
     */
    fun showNextOldFriendOnline() {
        if (pendingQueue.isNotEmpty()) {
            pendingQueue.poll()?.also {
                // 依然要进行延迟展示
                currentJob = mainScope.launch {
                    val config = AppConfigV2.get2(
                        AppConfigKey.OLD_ONLINE_NOTIFICATION_CONFIG,
                        OldOnlineNotificationConfig::class.java
                    )
                    // Interval in seconds, defaulting to 5. For example, 5 gives a delay of 5000
                    // ms, and a config value of 3 gives 3000 ms.
                    val interval = config?.oldFriendNextShowInterval ?: 5
                    delay(interval * 1000L)
                    ready = true
                    enqueueShow(it)
                }
            }
        } else {
            ready = true
        }
    }

}
