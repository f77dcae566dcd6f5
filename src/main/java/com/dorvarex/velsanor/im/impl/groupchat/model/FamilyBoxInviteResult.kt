/*
 * Receives a result on the main thread and, whenever any result arrives, opens the family box
 * key-sending page for the stored sender on the topmost live activity; the result code and data
 * are ignored.
 */
package com.dorvarex.velsanor.im.impl.groupchat.model

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.dorvarex.velsanor.framework.util.BasicConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

class FamilyBoxInviteResult(
    val senderUid: Long,
    val nickname: String?
) : ResultReceiver(Handler(Looper.getMainLooper())) {

    private val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        // sendKey is a suspend function, so it runs in a main-dispatcher coroutine; with no live
        // top activity nothing happens.
        scope.launch {
            BasicConfig.getNotDestroyedTopActivity()?.let {
                SendFamilyBoxKey(it, senderUid, nickname ?: "").sendKey()
            }
        }
    }
}
