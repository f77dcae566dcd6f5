/*
 * Top container of the chat list. It ties the message observer to the view's lifecycle:
 * onCreateView registers mObserver with the ChatRoomApi service as a forever observer, and
 * onDestroyView removes it. getLastCount reads its count from that same service.
 */
package tv.athena.live.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.live.api.chatroom.ChatRoomApi

/*****
 *   这是消息列表这个View的顶层容器
 *****/
class ChatRoomFragmentV2 : ChatRoomBaseFragmentV2() {

    companion object {
        private const val TAG = "LiveRoomChatFragment"
        fun newInstance() = ChatRoomFragmentV2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = super.onCreateView(inflater, container, savedInstanceState)
        // The observer is registered only when mObserver exists and the service is found.
        mObserver?.let { Axis.getService(ChatRoomApi::class.java)?.observerChatMessageForever(it) }
        Logger2.info(TAG, "LiveRoomChatFragment onCreatView")
        setOnPreDrawListener()
        return layout
    }

    override fun onDestroyView() {
        Logger2.info(TAG, "onDestroyView ")
        Axis.getService(ChatRoomApi::class.java)?.removeObserver(mObserver!!)
        super.onDestroyView()
    }

    override fun getLastCount(): Int {
       // Gives 0 when no ChatRoomApi service is registered.
       return Axis.getService(ChatRoomApi::class.java)?.getLastCount() ?:0
    }
}
