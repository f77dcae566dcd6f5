/*
 * Turns the KTV song-queue state into confirmation dialogs and follow-up actions for a room. On
 * attach the component registers itself with the component manager under IKtvChoseSongComponent,
 * and on detach it removes that entry, so other parts can reach it by that key. Synchronous checks
 * read the already-chosen list on KtvModule.ktvChoseSongService. Link closing and user kicking
 * first query ChoseSongRepository asynchronously and decide inside its callback. Confirmed actions
 * go either to ChoseSongRepository or to the room proxy on KtvModule.roomConfig, and each dialog
 * is shown with that proxy's context.
 */
package com.dorvarex.velsanor.ktv.components.song

import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.components.AbsKtvComponent
import com.dorvarex.velsanor.ktv.components.IComponentManager
import com.dorvarex.velsanor.ktv.dialog.ChoseMusicInteractiveDialog
import com.dorvarex.velsanor.ktv.dialog.KtvCommonDialog
import com.dorvarex.velsanor.ktv.services.AbsKtvComponentService
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import tv.athena.core.axis.Axis
import tv.athena.util.toast.ToastUtil

class KtvChoseSongComponent(viewModelProvider: ViewModelProvider) :
    AbsKtvComponent<KtvChoseSongViewModel, KtvChoseSongService>(viewModelProvider),
    IKtvChoseSongComponent,
    IKtvSongInternalDisposeComponent {

    /**
     * Set only through setChoseMusicInteractiveDialogIsShow and read only by
     * isShowMusicInteractiveDialog. showChoseMusicInteractiveDialog does not update it, so the
     * caller must set it after showing the dialog.
     */
    private var choseMusicInteractiveDialogIsShow = false

    /**
     * Lazy with no synchronization, so the first access must happen on a single thread. It
     * resolves the same provider that is also handed to the base class.
     */
    val componentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelProvider.get(KtvChoseSongViewModel::class.java)
    }

    /**
     * Returns KtvChoseSongService's class whatever T the caller asks for.
     */
    override fun <T : AbsKtvComponentService> getServiceClass() = KtvChoseSongService::class.java


    /**
     * Uses getComponentManager() rather than the parameter. The key must match the one used in
     * attach2, or the entry stays registered.
     */
    override fun detach2(componentManager: IComponentManager?) {
        getComponentManager().removeLoadedComponent(IKtvChoseSongComponent::class.java)
    }

    override fun attach2(componentManager: IComponentManager?) {
        getComponentManager().addLoadedComponent(IKtvChoseSongComponent::class.java, this)
    }

    override fun initViews() {
    }

    override fun initListeners() {
    }

    override val tag: String get() {
        return "ChoseSongComponent"
    }

    /**
     * 是否需要显示点歌交互弹窗：尚未弹出过且没有已点歌曲
     *
     * @return  是否需要显示
     */
    override fun isShowMusicInteractiveDialog() : Boolean {
        // The size is nullable. If the service or the list is missing, the value is null, and null
        // == 0 is false, so the method returns false. Example: flag false and an empty list gives
        // true; flag false and no service gives false.
        val chosenMusicNumber = KtvModule.ktvChoseSongService?.alreadyChoseMusicList?.size
        return !choseMusicInteractiveDialogIsShow && (chosenMusicNumber == 0)
    }

    /**
     * 删除已点歌曲
     *
     * @param musicId   歌的id
     */
    override fun showDeleteChoseMusicDialog(musicId : String) {
        val dialog = KtvCommonDialog()
        dialog.apply {
            firstDesc = AppContextHolder.getString(R.string.ktv_music_delete_music)
            leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
            rightBtnText = AppContextHolder.getString(R.string.ktv_music_confirm)
            // Deletion happens only on the right button. The left button has no callback and just
            // closes.
            rightCallback = {
                ChoseSongRepository.deleteChoseMusic(musicId)
            }
        }
        dialog.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
    }

    /**
     * 点歌置顶
     *
     * @param orderTopPrice         置顶价格
     * @param musicId               歌曲的id
     */
    override fun showMusicOrderTopDialog(orderTopPrice : Int, musicId : String) {
        // Logs that the top-order dialog was opened. The two buttons below log the same pair of
        // codes with "1" for the left button and "0" for the right.
        Axis.getService(IWellato::class.java)?.sendEvent("56003", "0012")
        val dialog = KtvCommonDialog()
        dialog.apply {
            // The template takes the price as its format argument, for example 10, using the
            // default locale.
            firstDesc = String.format(AppContextHolder.getString(R.string.ktv_music_order_top_consume), orderTopPrice)
            leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
            rightBtnText = AppContextHolder.getString(R.string.ktv_music_want_order_top)
            leftCallback = {
                Axis.getService(IWellato::class.java)?.sendEvent("56003", "0013","1")
            }
            rightCallback = {
                Axis.getService(IWellato::class.java)?.sendEvent("56003", "0013","0")
                ChoseSongRepository.musicOrderTop(musicId)
            }
        }
        dialog.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
    }

    /**
     * 清理已点歌曲数据
     */
    override fun clearAlreadyChoseMusicRecord() {
        KtvModule.ktvChoseSongService?.clearAlreadyChoseMusicRecord()
    }


    /**
     * 强制关闭连麦检查，点了歌的先弹窗确认
     *
     * @param uid       关闭谁的连麦
     * @param roomId    房间ID
     */
    override fun drivingCloseLink(uid : Long, roomId : Long) {
        // The lambda runs when the query completes, so the decision below is based on the response
        // and not on local list state.
        ChoseSongRepository.queryCurUserChoseSong(uid, roomId) {
            // If the room config has gone by the time the response arrives, nothing happens: no
            // dialog, no toast and no close.
            if (KtvModule.roomConfig == null) {
                return@queryCurUserChoseSong
            }
            // Code 0 with success set asks for confirmation before calling closeLink. Code 0 with
            // success unset calls closeLink at once.
            if (it != null && it.code == 0) {
                if (it.success) {
                    val dialog = KtvCommonDialog()
                    dialog.apply {
                        firstDesc = AppContextHolder.getString(R.string.ktv_music_driving_close_link_tips)
                        leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
                        rightBtnText = AppContextHolder.getString(R.string.ktv_music_driving_close_link)
                        rightCallback = {
                            KtvModule.roomConfig?.ktvRoomProxy?.closeLink(uid)
                        }
                    }
                    dialog.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
                } else {
                    KtvModule.roomConfig?.ktvRoomProxy?.closeLink(uid)
                }
            } else {
                // Covers both a null response and a non-zero code. The server message is shown
                // when present, and the default failure text otherwise.
                if (it?.message == null) {
                    ToastUtil.showToastById(R.string.ktv_music_driving_close_link_failure)
                } else {
                    ToastUtil.showToast(it.message)
                }
            }
        }
    }

    /**
     * 是否显示下麦时取消点歌弹框
     *
     * @return  是否显示
     */
    override fun isShowDownMicrophoneCancelSongDialog() : Boolean {
        // Here a missing service or list counts as zero songs, so no dialog is shown and the
        // method returns false.
        val chosenMusicNumber = KtvModule.ktvChoseSongService?.alreadyChoseMusicList?.size ?: 0
        // Returning true tells the caller a dialog is now handling the leave.
        // downMicrophone(false) runs only if the user confirms.
        if (chosenMusicNumber > 0) {
            val dialog = KtvCommonDialog()
            dialog.apply {
                // Fills the shared cancel template with this action's text. The close-room variant
                // passes a different text.
                firstDesc = String.format(AppContextHolder.getString(R.string.ktv_music_cancel_play_song), "下麦")
                secondDesc = AppContextHolder.getString(R.string.ktv_music_cost_non_refundable)
                leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
                rightBtnText = AppContextHolder.getString(R.string.ktv_music_confirm_leave_microphone)
                rightCallback = {
                    KtvModule.roomConfig?.ktvRoomProxy?.downMicrophone(false)
                }
            }
            dialog.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
            return true
        }
        return false
    }

    /**
     * 是否显示关闭房间时的取消点歌弹框
     *
     * @return  是否显示
     */
    override fun isShowCloseRoomCancelSongDialog() : Boolean {
        // Same flow as isShowDownMicrophoneCancelSongDialog, but with the close-room text and
        // buttons. On confirm it calls downMicrophone(true) instead of false.
        val chosenMusicNumber = KtvModule.ktvChoseSongService?.alreadyChoseMusicList?.size ?: 0
        if (chosenMusicNumber > 0) {
            val dialog = KtvCommonDialog()
            dialog.apply {
                firstDesc = String.format(AppContextHolder.getString(R.string.ktv_music_cancel_play_song), "离开房间")
                secondDesc = AppContextHolder.getString(R.string.ktv_music_cost_non_refundable)
                leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
                rightBtnText = AppContextHolder.getString(R.string.ktv_music_confirm_close)
                rightCallback = {
                    KtvModule.roomConfig?.ktvRoomProxy?.downMicrophone(true)
                }
            }
            dialog.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
            return true
        }
        return false
    }

    /**
     * 设置点歌交互Dialog是否已经弹出
     *
     * @param isShow    是否显示了
     */
    override fun setChoseMusicInteractiveDialogIsShow(isShow: Boolean) {
        choseMusicInteractiveDialogIsShow = isShow
    }

    /**
     * Shows the dialog without checking isShowMusicInteractiveDialog or setting the shown flag.
     */
    override fun showChoseMusicInteractiveDialog() {
        val dialog = ChoseMusicInteractiveDialog()
        dialog.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
    }

    /**
     * The callback receives true to go ahead with the kick and false when the user picks the left
     * button. If the query fails, or the room config is gone, the callback is never invoked.
     */
    override fun twiceKickUser(kickUid: Long, roomId: Long, ktvTwiceKickUserCallback: ((Boolean) -> Unit)?) {
        ChoseSongRepository.queryCurUserChoseSong(kickUid, roomId) {
            if (KtvModule.roomConfig == null) {
                return@queryCurUserChoseSong
            }
            // Code 0 with success set asks for confirmation first. Code 0 with success unset
            // invokes the callback with true directly.
            if (it != null && it.code == 0) {
                if (it.success) {
                    val dialog = KtvCommonDialog()
                    dialog.apply {
                        firstDesc = AppContextHolder.getString(R.string.ktv_music_kick_user_tips)
                        leftBtnText = AppContextHolder.getString(R.string.ktv_music_think_again)
                        rightBtnText = AppContextHolder.getString(R.string.ktv_music_confirm_kick_user)
                        leftCallback = {
                            ktvTwiceKickUserCallback?.invoke(false)
                        }
                        rightCallback = {
                            ktvTwiceKickUserCallback?.invoke(true)
                        }
                    }
                    dialog.show(KtvModule.roomConfig?.ktvRoomProxy?.getRoomProxyContext())
                } else {
                    ktvTwiceKickUserCallback?.invoke(true)
                }
            } else {
                // On failure, only a toast is shown, with the server message or the default
                // kick-failure text. The caller gets no callback in this case.
                if (it?.message == null) {
                    ToastUtil.showToastById(R.string.ktv_music_kick_user_failed)
                } else {
                    ToastUtil.showToast(it.message)
                }
            }
        }
    }
}
