/*
 * Opens the group chat screen for one channel and keeps a single instance by finishing every
 * tracked instance before each launch. When the channel is already joined, start opens the screen
 * at once; otherwise it refreshes channels from the network and waits up to 5 seconds for the
 * requested channel to become current, showing an error toast on timeout or when a different
 * channel is joined. The intent carries the channel id, next-jump value, url and an optional
 * ResultReceiver. onCreate hosts the chat fragment and returns the url through that receiver, and
 * instances join and leave the shared list in onCreate and onDestroy.
 */
package com.norvino.voicegroup.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.view.KeyEvent
import androidx.lifecycle.asFlow
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.bean.GroupChatNextJump
import com.norvino.voicegroup.chat.ui.GroupChatFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.FP
import tv.athena.util.toast.ToastUtil

class GroupChatActivity : BaseActivity() {

    companion object {

        private val scope = MainScope()

        /**
         * Live instances: each is added in onCreate and removed in onDestroy, so finishAll reaches
         * every screen still alive.
         */
        val activities = ArrayList<GroupChatActivity>()

        @Synchronized
        fun finishAll() {
            // finish() only schedules destruction, so removeActivity runs later in onDestroy and
            // the list is not changed while this loop runs.
            for (i in activities) {
                i.finish()
            }
        }

        @Synchronized
        fun addActivity(activity: GroupChatActivity) {
            activities.add(activity)
        }

        @Synchronized
        fun removeActivity(activity: GroupChatActivity) {
            activities.remove(activity)
        }

        fun start(
            context: Context,
            channelId: String,
            nextJump: Int = GroupChatNextJump.JUMP_URL.value,
            url: String? = null,
            callback: ResultReceiver? = null
        ) {
            Logger2.i("GroupChatActivity", "start groupChat $channelId,$nextJump,$url")
            // A joined channel needs no waiting, so the screen is opened directly with the same
            // extras the waiting path uses.
            if (ChannelConnectManager.isChannelJoined(channelId)) {
                finishAll()
                val intent = Intent(context, GroupChatActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .apply {
                        putExtra("key_channel_id", channelId)
                        putExtra("key_next_jump", nextJump)
                        putExtra("key_url", url)
                        callback?.let {
                            putExtra("key_result", it)
                        }
                    }
                context.startActivity(intent)
            } else {
                Logger2.i("GroupChatActivity", "into qroupchat error,refresh channel by net")
                // The refresh runs in its own coroutine so the wait below can observe the channel
                // while the refresh is still in progress.
                scope.launch {
                    ChannelConnectManager.initChannelFromNet()
                }
                scope.launch {
                    val fId = ChannelConnectManager.getFirstJoinedChannelId()
                    Logger2.i("GroupChatActivity", "waitForGroupRegister $fId")
                    // Waiting only makes sense when nothing is joined yet or the first joined
                    // channel is the requested one; if another channel is joined, the toast shows
                    // at once.
                    if (FP.isEmpty(fId) || fId == channelId) {
                        // waitForGroupRegister returns Unit once it opens the screen, so a null
                        // result here means 5000 ms passed without the channel becoming current.
                        withTimeoutOrNull(5000) {
                            waitForGroupRegister(channelId, nextJump, url, callback)
                        } ?: also {
                            Logger2.i("GroupChatActivity", "waitForGroupRegister timeout")
                            withContext(Dispatchers.Main){
                                ToastUtil.showToastById(R.string.groupchat_chat_into_group_error)
                            }
                        }
                    }else{
                        withContext(Dispatchers.Main){
                            ToastUtil.showToastById(R.string.groupchat_chat_into_group_error)
                        }
                    }
                }
            }
        }

        // Waits until the requested channel is registered, then opens the chat screen.
        private suspend fun waitForGroupRegister(
            channelId: String,
            nextJump: Int,
            url: String?,
            callback: ResultReceiver?
        ) {
            // asFlow emits the current value first, so an already current channel matches at once;
            // take(1) ends collection after the first match, which opens the screen only once and
            // lets the timeout block finish.
            ChannelConnectManager.currentChannelLiveData
                .asFlow()
                .distinctUntilChanged()
                .filter {
                    Logger2.i("GroupChatActivity", "waitForGroupRegister filter $channelId,$it")
                    channelId == it
                }
                .take(1)
                .collect {
                    // The application context is used because no caller context is kept across the
                    // wait, and FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                    // non-activity context.
                    val context = VoiceGroupManager.getAppContext()
                    Logger2.i("GroupChatActivity", "waitForGroupRegister enter $channelId,$nextJump,$url")
                    finishAll()
                    val intent =
                        Intent(context, GroupChatActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .apply {
                                putExtra("key_channel_id", channelId)
                                putExtra("key_next_jump", nextJump)
                                putExtra("key_url", url)
                                callback?.let {
                                    putExtra("key_result", it)
                                }
                            }
                    context.startActivity(intent)

                }
        }
    }

    /**
     * The same fragment instance is placed in the container and consulted in onKeyDown.
     */
    private val fragment = GroupChatFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addActivity(this)
        Logger2.i("GroupChatActivity", "is from restore:" + (savedInstanceState == null))
        setContentView(R.layout.groupchat_activity_chat)
        val chatFragment = fragment
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // avoids an exception if state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, chatFragment)
            .commitAllowingStateLoss()
        // This runs on every onCreate, including recreation, sending result code 0 with the url
        // extra, which is null when no url was passed.
        intent?.getParcelableExtra<ResultReceiver>("key_result")?.send(
            0,
            Bundle().apply { putString("key_url", intent.getStringExtra("key_url")) })

    }

    override fun onDestroy() {
        super.onDestroy()
        removeActivity(this)
        // The service lookup may return null, in which case no dialog is cleared.
        Axis.getService(IFamilyCall::class.java)?.clearMentoringWebDialog()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The fragment handles the key first; returning true consumes it so the default back
        // handling does not run.
        if (fragment.handleBackKey(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        Logger2.i("GroupChatActivity", "findFocus:${window?.decorView?.findFocus()}")
    }
}
