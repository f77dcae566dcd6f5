package com.duowan.voice.room

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.duowan.voice.commoncomponent.banner.BannerComponent
import com.duowan.voice.commoncomponent.beauty.StickerComponent
import com.duowan.voice.commoncomponent.game.GameComponent
import com.duowan.voice.commoncomponent.music.MusicComponent
import com.duowan.voice.room.bottom.BottomBtnComponent
import com.duowan.voice.room.chat.ChatComponent
import com.duowan.voice.room.exitminimize.ExitMinimizeComponent
import com.duowan.voice.room.more.MoreOptionComponent
import com.duowan.voice.room.roominfo.RoomInfoComponent
import com.duowan.voice.room.roomlink.RoomLinkComponent
import com.duowan.voice.room.roomrevenue.RoomRevenueComponent
import com.duowan.voice.room.roomuserinfo.RoomUserInfoComponent
import com.duowan.voice.room.share.LiveShareFragment
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import tv.athena.annotation.MessageBinding

/**
 * des:房间页
 */
class LiveRoomActivity : BaseActivity() {
    companion object {
        /**
         * isFromMinimize is a nullable Boolean defaulting to false, so callers may omit it or pass
         * null explicitly.
         */
        external fun start(params: ChatParams, isFromMinimize: Boolean? = false)
    }
    /**
     * Unlike the lazily built components below, this one is nullable and may be reassigned, so
     * every read needs a null check.
     */
    var stickerComponent: StickerComponent? = null
    var isMinimized = false
    /**
     * Each component is created on first access rather than with the activity; the default lazy
     * mode is synchronized, so one instance exists per activity.
     */
    val roomLinkComponent by lazy {
        RoomLinkComponent()
    }
    val musicComponent by lazy {
        MusicComponent()
    }
    val roomInfoComponent by lazy {
        RoomInfoComponent()
    }
    val gameComponent by lazy {
        GameComponent()
    }
    val liveShareFragment by lazy {
        LiveShareFragment()
    }
    val exitMinimizeComponent by lazy {
        ExitMinimizeComponent()
    }
    val moreOptionComponent by lazy {
        MoreOptionComponent()
    }
    val roomUserInfoComponent by lazy {
        RoomUserInfoComponent()
    }
    val chatComponent by lazy {
        ChatComponent()
    }
    val bottomBtnComponent by lazy {
        BottomBtnComponent()
    }
    val roomRevenueComponent by lazy {
        RoomRevenueComponent()
    }
    val bannerComponent by lazy {
        BannerComponent()
    }

    public external override fun onCreate(savedInstanceState: Bundle?)

    public external override fun onStart()

    public external override fun onPause()

    public external override fun onStop()

    public external override fun onDestroy()

    external override fun finish()

    external override fun onBackPressed()

    public external override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    external override fun onConfigurationChanged(newConfig: Configuration)

    external fun setupComponents()

    external fun enterRoom(params: ChatParams)

    /**
     * Invoked through LiveRoomActivity$$SlyBinder, which keeps only a weak reference to this
     * activity.
     */
    @MessageBinding
    external fun cancelInviteEvent(event: VCCancelInviteEvent)
}
