/*
 * Base for room components that inflate their own layout into a wrapper view on the hosting
 * fragment and run subclass hooks from lifecycle events. onCreate inflates first, then calls
 * onComponentAttach, onRoomDataReady and onRoomViewCreated in that order, so each hook sees the
 * inflated views. onDestroy detaches and empties the wrapper. The helper methods read room state
 * through the ILiveMidPlatform room API and fall back to 0 or false when any link in the call
 * chain is null.
 */
package com.dorvarex.velsanor.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.lifecyclecomponent.SerialLifeComponent
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.lifecyclecomponent.contracts.ILifecycleComponent
import tv.athena.auth.api.AuthApi
import app.log3.Logger2

abstract class AbsRoomComponent(
    helper: IComponentHelper<IRoomContextProxy>,
    priority: Int,
    isInitOnRegistry: Boolean,
    private val wrapperViewId: Int
) : SerialLifeComponent<IRoomContextProxy>(helper, isInitOnRegistry, priority) {

    protected open fun getLogTag(): String = "AbsRoomComponent"
    /**
     * Found by wrapperViewId on the fragment during onCreate and emptied in onDestroy.
     */
    private var wrapperView: ViewGroup? = null
    private var contentView: ViewGroup? = null
    /**
     * Subclasses must override this; the default 0 makes inflateViews throw.
     */
    protected open fun getContentViewId(): Int = 0

    @MainThread
    protected abstract fun onRoomDataReady()

    @MainThread
    protected abstract fun onRoomViewCreated()

    @MainThread
    protected abstract fun onComponentAttach(@NonNull componentManager: IComponentManager?)

    @MainThread
    protected abstract fun onComponentDetach(@NonNull componentManager: IComponentManager?)

    override fun onCreate(lifecycleOwner: LifecycleOwner) {
        super.onCreate(lifecycleOwner)
        inflateViews()
        onComponentAttach(componentManager)
        onRoomDataReady()
        onRoomViewCreated()
    }

    private fun inflateViews() {
        // A 0 wrapper id or content id throws, and the exception surfaces from onCreate before any
        // subclass hook runs.
        if (wrapperViewId == 0) {
            throw Exception("组件的view wrapper id 必须指定！")
        }
        wrapperView = contextProxy.findViewByIdOnFragment(wrapperViewId) as ViewGroup?
        if (getContentViewId() == 0) {
            throw Exception("组件的content view id必须指定！")
        }
        // With attachToRoot true and a non-null parent, inflate adds the layout to the wrapper and
        // returns the wrapper itself, so contentView refers to the wrapper.
        contentView = LayoutInflater.from(contextProxy.context).inflate(getContentViewId(), wrapperView, true) as ViewGroup
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy(lifecycleOwner)
        onComponentDetach(componentManager)
        // Clears the inflated layout so the wrapper is empty once the component is destroyed.
        wrapperView?.removeAllViews()
    }

    protected fun getContentView(): ViewGroup? = contentView

    protected fun <T : ILifecycleComponent> findComponent(clazz: Class<T>): T? {
        return componentManager.findLoadedComponent(clazz)
    }

    protected fun getAttachedActivity(): FragmentActivity =
        contextProxy.attachedActivity() as FragmentActivity

    protected fun getWrapperContext() = wrapperView?.context

    protected fun getSid(): Long {
        // Returns 0 when the room API, its component manager, the view model or the sid is
        // missing.
        return helper.getRoomApi(ILiveMidPlatform::class.java)?.componentManager?.commonViewModel?.sid
            ?: 0L
    }

    protected fun isDestroyed() = lifecycle.currentState == Lifecycle.State.DESTROYED

    /**
     * Logs on every call and returns 0 when the role cannot be read.
     */
    fun getChannelRole(): Int {
        val liveMidApi = helper.getRoomApi(ILiveMidPlatform::class.java)
        val role = liveMidApi?.adminApi?.getSelfChannelRole()?.value
        Logger2.i(getLogTag(), "channelRole:$role")
        return role ?: 0
    }

    /**
     * True for roles 1, 2 or 3; each comparison calls getChannelRole again, so one check can log
     * up to three times.
     */
    protected fun isChannelRoleActive() =
        getChannelRole() == 1 || getChannelRole() == 2 || getChannelRole() == 3

    protected fun isMicAttendee(): Boolean {
        val liveMidApi: ILiveMidPlatform? = helper.getRoomApi(ILiveMidPlatform::class.java)
        // True for channel type 0 when mic 1's uid matches AuthApi.getUid() or the role is 1, and for
        // type 2 with the same mic check or role 2; a null anywhere in the chain gives false.
        val isAdmin: Boolean = if (liveMidApi?.watchApi?.getLiveRoomInfo()?.channelInfo?.channelType == 0 &&
            (liveMidApi.watchApi?.getMicInfo(1)?.user?.uid == AuthApi.getUid()
                    || getChannelRole() == 1)
        ) {
            true
        } else {
            liveMidApi?.watchApi?.getLiveRoomInfo()?.channelInfo?.channelType == 2 && (
                    liveMidApi.watchApi?.getMicInfo(1)?.user?.uid == AuthApi.getUid()
                            || getChannelRole() == 2
                    )
        }
        return isAdmin
    }
}
