/*
 * Binds the KTV player area UI to KtvPlayerViewModel and PlayerComponentService. Service callbacks
 * from PlayerServiceEventHandler are written into view model setters and LiveData, and observeData
 * watches that LiveData and pushes each change to the PlayerAreaViewController and to views in the
 * container. User actions coming back from the controller open dialogs or change view model state.
 * observeData only registers observers if attach has already set the container, and the service
 * only reaches this class between onReady, which registers it as event handler, and onDestroy,
 * which unregisters it before dropping view references.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.lyrics.LrcLyrics
import app.log3.Logger2
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.IKtvEventHandler
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.AbsKtvComponent
import com.dorvarex.velsanor.ktv.components.IComponentManager
import com.dorvarex.velsanor.ktv.components.player.listeners.PlayerServiceEventHandler
import com.dorvarex.velsanor.ktv.components.song.KtvChoseSongService
import com.dorvarex.velsanor.ktv.dialog.ChoseMusicInteractiveDialog
import com.dorvarex.velsanor.ktv.dialog.KtvCommonDialog
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import com.dorvarex.velsanor.ktv.utils.SafeLiveData
import ktv.player.data.SongInfo
import util.isTrue

class KtvPlayerComponent(viewModelProvider: ViewModelProvider) :
    AbsKtvComponent<KtvPlayerViewModel, PlayerComponentService>(viewModelProvider), IKtvPlayerComponent,
    PlayerAreaViewController.Companion.PlayerAreaViewEventListener, PlayerServiceEventHandler {

    /**
     * Log tag used by every Logger2 call in this class.
     */
    override val tag: String
        get() = "KtvPlayerComponent"

    /**
     * Receives onSingerChange whenever currentSong changes; cleared in onDestroy.
     */
    private var ktvEventHandler: IKtvEventHandler? = null

    /**
     * Created on first access from the provider passed in; with LazyThreadSafetyMode.NONE there is
     * no locking, so first access must come from a single thread.
     */
    val componentViewModel by lazy(LazyThreadSafetyMode.NONE) { viewModelProvider.get(KtvPlayerViewModel::class.java) }

    /**
     * Set by attach and cleared by onDestroy; while null, observeData, initViews and initListeners
     * do nothing.
     */
    private var containerView: ViewGroup? = null

    /**
     * Names PlayerComponentService as the service type, matching the second type argument of
     * AbsKtvComponent.
     */
    override fun <T : AbsKtvComponentService> getServiceClass(): Class<out T>? {
        return PlayerComponentService::class.java as Class<out T>
    }

    override fun observeData() {
        // Without a container no observer is registered at all, so attach must run first.
        if (containerView == null) {
            return
        }
        with(componentViewModel) {
            playState.observe(this@KtvPlayerComponent) {
                playerAreaController?.onPlayStateChanged(toState = it)
            }
            countDown.observe(this@KtvPlayerComponent) {
                playerAreaController?.countDownForPreparing(it)
            }
            musicProgress.observe(this@KtvPlayerComponent) {
                playerAreaController?.handleDurationChange(it)
            }
            // The event handler hears the new singer before the controller redraws for the song.
            currentSong.observe(this@KtvPlayerComponent) {
                notifySongChange(it)
                playerAreaController?.handleCurrentSongChange(it)
            }
            // Any emission triggers this and its value is ignored: unless restoring from the mini
            // window, auto play is turned off and the next song is requested.
            singerSong.observe(this@KtvPlayerComponent) {
                val restore = KtvModule.roomConfig?.ktvRoomProxy?.isMiniRestoreFlag.isTrue()
                Logger2.info(tag, "firstOrderSongInfo restore: $restore")
                //如果是小窗恢复，不自动触发请求下一首歌
                if (!restore) {
                    componentViewModel.setAutoPlayEnabled(false)
                    componentViewModel.requestNextSong()
                }
            }
            lyricsReader.observe(this@KtvPlayerComponent) {
                playerAreaController?.loadLrc(it)
            }
            // One value drives both the free-song icon in the container and the controller's
            // daily-free UI.
            usedFreeOrder.observe(this@KtvPlayerComponent) {
                setFreeSongIconVisible(it)
                playerAreaController?.updateUsedDailyFreeUI(it)
            }
            onDemandNum.observe(this@KtvPlayerComponent) {
                setAlreadyChoseNum(it)
            }
        }

        val restore = KtvModule.roomConfig?.ktvRoomProxy?.isMiniRestoreFlag
        Logger2.info(tag, "observeData restore: $restore")
    }

    /**
     * The icon is hidden only for exactly true; false or null show it, so an unknown state still
     * offers the free song.
     */
    private fun setFreeSongIconVisible(usedTodayFree: Boolean?) {
        val firstSongFree = containerView?.findViewById<ImageView?>(R.id.img_firstSongFree)
        firstSongFree?.visibility = if (usedTodayFree == true) View.GONE else View.VISIBLE
    }

    private fun notifySongChange(songInfo: SongInfo?) {
        // A missing song or singer is reported as uid 0 rather than skipping the callback.
        val uid = songInfo?.singerInfo?.uid ?: 0L
        Logger2.info(tag, "notifySongChange uid $uid.")
        ktvEventHandler?.onSingerChange(uid)
    }

    private fun setAlreadyChoseNum(num: Int) {
        // tab名为已点
        containerView?.findViewById<TextView?>(R.id.tv_alreadyChoseNum)?.let {
            // The resource string is a format template that gets num as its only argument.
            val txt = String.format(AppContextHolder.getString(R.string.ktv_already_chose_list), num)
            it.text = txt
        }
    }

    override fun onStart(lifecycleOwner: LifecycleOwner) {
        super.onStart(lifecycleOwner)
        // Resyncs the player area with the service's current song each time the component starts;
        // passes null if no service exists yet.
        playerAreaController?.syncPlayerAreaUI(service?.currentSong)
    }

    /**
     * Set by attach, released and cleared in onDestroy.
     */
    private var playerAreaController: PlayerAreaViewController? = null
    override fun attach(container: ViewGroup, controller: PlayerAreaViewController) {
        containerView = container
        // The already-chosen tab opens the dialog on its picked list; the want-to-sing tab below
        // relies on the parameter's default.
        containerView?.findViewById<TextView>(R.id.tv_alreadyChoseNum)?.setOnClickListener {
            onOrderSongClick(true) // 已点列表
        }
        containerView?.findViewById<TextView>(R.id.tv_wantChoseSong)?.setOnClickListener {
            onOrderSongClick() // 想唱列表
        }

        playerAreaController = controller
        // Without this, controller callbacks such as onNextSongClick and onOriginSwitch never
        // reach this class.
        playerAreaController?.setEventListener(this)
        Logger2.info(tag, "attach " + (containerView?.findViewById<TextView>(R.id.tv_wantChoseSong) != null))
    }

    override fun initViews() {
        if (containerView == null) {
            return
        }
        Logger2.info(tag, "onViewCreated")
    }

    override fun initListeners() {
        if (containerView == null) {
            Logger2.info(tag, "onCreateView parent view not ready, ignored.")
            return
        }
    }

    /**
     * Loads the current song for this room, then starts receiving service callbacks.
     */
    override fun onReady() {
        super.onReady()
        componentViewModel.fetchCurrentSingInfo(getRoomSid())
        service?.setEventHandler(this)
    }


    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // Unregistered first so no service callback arrives while the controller and views are
        // being torn down.
        service?.setEventHandler(null)
        super.onDestroy(lifecycleOwner)
        playerAreaController?.release()
        containerView = null
        playerAreaController = null
        ktvEventHandler = null
    }

    override fun onDurationTipClick() {
    }

    /**
     * The callback runs only if the user confirms in the dialog.
     */
    override fun onNextSongClick(callback: () -> Unit) {
        Logger2.info(tag, "onNextSongClick")
        showNextSongTipDialog(callback)
    }

    override fun hasFreeOrderSongChance(): Boolean {
        // True only when KtvChoseSongService is registered and reports today's free order as
        // available.
        return getServiceManager().getService<KtvChoseSongService>(KtvChoseSongService::class.java)?.getTodayFree().isTrue()
    }

    override fun onOrderSongClick(tabSongPicked: Boolean) {
        Logger2.debug(tag, "onOrderSongClick $tabSongPicked")
        // TAB_SONG_PICKED tells the dialog which tab to open first.
        ChoseMusicInteractiveDialog().apply {
            arguments = Bundle().apply {
                putBoolean("TAB_SONG_PICKED", tabSongPicked)
            }
        }.show(KtvModule.roomConfig?.ktvRoomProxy?.roomProxyContext)
    }

    private fun showNextSongTipDialog(callback: () -> Unit) {
        // With no room proxy context no dialog is shown and the callback never runs.
        getRoomProxy()?.roomProxyContext?.let {
            KtvCommonDialog().apply {
                firstDesc = AppContextHolder.getString(R.string.ktv_next_song_tips)
                leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
                rightBtnText = AppContextHolder.getString(R.string.ktv_music_confirm)
                // Confirming follows the same order as the singerSong observer: disable auto play,
                // request the next song, then notify the caller.
                rightCallback = {
                    componentViewModel.setAutoPlayEnabled(false)
                    componentViewModel.requestNextSong()
                    callback.invoke()
                }
            }.show(it)
        }
    }

    override fun originalSingChange(original: Boolean) {
        componentViewModel.originalSing.value = original
    }

    override fun onOriginSwitch(origin: Boolean) {
        // The switch state is passed straight through as lastEnabled.
        componentViewModel.setAutoPlayEnabled(lastEnabled = origin)
    }

    override fun onLrcDownloadStateChange(state: LyricsDownloadState, lrcLyrics: LrcLyrics?) {
        componentViewModel.onLrcDownloadStateChange(state, lrcLyrics)
    }

    /**
     * Play state is expected to be set on the main thread.
     */
    @MainThread
    override fun onPlayerStateChange(newPlayState: KtvPlayerState) {

        componentViewModel.setPlayState(newPlayState)
    }

    override fun onPrepareCountDownTick(seconds: Int) {

        componentViewModel.updateCountDown(seconds)
    }

    override fun onNextSong(songInfo: SongInfo?) {

        componentViewModel.setCurrentSong(songInfo)
    }

    override fun onPlayProcessChange(progress: Long) {

        // Progress is posted rather than set directly, so handleDurationChange receives it
        // asynchronously.
        componentViewModel.musicProgress.postValue(progress)
    }

    override fun isSingerOnSeat(): Boolean {
        // Asks the room proxy whether the local user sits on a microphone seat.
        return getRoomProxy()?.isMicrophoneSeated.isTrue()
    }

    override fun ktvPlayerStateLiveData(): SafeLiveData<KtvPlayerState> {
        return componentViewModel.playState
    }

    override fun recoverSong() {
        // Repeats the fetch done in onReady, reloading the room's current song.
        componentViewModel?.fetchCurrentSingInfo(getRoomSid())
    }

    override fun stopMusic() {
        // Forces the stop through the service; does nothing if no service is bound.
        service?.stopMusic(isForce = true)
    }

    override fun handleRemotePlayProcess(process: KtvPlayCenter.PlayToken) {
        componentViewModel.handleRemotePlayProcess(process)
    }

    override fun singerUid(): Long {
        // Returns 0 when there is no current song or singer.
        return componentViewModel?.currentSong?.value?.singerInfo?.uid ?: 0
    }

    override fun setKtvEventHandler(eventHandler: IKtvEventHandler) {
        this.ktvEventHandler = eventHandler
    }

    override fun attach2(manager: IComponentManager?) {
        // The manager argument is ignored; the component registers under IKtvPlayerComponent in
        // its own component manager so lookups by that interface find it.
        getComponentManager().addLoadedComponent(IKtvPlayerComponent::class.java, this)
    }

    override fun detach2(manager: IComponentManager?) {
        // Removes the registration keyed by the same interface that attach2 used.
        getComponentManager().removeLoadedComponent(IKtvPlayerComponent::class.java)
    }
}
