/*
 * Shows a game panel inside the room fragment and keeps it in sync with the game service and the
 * call link. initViews builds the GameView, then hooks up the play click, a result callback, the
 * game-records observer and the link-status observer. All of them share the single gameView field.
 * onDestroyView undoes this by destroying the game service and detaching the records observer
 * before the view goes away.
 */
package com.duowan.voice.commoncomponent.game

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.commoncomponent.game.view.GameRecordsAdapter
import com.duowan.voice.commoncomponent.game.view.GameView
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.game.AbstractGame
import com.dorvarex.velsanor.game.GameEntrance
import com.dorvarex.velsanor.game.IGameService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

class GameComponent : LiveBaseFragment() {


    private val tag = "GameComponent"

    private var gameView: GameView? = null

    /**
     * Turns service records into adapter rows. Each row gets the current user's avatar when its
     * senderUid matches the logged-in id, and the target user's avatar otherwise. A missing avatar
     * on either side becomes an empty string.
     */
    private fun updateGameRecords(list: List<AbstractGame>) {
        Logger2.info(tag, "getGameRecords ${list.size}")

        val targetUserInfo =
            DataSourceManager.getDataSource(IUserInfoDS::class.java)?.targetUserInfo?.value
        val targetUserAvatar = targetUserInfo?.avatarUrl ?: ""

        val currentUserAvatar =
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl
                ?: ""
        gameView?.updateData(list.map {
            GameRecordsAdapter.GameRecords.create(
                it.result,
                it.type(),
                if (it.senderUid == AccountManager.getCurrentUserId()) currentUserAvatar else targetUserAvatar,
                it.gameTimeStamp
            )
        })
    }

    /**
     * The service is shut down and its records observer detached before the base class tears the
     * view down, so nothing keeps feeding the discarded gameView.
     */
    override fun onDestroyView() {
        Axis.getService(IGameService::class.java)?.destroy()
        Axis.getService(IGameService::class.java)?.gameRecords?.removeObservers(
            viewLifecycleOwner
        )
        super.onDestroyView()
    }

    override fun initViews() {
        val isVideoRoom = ZeusRoom.businessType.isVideo()
        // The view is created before any observer or callback is registered, because all of them
        // write into gameView.
        gameView = GameView(requireContext(), isVideo = isVideoRoom)
        (rootView as? ViewGroup)?.addView(gameView)
        gameView?.setOnGameClick {
            Axis.getService(IUriService::class.java)?.apply {
                handlerUri(String.format(this.sweetKissPath, "1v1"))
            }
        }
        // Results sent by the current user are only logged, while results from the other side play
        // an animation. launchWhenResumed holds the animation until the activity is resumed, and
        // the callback does nothing if the fragment has no activity.
        Axis.getService(IGameService::class.java)?.init {
            val currentActivity = activity
            if (currentActivity != null) {
                if (it.senderUid == AccountManager.getCurrentUserId()) {
                    Logger2.info(tag, "notify game result to sender, ignored")
                } else {
                    Logger2.info(tag, "playGameSvga gameResult:${it.result} $it")
                    currentActivity.lifecycleScope.launchWhenResumed {
                        gameView?.playGameSvga(it.type(), it.result)
                    }
                }
            }

        }
        Axis.getService(IGameService::class.java)
            ?.setCurrentEntrance(GameEntrance.ROOM_1v1)
        // Because this observer is bound to viewLifecycleOwner, record updates stop when the view
        // is destroyed.
        Axis.getService(IGameService::class.java)?.gameRecords?.observe(
            viewLifecycleOwner
        ) {
            updateGameRecords(it)
        }

        (DataSourceManager.getDataSource(ILinkDS::class.java))?.linkStatusLiveData?.observe(
            viewLifecycleOwner
        ) {
            onLinkStatusChanged(it)
        }
        Logger2.info(tag, "initViews")
    }

    private fun onLinkStatusChanged(it: LinkStatus) {
        gameView?.updateByLinkStatus(it)
    }

    override fun onLazyLoad() {

    }

    override val logTag: String
        get() = tag
}
