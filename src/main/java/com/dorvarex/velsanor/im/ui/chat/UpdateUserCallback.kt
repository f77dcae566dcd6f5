/*
 * Handles a user record: logs it, then on the main dispatcher copies the model's price onto the
 * user and sets it as the chat target. It also keeps the current message's user card in step, then
 * calls the optional callback. The work runs in viewModelScope, so it is dropped if the scope is
 * cancelled, and the callback fires after invoke has returned.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.viewModelScope

import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.log3.Logger2

class UpdateUserCallback(
    private val model: ChatBusinessViewModel,
    private val callback: ((User) -> Unit)?
) : (User) -> Unit {
    override fun invoke(user: User) {
        Logger2.info("ChatBusinessViewModel", "updateUser user${user.uid}")
        model.viewModelScope.launch(Dispatchers.Main) {
            user.price = model.price
            model.targetUser.value = user
            // When userType is 2, the user card is left alone, but the target user and the
            // callback still update.
            if (user.userType != 2) {
                // With no current message, a new USERCARD message is built for this uid. Otherwise
                // the existing message gets the new target user and is assigned back.
                if (model.currentMsg.value == null) {
                    model.currentMsg.value = MsgWithUser(Msg(user.uid).apply {
                        msgType = MsgType.USERCARD
                        isSpecialFateSend = model.isGiftEnabled || model.isPriceLoaded
                    }, user)
                } else {
                    val value = model.currentMsg.value
                    value?.let {
                        it.user = model.targetUser.value
                        model.currentMsg.value = it
                    }
                }
            }
            callback?.invoke(user)
        }
    }
}
