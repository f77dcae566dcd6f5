/*
 * Puts the room's chat list, a new ChatRoomFragmentV2, into the container whose view id is given,
 * using the fragment manager the context provides. It keeps the last fragment so that later setter
 * calls reach it; setters called before that, or after a failed init, do nothing. All three
 * initChatRoomView overloads end in the five-argument one. userLogout links the channel leave to
 * an HMR close and runs the caller's action once either one ends.
 */
package tv.athena.live.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder
import com.selnovel.live.publicscreen.IExternalViewHolderBinder
import com.selnovel.live.publicscreen.IInterruptMsgCallback
import com.selnovel.live.publicscreen.IPublicScreenUIService
import com.selnovel.live.publicscreen.ISystemNoticeViewHolderBinder
import com.syroren.im.HMR
import tv.athena.annotation.ServiceRegister
import tv.athena.live.basesdk.channel.ChannelSDKManager
import tv.athena.live.ui.widget.ChatRoomFragmentV2

/**
 * 聊天模块对外UI（聊天列表、各类自定义view）服务实现类
 */
@ServiceRegister(serviceInterface = IPublicScreenUIService::class)
class PublicScreenUIServiceImpl : IPublicScreenUIService {
    /** The chat view initChatRoomView made last; the binders and the message filter set later go to it. */
    private var chatRoomFragment: ChatRoomFragmentV2? = null

    override fun initChatRoomView(
        chatRoomId: Int,
        context: Context,
        externalBinder: IExternalViewHolderBinder?,
        entranceWaterBinder: IEntranceWaterViewHolderBinder?,
        callback: IInterruptMsgCallback?
    ) {
        // Only ids above zero pass; for example, 0 or -1 is logged and returns without building a
        // view.
        if (!idIsValid(chatRoomId)) {
            Logger2.info(TAG, "chatRoom id is invalidate $chatRoomId")
            return
        }
        Logger2.info(TAG,"initChatRoomView mChatRoomFragment ")
        removeChatRoomView()
        // An activity gives its support fragment manager; a context that matches neither branch
        // gives null, and then no view is made.
        val fragmentManager = when (context) {
            is FragmentActivity -> {
                context.supportFragmentManager
            }
            is Fragment -> {
                context.childFragmentManager
            }
            else -> {
                null
            }
        }
        // With no manager this only logs, so chatRoomFragment keeps whatever fragment it held
        // before.
        if (fragmentManager == null) {
            Logger2.info(TAG, "initChatRoomView() fragmentManager is null")
        }else{
            // A brand-new fragment is neither detached nor added, so the replace branch runs. It
            // puts the fragment into chatRoomId and removes any fragment already in that
            // container.
            val mChatRoomFragment = ChatRoomFragmentV2.newInstance()
            // Stored before the commit, so setter calls that follow reach this fragment straight
            // away.
            chatRoomFragment = mChatRoomFragment
            val transaction = fragmentManager.beginTransaction()
            if (mChatRoomFragment.isDetached) {
                transaction.attach(mChatRoomFragment)
            } else if (!mChatRoomFragment.isAdded) {
                transaction.replace(chatRoomId, mChatRoomFragment)
            }else if (mChatRoomFragment.isHidden){
                transaction.show(mChatRoomFragment)
            }
            // The binders are set before the commit, which runs later, so they are in place when
            // the fragment builds its view.
            mChatRoomFragment.externalMessageBinder = externalBinder
            // The system notice binder always starts as null here; only setSystemNoticeBinder sets
            // one.
            mChatRoomFragment.systemNoticeBinder =null
            mChatRoomFragment.entranceWaterBinder=entranceWaterBinder
            mChatRoomFragment.interruptMsgCallback =callback
            // This commits even after the host has saved its state, and the change can be lost if
            // that state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * True only for ids greater than zero.
     */
    private fun idIsValid(id: Int?): Boolean {
        if (id == null) return false
        return if (id > 0) true else false
    }

    /**
     * Builds the view with no binders and no interrupt callback.
     */
    override fun initChatRoomView(chatRoomId: Int, context: Context) {
        initChatRoomView(chatRoomId, context, null, null, null)
    }

    /**
     * The room's chat view once its components exist; the chat list reads the room's messages
     * through the chat room api, which the manager's chat room component serves.
     */
    override fun initChatRoomView(parentId: Int, context: Context, componentManager: tv.athena.live.base.manager.ComponentManager) {
        // The component manager is only logged; the view is built just as in the two-argument
        // form.
        Logger2.info(TAG, "initChatRoomView with components $componentManager")
        initChatRoomView(parentId, context, null, null, null)
    }

    override fun removeChatRoomView() {
    }

    /**
     * Like the other setters, this goes only to the last fragment built and is a no-op while there
     * is none.
     */
    override fun setInterruptMsgCallback(callback: IInterruptMsgCallback?) {
        chatRoomFragment?.interruptMsgCallback = callback
    }

    override fun setSystemNoticeBinder(binder: ISystemNoticeViewHolderBinder?) {
        chatRoomFragment?.systemNoticeBinder = binder
    }

    override fun setExternalMessageBinder(binder: IExternalViewHolderBinder?) {
        chatRoomFragment?.externalMessageBinder = binder
    }

    override fun setMessageFromSourceToRoaming() {
    }

    override fun setEntranceWaterBinder(binder: IEntranceWaterViewHolderBinder?) {
        chatRoomFragment?.entranceWaterBinder = binder
    }

    override fun scrollToEnd() {
    }

    override fun setScrollToEndFlag() {
    }

    /**
     * A successful leave then closes HMR. Every path clears the leave listener before it runs
     * doAction, so a later leave doesn't repeat this chain.
     */
    override fun userLogout(time: Long, doAction: () -> Unit) {
        ChannelSDKManager.setLeaveListener(object : HMR.Completion {
            override fun onSuccess() {
                HMR.close(object : HMR.Completion {
                    override fun onSuccess() {
                        ChannelSDKManager.setLeaveListener(null)
                        doAction.invoke()
                    }

                    override fun onFailed(p0: com.syroren.im.Error?) {
                        ChannelSDKManager.setLeaveListener(null)
                        doAction.invoke()
                    }

                })
            }

            // When the leave fails, HMR isn't closed, but doAction still runs.
            override fun onFailed(p0: com.syroren.im.Error?) {
                ChannelSDKManager.setLeaveListener(null)
                doAction.invoke()
            }
        })
    }

    companion object {
        private const val TAG = "PublicScreenUIServiceImpl"
    }
}
