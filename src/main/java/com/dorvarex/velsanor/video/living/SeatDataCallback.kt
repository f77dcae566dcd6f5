/*
 * Applies a loaded seat layout to BlinddateLivingFragment. When video positions arrive,
 * updateSeatType first rebuilds the multi-video area for non-default seat types: it detaches
 * remote videos, applies the new layout and encoder config, then re-adds remote videos and starts
 * local preview. After that it refreshes every seat view's label, background, click listener, user
 * data and audio/video flags. The fragment's watchApi mic infos, videoAreaApi, viewModel and
 * seatListView are shared state read throughout. Failed loads are ignored.
 */
package com.dorvarex.velsanor.video.living

import android.graphics.Bitmap
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.revenue.api.rank.IRankUIService
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.video.living.dialog.MoreSettingDialog
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.dorvarex.velsanor.video.living.seat.SeatView
import com.dorvarex.velsanor.video.living.seat.VideoSeatView
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.videoarea.LivePublishPlayType
import tv.athena.live.api.videoarea.VideoPositionWrapper

/**
 * seatType selects the branch taken in updateSeatType; bitmap may be null and is passed unchanged
 * to updateMultiVideoViewLayoutParam.
 */
class SeatDataCallback internal constructor(private val fragment: BlinddateLivingFragment, private val seatType: Int, private val bitmap: Bitmap?) : IDataCallback<ArrayList<VideoPositionWrapper>> {

    override fun onDataLoaded(o: ArrayList<VideoPositionWrapper>) {
        updateSeatType(o)
    }

    /**
     * Errors are ignored, so the seat views keep their previous state when the positions fail to
     * load.
     */
    override fun onDataNotAvailable(errorCode: Int, desc: String) {

    }

