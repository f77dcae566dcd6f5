/*
 * Sends batch greetings to selected users. It asks the user service for greeting content for their
 * uids. On success, it uses the IM service to send each user's optional matchmaker tips, then one
 * batch of random messages. The caller learns the outcome through an integer callback: 1 for
 * success, 0 for most failures and -2 for code 1001. The callback runs at most once per call, and
 * never when the list is empty or the user service is absent.
 */
package com.dorvarex.velsanor.home.oldfriend

import com.velsanor.proto.nano.RenleRaUserPromote
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.batchhello.BatchHelloViewModel
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.OldFriendRandomMsg
import com.dorvarex.velsanor.profile.api.IUserService
import app.log3.Logger2
import tv.athena.core.axis.Axis

class OldFriendViewModel : BatchHelloViewModel() {

    /**
     * The getters return the private tag and result codes, so callers can compare callback values
     * against them.
     */
    companion object {
        fun getTag(): String {
            return TAG
        }

        private const val TAG = "OldFriendViewModel"

        private const val DEFAULT_CODE = 0

        fun getDefaultCode(): Int {
            return DEFAULT_CODE
        }

        private const val SUCCESS_CODE = 1

        fun getSuccessCode(): Int {
            return SUCCESS_CODE
        }
    }

    /**
     * @param selectUsers  uid and matchMakerSenderTip and matchMakerRecverTip
     */
    fun sendRandomHelloWords(selectUsers: List<RandomSendHelloUser>, type: Int, callback: (code: Int)-> Unit) {
        // An empty selection returns before any request and without invoking the callback, so a
        // caller waiting on it gets no answer.
        if (selectUsers.isEmpty()) {
            Logger2.info(TAG, "random send with null user, ignored.")
            return
        }
        // The uids keep the order and any duplicates of selectUsers. This list goes both to the
        // content request and later to sendOldFriendRandomMsgs.
        val uids = mutableListOf<Long>().apply {
            selectUsers.forEach {
                add(it.uid)
            }
        }.toList()

        // If the user service is not registered, the ?. call skips the request and the callback is
        // never invoked.
        Axis.getService(IUserService::class.java)
            ?.getAccostContent(uids.toLongArray(), type, object : IDataCallback<RenleRaUserPromote.BatchStrikeUpV1Resp> {
            // errorCode 1001 reaches the callback with -2. Any other error is logged and
            // reported with the default code.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(
                    TAG,
                    "randomSendHelloWords errorCode = $errorCode, desc = $desc."
                )
                when (errorCode) {
                    1001 -> {
                        ToastUtil.showToast(desc)
                        callback(-2)
                    }
                    else -> {
                        callback(DEFAULT_CODE)
                    }
                }
            }

            override fun onDataLoaded(result: RenleRaUserPromote.BatchStrikeUpV1Resp) {
                // A non-zero code ends the flow. 1001 invokes the callback with -2. Other codes
                // show the server message and invoke the callback with the default code.
                if (result.code != 0) {
                    when (result.code) {
                        1001 -> {
                            callback(-2)
                            ToastUtil.showToastResId(R.string.not_enough_money_to_send)
                        }
                        else -> {
                            ToastUtil.showToast(result.message)
                            callback(DEFAULT_CODE)
                        }
                    }
                    Logger2.info(
                        TAG, "randomSendHelloWords code = ${result.code}, " +
                                "${result.message}."
                    )
                    return
                }

                // send tips
                val configs = result.configs
                val imService = Axis.getService(IIMChatService::class.java)
                // Tips follow the returned configs, not the selection. A selected user missing
                // from configs gets no tip, and a config uid not found in selectUsers keeps blank
                // tips and sends none.
                for (config in configs) {
                    // Without the IM service every iteration is skipped, yet the flow still ends
                    // in the success callback.
                    imService ?: continue
                    Logger2.info(
                        TAG,
                        "hello content = $config."
                    )
                    // find takes the first match, so with duplicate uids only the first entry's
                    // tips are used.
                    val widh =
                        selectUsers.find { it.uid == config.uid }
                    var senderTip = ""
                    var recverTip = ""
                    widh?.let {
                        senderTip = widh.matchMakerSenderTip
                        recverTip = widh.matchMakerRecverTip
                    }

                    // Blank tips, including the empty defaults, are never sent.
                    if (senderTip.isNotBlank()) {
                        imService?.sendMatchMakerSenderTips(config.uid, senderTip)
                    }
                    if (recverTip.isNotBlank()) {
                        imService?.sendMatchMakerRecverTips(config.uid, recverTip)
                    }
                }

                // send old friends random message
                val list = mutableListOf<OldFriendRandomMsg>().apply {
                    for (config in configs) {
                        Logger2.info(
                            TAG, "hello content = $config."
                        )
                        // Audio configs pass 0 and an empty string as the last two arguments. Text
                        // configs pass 1 and repeat content there. Every message carries the same
                        // result.free.
                        if (config.isAudioMsg) {
                            add(
                                OldFriendRandomMsg(
                                    true, config.uid,
                                    config.content,
                                    config.duration, result.free, 0, ""
                                )
                            )
                        } else {
                            add(
                                OldFriendRandomMsg(
                                    false, config.uid,
                                    config.content, config.duration, result.free, 1, config.content
                                )
                            )
                        }
                    }
                }.toList()

                Logger2.info(TAG, "list size ${list.size}")

                // With no configs nothing is sent here, but the callback below still reports
                // success.
                if (list.isNotEmpty()) {
                    // The full uid list from the selection is passed, not only the uids that came
                    // back in configs.
                    Axis.getService(IIMChatService::class.java)?.sendOldFriendRandomMsgs(list, uids)
                }

                callback(SUCCESS_CODE)
            }
        })
    }

    /**
     * A selected user with optional tips. The empty defaults mean no tip message is sent for that
     * side.
     */
    data class RandomSendHelloUser(
        val uid: Long,
        val matchMakerSenderTip: String = "",
        val matchMakerRecverTip: String = ""
    )
}
