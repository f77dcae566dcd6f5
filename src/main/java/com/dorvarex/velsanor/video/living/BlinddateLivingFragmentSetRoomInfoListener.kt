/*
 * Registers handlers on a RoomInfoV2Listener that forward room changes to the given fragment: live
 * mode, business type, channel info, channel close, live status and owner info. Each handler reads
 * the fragment's view model, link, watch API or component manager when it fires. Most handlers
 * first check isAdded and only log and return if the fragment is not attached. The live-mode and
 * owner-info handlers have no such check.
 */
package com.dorvarex.velsanor.video.living

import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.blinddate.util.SidFormatter
import com.dorvarex.velsanor.components.roomactivitycomponent.IRoomActivityComponent
import com.dorvarex.velsanor.components.roomheadercomponent.IRoomHeaderComponent
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.lorranex.renlera.R
import app.log3.Logger2
import tv.athena.live.api.wath.RoomInfoV2Listener

/**
 * @see [BlinddateLivingFragment.setRoomInfoListener]
 */
internal class BlinddateLivingFragmentSetRoomInfoListener(val fragment: BlinddateLivingFragment) : (RoomInfoV2Listener) -> Unit {
    override fun invoke(listener: RoomInfoV2Listener) {
        listener.onLiveModeChange {
            with(fragment) {
                handleLiveMode(it)
            }
        }
        // Switches seat type only when the new type differs from seatTypeData and isMicConnected()
        // is exactly false. For example, current 1, new 3, no mic gives switchSeatType2(3). A null
        // view model blocks the switch. The report below runs either way.
        listener.onLiveBzTypeChange {
            if (!fragment.isAdded) {
                Logger2.info("BlinddateLivingFragment", "onLiveBzTypeChange fragment is destroy")
                return@onLiveBzTypeChange
            }
            with(fragment) {
                val seatTypeData = getLink()?.seatTypeData?.value
                /* 与当前麦位类型相同时不重复切换 */
                if (it != seatTypeData && getViewModel()?.isMicConnected() == false) {
                    Logger2.info("BlinddateLivingFragment", "switchSeatType == $it isAnchor ${getViewModel()?.isMicConnected()}")
                    getLink()?.switchSeatType2(it)
                }
                // 房间直播模式变化上报
                JoinRoomReporter.LinkClickTracker.reportSeatType(it)
            }
        }

        listener.onChannelInfoChange {
            Logger2.info("BlinddateLivingFragment", "onChannelInfoChange $it")
            if (!fragment.isAdded) {
                Logger2.info("BlinddateLivingFragment", "onChannelInfoChange fragment is destroy")
                return@onChannelInfoChange
            }
            with(fragment) {
                // The header is updated only if that component is already loaded; the password and
                // active-state steps below still run.
                getComponentManager().findLoadedComponent(IRoomHeaderComponent::class.java)?.updateChannelInfo(
                    SidFormatter.convert(
                        it.sid,
                        it.sidShort,
                    ),
                    it.title,
                )
            }
            with(fragment) {
                setRoomPassword(it.hasRoomPassword)
                getViewModel()?.setBlindDateActive(true)
            }
        }

        listener.onChannelCloseChange {
            Logger2.info("BlinddateLivingFragment", "onChannelCloseChange $it")
            if (!fragment.isAdded) {
                Logger2.info("BlinddateLivingFragment", "onChannelCloseChange fragment is destroy")
                return@onChannelCloseChange
            }
            with(fragment) {
                // The end page appears only when the close flag is true and the channel type is 2.
                // A connected mic gets TAG_END_OWNER; otherwise, including a null view model,
                // TAG_END_AUDIENCE.
                if (getWatchApi()?.getLiveRoomInfo()?.channelInfo?.channelType == 2 &&
                    it
                ) {
                    getViewModel()?.showFragment(BlinddateViewModel.FragmentBundle(if (getViewModel()?.isMicConnected() == true) "TAG_END_OWNER" else "TAG_END_AUDIENCE"))
                }
            }
        }

        // Only status 0 is acted on: channel type 0 shows an end page and returns, type 2 clears
        // the host seat, and other values do nothing.
        listener.onLiveStatusChange {
            if (!fragment.isAdded) {
                Logger2.info("BlinddateLivingFragment", "onLiveStatusChange fragment is destroy")
                return@onLiveStatusChange
            }
            with(fragment) {
                // 关播时弹出结束页
                if (it == 0 && getWatchApi()?.getLiveRoomInfo()?.channelInfo?.channelType == 0) {
                    Logger2.info("BlinddateLivingFragment", "anchorLiveStatus == $it")
                    // This check only decides whether to log the extra detail; the end page below
                    // is shown either way.
                    if (getViewModel()?.isMicConnected() == false ||
                        viewModel?.isMicConnected() == true && getLink()?.seatTypeData?.value != getWatchApi()?.getLiveRoomInfo()?.liveBzType ||
                        viewModel?.isMicConnected() == true && !isResumed
                    ) {
                        Logger2.info("BlinddateLivingFragment", "anchorLiveStatus close isAnchor:${getViewModel()?.isMicConnected()} liveBzType${getWatchApi()?.getLiveRoomInfo()?.liveBzType}getSeatTypeData${getLink()?.seatTypeData?.value}")
                    }

                    // A connected mic gets TAG_END_OWNER here, as in the channel-close handler.
                    getViewModel()?.showFragment(BlinddateViewModel.FragmentBundle(if (getViewModel()?.isMicConnected() == true) "TAG_END_OWNER" else "TAG_END_AUDIENCE"))
                    viewModel?.isAnchorOrGuest()
                    return@onLiveStatusChange
                }
                if (it == 0 && getWatchApi()?.getLiveRoomInfo()?.channelInfo?.channelType == 2) {
                    // Passing null data clears the host seat; the !! assertions throw if the view
                    // or seatListView is absent.
                    view!!.findViewById<SeatListView>(R.id.seatListView)!!.getHostSeatView()?.updateData(
                        null,
                        this@with,
                        fragment.getMicSeatGameManager()?.isGamePlaying,
                    )
                    // 主播下麦，房间内人员需要显示主播下麦信息
                }
            }
        }

        // Every owner change updates the owner and re-queries the activity banner, with no isAdded
        // check.
        listener.onOwUserInfoChange {
            Logger2.info("BlinddateLivingFragment", "onOwUserInfoChange , user = ${it.nickName}")
            with(fragment) {
                updateOwner(it)
            }
            with(fragment) {
                getComponentManager().findLoadedComponent(IRoomActivityComponent::class.java)?.queryActivityBannerStatus()
            }

            with(fragment) {
                // The loaded flag limits the gift step to the first owner update; later updates
                // skip it even with SHOW_GIFT set.
                if (!isUserInfoLoaded()) {
                    setUserInfoLoaded(true)

                    // The gift panel opens for the owner only when the activity's intent carries
                    // SHOW_GIFT as true.
                    if (fragment.activity?.intent?.getBooleanExtra("SHOW_GIFT", false) == true) {
                        // 带有 SHOW_GIFT 参数进房时打开送礼面板
                        getViewModel()?.getApi(IRevenue::class.java)?.showGift(UserInfoConverter.convert(it))
                    }
                }
            }
        }
    }
}
