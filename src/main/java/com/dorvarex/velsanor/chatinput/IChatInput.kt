/*
 * Chat input API that a room exposes. It holds the current input text and a uid-keyed alta map,
 * and offers a show signal for the input component.
 */
package com.dorvarex.velsanor.chatinput

import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.core.IRoomServiceApi
import java.util.HashMap
import tv.athena.live.api.chatroom.ChatExtendInfo

interface IChatInput : IBaseApi, IRoomServiceApi {

    val altaUidsJsonString: String?


    val inputChatAltaMap: HashMap<Long, Pair<String, Boolean>>

    val chatInputSequence: CharSequence?

    fun setChatInputSequence(sequence: CharSequence)

    /**
     * Observers get a nullable Boolean tied to the owner's lifecycle.
     */
    fun obserShowChatInputComponent(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean?>)

    fun setShowChatInputComponent(chatExtendInfo: ChatExtendInfo, needShowIM: Boolean)

    fun deleteAltaSomeInMap(uid: Long)

    fun clearAltaMap()

}
