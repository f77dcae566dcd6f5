/*
 * Host-facing IKtvService implementation, registered through ServiceRegister, that forwards room
 * events to KtvModule. roomConfig stores the room settings that init2 reads, so it has to be
 * called before onRoomInit, which captures the application context and runs init2. onRoomExit
 * tears down the module and then the SDK. Component access goes through KtvModule's component
 * manager.
 */
package com.dorvarex.velsanor.ktv

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.ktv.components.player.IKtvPlayerComponent
import com.dorvarex.velsanor.ktv.components.player.PlayerAreaViewController
import com.dorvarex.velsanor.ktv.components.player.PlayerComponentService
import com.dorvarex.velsanor.ktv.dialog.SoundConsolePopupWindow
import com.dorvarex.velsanor.ktv.utils.AppContextHolder.ContextHelper
import com.tencent.txcopyrightedmedia.TXCopyrightedMedia
import app.log3.Logger2
import tv.athena.annotation.ServiceRegister

/**
 * KtvModule interface.
 */
@ServiceRegister(serviceInterface = IKtvService::class)
class KtvService: IKtvService {

    /**
     * Does nothing; components, subscriptions and playback are left as they are.
     */
    override fun onRoomMinimize() {

    }

    /**
     * Module teardown runs before the SDK is destroyed. The module's licence flag is not reset, so
     * a later onRoomInit calls init again without fetching a licence.
     */
    override fun onRoomExit() {
        KtvModule.destroy()
        TXCopyrightedMedia.instance().destroy()
    }

    override fun showSoundConsolePopupWindow(view: View, x: Int, y: Int) {
        SoundConsolePopupWindow(view.context).showAtLocation(view, Gravity.TOP, x, y)
    }

    override fun cleanComponent() {
        KtvModule.cleanComponents()
    }

    override fun <T> getComponent(componentClazz: Class<T>, callback: (T) -> Unit) {
        KtvModule.requireComponentManager().findLoadedComponent(componentClazz, callback)
    }

    override fun attachView(container: ViewGroup, width: Int, height: Int) {
        Logger2.info(TAG, "attachView")
        // attachToRoot is true, so the player layout is added to the container before the
        // controller wraps it.
        LayoutInflater.from(container.context).inflate(R.layout.ktv_player_component_layout, container, true)
        val controller = PlayerAreaViewController(container).apply { setSize(width, height) }
        // Clears the current components before looking up the player component, which then
        // receives the view controller in the callback.
        cleanComponent()
        getComponent(IKtvPlayerComponent::class.java) { component ->
            component.attach(container, controller)
        }
    }

    override fun onRoomDestroy() {
        // Clears the component manager's pending callbacks; loaded components are not removed
        // here.
        KtvModule.requireComponentManager().clearPendingCallbacks()
    }

    override fun onRoomInit(context: Context, globalConfig: GlobalConfig) {
        ContextHelper.init(context.applicationContext)
        KtvModule.init2(globalConfig)
    }

    override fun roomConfig(config: RoomConfig) {
        KtvModule.roomConfig = config
    }

    override fun isMusicPlaying(): Boolean {
        // Returns false when no player service is registered; otherwise true only in the PLAYING
        // state.
        return KtvModule.requireServiceManager().getService(PlayerComponentService::class.java)?.isInState(KtvPlayerState.PLAYING) ?: false
    }

    override fun recoverSong() {
        getComponent(IKtvPlayerComponent::class.java) { it.recoverSong() }
    }

    /**
     * Stops the player whatever the value of login.
     */
    override suspend fun accountState(login: Boolean) {
        KtvModule.stopPlayer()
    }

    companion object {
        private val TAG = KtvService::class.java.simpleName
    }

}