    fun updateSeatType(result: ArrayList<VideoPositionWrapper>) {
        // The callback can run after the fragment is detached; its views and getString need it
        // attached, so the update is skipped.
        if (!fragment.isAdded) {
            Logger2.i("BlinddateLivingFragment", "updateSeatType not added")
            return
        }
        Logger2.i("BlinddateLivingFragment", "updateSeatType seatType$seatType")
        // Only non-default layouts rebuild the video area; the default layout goes straight to
        // refreshing the seat views below.
        if (seatType != SeatListView.defaultSeatType) {
            // First pass: removes the video of every live mic (liveStatus 1) that is not the
            // current user; the second pass below adds these back after the layout is updated.
            fragment.watchApi?.micInfos?.forEach {
                if (it.value.liveStatus == 1 && it.value.user.uid != AuthApi.getUid()) {
                    fragment.videoAreaApi
                        ?.removeMultiVideo(
                            fragment.viewModel?.sessionId.toString(),
                            it.value.user.uid.toString(),
                            it.value.positionInfo.position
                        )

                }
            }

            // A wrapper with position -1 sized to the full screen is passed alongside the per-seat
            // positions, and the seat list's video layout is passed as the container.
            fragment.videoAreaApi?.updateMultiVideoViewLayoutParam(
                result,
                VideoPositionWrapper(-1, 0, 0, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight()),
                bitmap,
                (fragment.findCachedViewById(R.id.seatListView) as SeatListView).getVideoLayout()
            )
            // The single-seat type gets the single publish encoder config; every other non-default
            // type gets the multi-interact config.
            if (seatType == SeatListView.singleSeatType) {
                fragment.videoAreaApi?.updateVideoEncoderConfig(LivePublishPlayType.LIVE_PUBLISH_SINGLE)
            } else {
                fragment.videoAreaApi?.updateVideoEncoderConfig(LivePublishPlayType.LIVE_PUBLISH_MULTI_INTERACT)
            }

            // Second pass over the live mics: the current user's seat gets a local preview, and
            // every other user's video is re-added at its position.
            fragment.watchApi?.micInfos?.forEach {
                if (it.value.liveStatus == 1) {
                    if (it.value.user.uid == AuthApi.getUid()) {
                        // Mic keys are 1-based seat numbers, so key 3 maps to seatViewList[2]; the
                        // key <= size check keeps the index below the list's end.
                        if (fragment.viewModel?.isMicConnected() == false &&
                            it.key <= (fragment.findCachedViewById(R.id.seatListView) as SeatListView).seatViewList.size
                        ) {
                            val seatView: SeatView = (fragment.findCachedViewById(R.id.seatListView) as SeatListView).seatViewList[it.key - 1]
                            if (seatView is VideoSeatView) {
                                Logger2.i("BlinddateLivingFragment", "seatViewListstartPreview")
                                // The container is cleared before the preview is attached, so an
                                // earlier render view does not stay under the new one; the preview
                                // surface is then set to draw on top.
                                seatView.getVideoLayout().removeAllViews()
                                fragment.startLocalPreview(seatView.getVideoLayout())
                                fragment.broadcastApi?.setPreviewZOrderOnTop(true)
                            }
                        } else {
                            // This branch is also reached when isMicConnected is true or viewModel
                            // is null, not only when the key is out of range.
                            Logger2.i(
                                "BlinddateLivingFragment",
                                "seatViewListstartPreview error size:" + (fragment.findCachedViewById(R.id.seatListView) as SeatListView)
                                    .seatViewList.size + "pos:" + it.key
                            )
                        }
                    } else {
                        fragment.videoAreaApi
                            ?.addMultiVideo(
                                fragment.viewModel?.sessionId.toString(),
                                it.value.user?.uid.toString(),
                                it.value.positionInfo.position
                            )
                    }
                }
            }
            // When mic-connected, the local preview goes into the host seat instead, and that
            // view's firstFrameRenderCallbacked flag is set directly.
            if (fragment.viewModel?.isMicConnected() == true) {
                val hostView = (fragment.findCachedViewById(R.id.seatListView) as SeatListView).getHostSeatView()
                hostView?.run {
                    if (hostView is VideoSeatView) {
                        hostView.getVideoLayout()?.removeAllViews()
                        Logger2.i("BlinddateLivingFragment", "anchor start preview")
                        fragment.startLocalPreview(hostView.getVideoLayout())
                        fragment.broadcastApi?.setPreviewZOrderOnTop(true)
                        hostView.firstFrameRenderCallbacked = true
                    }
                }
            }
        }
        (fragment.findCachedViewById(R.id.seatListView) as SeatListView).seatViewList.forEach { seatView ->
            val text: String = if (seatType == SeatListView.defaultSeatType) {
                // In the default layout, the host gets the host label and index 9 gets the boss
                // label; other seats show index - 1, so index 4 shows seat number 3.
                when {
                    seatView.isHost() -> {
                        fragment.getString(R.string.voice_seat_host)
                    }
                    seatView.getIndex() == 9 -> {
                        fragment.getString(R.string.voice_seat_boss)
                    }
                    else -> {
                        fragment.getString(R.string.seat_number_name, seatView.getIndex() - 1)
                    }
                }
            } else {
                // In other layouts, the host gets the anchor label; guest seats show one of two
                // invite strings depending on isMicConnected, and a null viewModel counts as not
                // connected.
                when {
                    seatView.isHost() -> {
                        fragment.getString(R.string.room_no_anchor)
                    }
                    fragment.viewModel?.isMicConnected() == true -> {
                        fragment.getString(R.string.live_invite_male)
                    }
                    else -> {
                        fragment.getString(R.string.live_invite_wait_male)
                    }
                }
            }
            // default background drawable of the seat
            val drawable: Int
            // The default layout uses seat_bg_special only for index 9 and seat_bg_default for
            // every other seat, the host included; other layouts split host and guest backgrounds.
            when {
                seatType == SeatListView.defaultSeatType -> {
                    drawable = when {
                        seatView.isHost() -> R.drawable.seat_bg_default
                        seatView.getIndex() == 9 -> R.drawable.seat_bg_special
                        else -> R.drawable.seat_bg_default
                    }
                }
                seatView.isHost() -> drawable = R.drawable.seat_bg_host
                else -> {
                    drawable = R.drawable.seat_bg_guest
                }
            }
            seatView.updateDefaultUI(text, drawable)
            // The listener is set again on every call to updateSeatType, so its branches always
            // read the fragment's current viewModel state.
            seatView.setOnSeatClickListener(object : SeatView.OnSeatClickListener {
                override fun onSeatClick(userInfo: VelsanorUser.UserInfo?) {
                    // A null userInfo means an empty seat, which opens the apply dialog with "2"
                    // and this seat's index.
                    if (userInfo != null) {
                        //自己点自己
                        if (userInfo.uid == AuthApi.getUid()) {
                            // Tapping your own seat opens more settings only for an anchor/guest
                            // or a mic-connected user; anyone else gets no response.
                            if (fragment.viewModel?.isAnchorOrGuest() == true || fragment.viewModel?.isMicConnected() == true) {
                                MoreSettingDialog().setMainView(fragment).show(fragment.context)
                            }
                            //别人点别人
                        } else {
                            // For another user's seat, mic-connected users get that user's card
                            // with their seat index (-1 if the uid has no seat); everyone else
                            // gets the gift panel aimed at that user.
                            if (fragment.viewModel?.isMicConnected() == true) {
                                val number = (fragment.findCachedViewById(R.id.seatListView) as SeatListView).findSeatViewWithUid(userInfo.uid)?.index
                                    ?: -1
                                fragment.viewModel?.getApi(IUserCard::class.java)?.setShowCardDialog(userInfo.uid, 1, true, number)
                            } else {
                                //设置礼物栏
                                fragment.viewModel?.getApi(IRevenue::class.java)?.showGift(userInfo, isOnMicSeat = true)
                            }
                        }
                    } else {
                        //点空位
                        fragment.showApplyDialog("2", seatView.getIndex())
                    }
                }

                override fun onFollowClick(userInfo: VelsanorUser.UserInfo?) {
                    fragment.followSomeone(userInfo)
                }

                override fun onClickGuard(userInfo: VelsanorUser.UserInfo?) {
                    fragment.viewModel?.getApi(IRevenue::class.java)?.toGuardPageFromRoom(userInfo)
                }

                override fun onMicClick(userInfo: VelsanorUser.UserInfo?) {
                }

                override fun onGiftClick(userInfo: VelsanorUser.UserInfo?) {
                    // The gift button targets this seat's index, not the userInfo passed in.
                    fragment.viewModel?.getApi(IRevenue::class.java)?.showGift(pos = seatView.getIndex())
                }

                override fun onGiftRankClick(userInfo: VelsanorUser.UserInfo?) {
                    val rankService = Axis.getService(IRankUIService::class.java)
                    // The role falls back to "1" when link is null, and the uid falls back to 0
                    // when userInfo is null.
                    rankService?.showAdmireRank(
                        fragment.context!!,
                        fragment.link?.getUserRoleTypeInRoom() ?: "1",
                        userInfo?.uid ?: 0L
                    )
                }

            })
            // Seat data comes from the mic info stored under this seat's index.
            val mediaInfo = fragment.watchApi?.getMicInfo(seatView.getIndex())
            val userInfo = UserInfoConverter.convert(mediaInfo?.user)
            seatView.updateData(userInfo, fragment, fragment.micSeatGameManager?.isGamePlaying())

            // mediaType 0 means audio and video, 1 video only and 2 audio only; for example, 2
            // gives hasAudio true and hasVideo false, and any other value or a missing mic sets
            // both flags to false.
            val hasAudio = fragment.watchApi?.getMicInfo(seatView.getIndex())?.mediaType == 0 ||
                    fragment.watchApi?.getMicInfo(seatView.getIndex())?.mediaType == 2
            val hasVideo = fragment.watchApi?.getMicInfo(seatView.getIndex())?.mediaType == 0 ||
                    fragment.watchApi?.getMicInfo(seatView.getIndex())?.mediaType == 1
            seatView.updateSeatStatus(hasAudio, hasVideo)
        }

        // Runs only while isSeatTypeLoaded is false: it sets seatTypeLoaded, then asks the mid
        // platform to recover a minimized room and restores playback, after the seat views have
        // been filled.
        if (!fragment.isSeatTypeLoaded) {
            fragment.seatTypeLoaded = true
            fragment.viewModel?.getApi(ILiveMidPlatform::class.java)?.attemptRecoverFromMinimizeRoom()
            fragment.restorePlayback()
        }
    }
}
