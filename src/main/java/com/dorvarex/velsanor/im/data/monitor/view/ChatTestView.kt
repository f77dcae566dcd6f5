/*
 * A debug panel with two actions for the current chat session: one shows how many messages it has,
 * and the other queues a batch of generated text messages through the repository task queue. Both
 * actions get the session id from the ChatBusinessViewModel of the hosting context. Each shows a
 * loading indicator first, does its work on Dispatchers.IO, then switches to Main to update views
 * and hide the indicator.
 */
package com.dorvarex.velsanor.im.data.monitor.view

import app.account.AccountManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.task.MonitorTestTask
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.syroren.im._internals.bridge.helper.HummerEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @Description 聊天页测试
 */
class ChatTestView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_chat_test_view, this, true)
        // bn_open and bn_close toggle each other: opening hides the open button and shows
        // ll_layout, and closing reverses both.
        findViewById<Button>(R.id.bn_open).setClickListener{
            findViewById<Button>(R.id.bn_open).setGone()
            findViewById<LinearLayout>(R.id.ll_layout).setVisible()
        }

        findViewById<Button>(R.id.bn_close).setClickListener{
            findViewById<Button>(R.id.bn_open).setVisible()
            findViewById<LinearLayout>(R.id.ll_layout).setGone()
        }

        findViewById<Button>(R.id.bn_inquire).setClickListener {
            inquire()
        }

        findViewById<Button>(R.id.tv_send).setClickListener {
            send()
        }
    }

    /**
     * 查询会话消息数
     */
    private fun inquire() {
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            // The context is cast to ViewModelStoreOwner, so the host must implement it for this
            // lookup to work.
            val vm = ViewModelProvider(context as ViewModelStoreOwner).get(ChatBusinessViewModel::class.java)
            // The view model's userId serves as the session id for the count query.
            val sessionId = vm.userId
            val sessionAllMsgCount = IMDataRepository.getSessionAllMsgCount(sessionId)
            // The text update and hiding the indicator run on the main thread.
            withContext(Dispatchers.Main){
                findViewById<TextView>(R.id.tv_inquire).text = "当前会话消息数：$sessionAllMsgCount"
                hideLoading()
            }
        }
    }

    /**
     * 发送消息
     */
    private fun send() {
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            val vm = ViewModelProvider(context as ViewModelStoreOwner).get(ChatBusinessViewModel::class.java)
            val userId = vm.userId
            val myUid = AccountManager.getCurrentUserId()

            // count is shared by both loops, so message texts run from 1 to 1000 with no repeats
            // between batches.
            var count = 0
            var list = ArrayList<Msg>()
            for (j in 0 until 5){
                // Each pass gets a fresh list, so every task holds only its own 200 messages: 5
                // passes of 200 give 1000 messages in all.
                list = ArrayList<Msg>()
                for(i in 0 until 200){
                    count++
                    list.add(Msg(userId).apply {
                        sessionUid = userId
                        senderUid = myUid
                        uuid = HummerEngine.makeUUID()
                        insertTime = HummerEngine.getSyncTs()
                        textInfo = TextInfo(count.toString())
                    })
                }
                // One MonitorTestTask with send set is offered per pass, so five tasks are queued
                // in order.
                IMDataRepository.offerTask(MonitorTestTask().apply {
                    sessionUid = userId
                    msgs = list
                    send = true
                })
            }
            // The indicator is hidden once all five tasks have been offered.
            withContext(Dispatchers.Main){
                hideLoading()
            }
        }
    }

    /**
     * Both helpers do nothing when the context is not a BaseActivity.
     */
    internal fun hideLoading() {
        (context as? BaseActivity)?.hideLoading()
    }
    private fun showLoading() {
        (context as? BaseActivity)?.showDefaultLoading()
    }
}
