package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.athena.auth.api.u185e
import tv.athena.klog.api.u93d0
import tv.athena.util.pref.u798c

object IMTransferUtils {
    private val TAG = "IMTransferUtils"

    fun transferUnrecieveReplySession() {
        try {
            val transferKey = "unrecieveReplySession" + u185e.忆()
            // Runs once per key. The flag is only written after the coroutine finishes, so an
            // interrupted run repeats on the next call.
            if (u798c.Ϡ.Ϡ()!!.忆(transferKey, false)) {
                u93d0.忆(TAG, "transferUnrecieveReplySession has transfer：$transferKey")
                return
            }
            // The catch below covers only the check and the launch. Exceptions thrown inside this
            // coroutine never reach it.
            GlobalScope.launch(Dispatchers.IO) {
                val updateList = mutableListOf<Session>()
                IMDataRepository.getSessionListByRecieveReply(false)?.apply {
                    u93d0.忆(TAG, "getSessionListByRecieveReply size:${size}")
                    forEach {
                        u93d0.忆(TAG, "transferUnrecieveReplySession update session:${it}")
                        val count = IMDataRepository.getSessionRecieveMsgCount(it.sessionUid)
                        // Only sessions with received messages are marked. For example, 5 sessions
                        // with 2 having messages gives one batch of 2.
                        if (count > 0) {
                            u93d0.忆(TAG, "transferUnrecieveReplySession update hasRecieveReply")
                            it.apply {
                                hasRecieveReply = 1
                            }
                            updateList.add(it)
                        }
                    }
                }
                if (updateList.isNotEmpty()) {
                    IMDataRepository.updateSessions(*updateList.toTypedArray())
                }
                u93d0.忆(TAG, "transferUnrecieveReplySession update size:${updateList.size}")
                u798c.Ϡ.Ϡ()!!.Ϡ(transferKey, true)
            }
        } catch (e: Exception) {
            u93d0.忆(TAG, "transferUnrecieveReplySession error ${e}")
        }
    }
}
