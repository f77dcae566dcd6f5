package tv.athena.live.component.business.chatroom

import tv.athena.core.axis.Axis
import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.base.mvvmImpl.MvvmComponent

@ComponentRegister(description = "聊天室模块")
class ChatRoomComponent :
    MvvmComponent<ChatRoomApi, ChatRoomView, ChatRoomViewModel>() {
    var TAG = "ChatRoomComponent"

    private var mChatRoomApi: ChatRoomApi? = null

    /**
     * Relies on onCreateApi having run first. Otherwise mChatRoomApi is null and the cast throws.
     */
    override fun onAllComponentsReady() {
        (mChatRoomApi as ChatRoomImpl).setComponent(this)
    }

    override fun onCreateApi(): ChatRoomApi {
        // The same instance is kept so onAllComponentsReady can hand it this component. It is the
        // app's chat room service, whose messages the public screen shows.
        mChatRoomApi = Axis.getService(ChatRoomApi::class.java) ?: ChatRoomImpl()
        return mChatRoomApi!!
    }

    override fun onCreateView(): ChatRoomView {
        return ChatRoomView().apply {
            // The context is read once, at view creation.
            val componentContext: ComponentContext = mComponentContext
            setComponentContext(componentContext)
        }
    }

    override fun onCreateViewModel(): ChatRoomViewModel {
        return ChatRoomViewModel()
    }

    override fun onCreate() {
        // The chat room of the component context's room, once its sid is known; the streamer is not known yet.
        mComponentContext.commonViewModel?.observeSidForever { mChatRoomApi?.initConfig(it ?: 0L, 0L) }
    }

    override fun onDestroy() {
        mViewModel?.onDestroy()
    }
}
