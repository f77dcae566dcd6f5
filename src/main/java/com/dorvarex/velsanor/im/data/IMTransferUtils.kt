/*
 * Runs a one-time, per-user migration: sessions flagged as having no received reply get
 * hasRecieveReply set to 1 when they hold received messages. A preference flag records the
 * migration as done, so later calls only log and return.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.util.pref.CommonPref

object IMTransferUtils {
    private val TAG = "IMTransferUtils"

    fun transferUnrecieveReplySession() {
        try {
            // The key includes the current user id, so each account on the device is migrated on
            // its own.
            val transferKey = "unrecieveReplySession" + AccountManager.getCurrentUserId()
            if (CommonPref.instance().getBoolean(transferKey, false)) {
                Logger2.info(TAG, "transferUnrecieveReplySession has transfer：$transferKey")
                return
            }
            // Work runs on the IO dispatcher and the call returns at once; the done flag is
            // written only after the session updates.
            GlobalScope.launch(Dispatchers.IO) {
                val updateList = mutableListOf<Session>()
                IMDataRepository.getSessionListByRecieveReply(false)?.apply {
                    Logger2.info(TAG, "getSessionListByRecieveReply size:${size}")
                    forEach {
                        Logger2.info(TAG, "transferUnrecieveReplySession update session:${it}")
                        // For example, a count of 3 marks the session and queues it for update,
                        // while a count of 0 leaves it out.
                        val count = IMDataRepository.getSessionRecieveMsgCount(it.sessionUid)
                        if (count > 0) {
                            Logger2.info(TAG, "transferUnrecieveReplySession update hasRecieveReply")
                            it.apply {
                                hasRecieveReply = 1
                            }
                            updateList.add(it)
                        }
                    }
                }
                // An empty list skips the database write, but the done flag is still set below.
                if (updateList.isNotEmpty()) {
                    IMDataRepository.updateSessions(updateList.toTypedArray())
                }
                Logger2.info(TAG, "transferUnrecieveReplySession update size:${updateList.size}")
                CommonPref.instance().putBoolean(transferKey, true)
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "transferUnrecieveReplySession error ${e}")
        }
    }
}
