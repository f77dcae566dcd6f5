/*
 * Debug panel that collapses and expands a test layout, shows database session and message counts,
 * and floods the local store with generated incoming messages for batches of fake user IDs. Each
 * action shows the host activity's loading indicator, does its work in a GlobalScope coroutine on
 * the IO dispatcher, then switches to Main to update text or hide the indicator. Generated
 * messages reach IMDataRepository as MonitorTestTask objects, one task per fake uid, with that uid
 * used as both the session and the sender.
 */
package com.dorvarex.velsanor.im.data.monitor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.account.AccountManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.monitor.FakeUidList
import com.dorvarex.velsanor.im.data.task.MonitorTestTask
import com.syroren.im._internals.bridge.helper.HummerEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 会话测试视图
 */
class SessionTestView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.im_layout_session_test_view, this, true)
        // Open and close swap visibility: open hides itself and shows ll_layout, and close
        // reverses that, so exactly one of the two is visible after each tap.
        findViewById<Button>(R.id. bn_open).setClickListener {
            findViewById<Button>(R.id. bn_open).setGone()
            findViewById<LinearLayout>(R.id.ll_layout).setVisible()
        }

        findViewById<Button>(R.id. bn_close).setClickListener {
            findViewById<Button>(R.id. bn_open).setVisible()
            findViewById<LinearLayout>(R.id.ll_layout).setGone()
        }

        findViewById<Button>(R.id. bn_inquire).setClickListener {
            inquire()
        }

        findViewById<Button>(R.id. bn_receive_0).setClickListener {
            receive0()
        }

        findViewById<Button>(R.id. bn_receive_1).setClickListener {
            receive1()
        }

        findViewById<Button>(R.id. bn_receive_2).setClickListener {
            receive2()
        }
    }

    /**
     *  查询数据库信息
     */
    private fun inquire() {
        showLoading()
        // The coroutine is launched in GlobalScope rather than a scope tied to this view, so it
        // keeps running if the view is detached before it finishes.
        GlobalScope.launch(Dispatchers.IO) {
            // Both counts are read on the IO dispatcher first, and the TextView is then written
            // only inside the Main context, since views must be touched on the main thread.
            val sessionCount = IMDataRepository.getAllSessionCount()
            val msgCount = IMDataRepository.getAllMsgCount()
            withContext(Dispatchers.Main) {
                val value = StringBuilder()
                        .append("数据库详情：\n")
                        .append("会话总数：${sessionCount}\n")
                        .append("消息总数：${msgCount}")
                findViewById<TextView>(R.id.tv_inquire).text = value
                hideLoading()
            }
        }
    }

    /**
     *  模拟消息轰炸 前50个人 每次100条消息
     */
    private fun receive0() {
        showLoading()
        ToastWrapUtil.showToast("模拟插入消息比较耗时耐心等待")
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // For each of the uids from getFirst50 a fresh list of 100 messages is
                        // built, so 50 uids give 50 tasks and 5,000 messages in total.
                        FakeUidList.getFirst50().forEach {
                            val msgList = arrayListOf<Msg>()
                            // The current user ID is read again for each uid and passed to every
                            // Msg built for it.
                            val from = AccountManager.getCurrentUserId()
                            val sender = it
                            // The uid serves as both sender and session, so each fake user gets a
                            // single session of its own.
                            val session = it
                            // The body is the loop index as text, "1" through "100", which makes
                            // the order of the messages visible.
                            for(i in 1..100) {
                            var msg = Msg(from).apply {
                                sessionUid = session
                                senderUid = sender
                                // Each message gets a new uuid and the sync timestamp current at
                                // the moment it is built, both from HummerEngine.
                                uuid = HummerEngine.makeUUID()
                                insertTime = HummerEngine.getSyncTs()
                                textInfo = TextInfo("$i")
                            }
                            msgList.add(msg)
                        }
                            // The whole list for one uid is queued as one task with send false;
                            // the repository does the actual insertion.
                            IMDataRepository.offerTask(MonitorTestTask().apply {
                                sessionUid = session
                                msgs = msgList
                                send = false
                            })
                        }
                    }catch (e: Exception) {
                        ToastWrapUtil.showToast("模拟插入消息错误")
                    }
                    // This runs after the try/catch, so the loading indicator is hidden whether
                    // the loop finished or threw.
                    withContext(Dispatchers.Main) {
                        hideLoading()
                    }
                }
    }

    /**
     *  模拟消息轰炸 前5000个人 每次200条消息
     */
    private fun receive1() {
        showLoading()
        ToastWrapUtil.showToast("模拟插入消息比较耗时耐心等待")

        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Same flow as receive0, but with 5,000 uids and 200 messages each, which is
                // 1,000,000 messages across 5,000 tasks.
                FakeUidList.getFirst5000().forEach {
                    val msgList = arrayListOf<Msg>()
                    val from = AccountManager.getCurrentUserId()
                    val sender = it
                    val session = it
                    for(i in 1..200) {
                        var msg = Msg(from).apply {
                            sessionUid = session
                            senderUid = sender
                            uuid = HummerEngine.makeUUID()
                            insertTime = HummerEngine.getSyncTs()
                            textInfo = TextInfo("$i")
                        }
                        msgList.add(msg)
                    }
                    IMDataRepository.offerTask(MonitorTestTask().apply {
                        sessionUid = session
                        msgs = msgList
                        send = false
                    })
                }
            }catch (e: Exception) {
                ToastWrapUtil.showToast("模拟插入消息错误")
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     *  模拟消息轰炸 后5000个人 每次200条消息
     */
    private fun receive2() {
        showLoading()
        ToastWrapUtil.showToast("模拟插入消息比较耗时耐心等待")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Only the uid source differs from receive1: getLast5000 supplies the uids, and
                // each still gets 200 messages.
                FakeUidList.getLast5000().forEach {
                    val msgList = arrayListOf<Msg>()
                    val from = AccountManager.getCurrentUserId()
                    val sender = it
                    val session = it
                    for(i in 1..200) {
                        var msg = Msg(from).apply {
                            sessionUid = session
                            senderUid = sender
                            uuid = HummerEngine.makeUUID()
                            insertTime = HummerEngine.getSyncTs()
                            textInfo = TextInfo("$i")
                        }
                        msgList.add(msg)
                    }
                    IMDataRepository.offerTask(MonitorTestTask().apply {
                        sessionUid = session
                        msgs = msgList
                        send = false
                    })
                }
            }catch (e: Exception) {
                ToastWrapUtil.showToast("模拟插入消息错误")
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     *  显示loading
     */
    private fun showLoading() {
        (context as? BaseActivity)?.showDefaultLoading()
    }

    /**
     *  隐藏loading
     */
    fun hideLoading() {
        (context as? BaseActivity)?.hideLoading()
    }
}
