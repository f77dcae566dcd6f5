/*
 * Turns off the video match guide flag, then queues a backup video-invite dialog in the self scene
 * at normal priority. The dialog receives a list of avatar URLs taken from the recommended users.
 */
package com.dorvarex.velsanor.home

import android.os.Bundle
import tv.athena.core.axis.Axis
import app.log3.Logger2
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.home.dialogs.LocalVideoInviteBackupDialog
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import scene2.SelfScene
import kotlin.math.min

/**
 * 关闭视频匹配引导标记，并把推荐用户头像放入引导弹窗任务排队显示
 */
internal fun showVideoMatchGuide(recommendUsers: List<VelsanorUser.RecommendUserInfo>) {
    Axis.getService(IVideoChatService::class.java)?.setShouldVideoMatchGuide(false)
    Logger2.info("MainActivity", "attempt show video match guide dialog.")

    val task = DialogTaskBuilder().dialog(LocalVideoInviteBackupDialog::class.java)
        .scene(SelfScene::class.java)
        .priority(Priority.NORMAL)
        .args(Bundle().apply {
            val imgCount = 5
            // The count is capped both at imgCount - 1 and at one below the list size. For
            // example, 10 users give min(9, 4) = 4 avatars, and 3 users give min(2, 4) = 2.
            val safeSize = min(recommendUsers.size - 1, imgCount - 1)
            val avatars = recommendUsers.subList(0, safeSize).map { it.userInfo.avatarUrl }
            putStringArrayList("avatarUrls", ArrayList(avatars))
        })
        .build()
    QueueManager.enqueue(task)
}
