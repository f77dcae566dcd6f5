/*
 * Declares the contract for a live-room platform object, extending IBaseApi with accessors for a
 * component context, a component manager and several room component APIs. Alongside these it
 * declares an observable boolean init flag with its setter, a call to recover from a minimized
 * room, and a way to change the sid.
 */
package com.dorvarex.velsanor

import androidx.lifecycle.Observer
import com.dorvarex.velsanor.core.IBaseApi
import tv.athena.live.api.admin.AdminApi
import tv.athena.live.api.audience.AudienceApi
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.channel.ChannelApi
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.link_mic.ILinkMicApi
import tv.athena.live.api.videoarea.VideoAreaComponentApi
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.base.manager.LiveRoomComponentManager

interface ILiveMidPlatform : IBaseApi {

    /**
     * Every property here is nullable, so callers must null-check each one before using it.
     */
    val componentContext: ComponentContext?

    val componentManager: LiveRoomComponentManager?

    val linkMicApi: ILinkMicApi?

    val broadcastApi: IBroadcastComponentApi?

    val videoAreaComponentApi: VideoAreaComponentApi?

    val audienceApi: AudienceApi?

    val adminApi: AdminApi?

    val channelApi: ChannelApi?

    val chatRoomApi: ChatRoomApi?

    val watchApi: WatchComponentApi?

    fun obseverLivePlatformInited(observer: Observer<Boolean>)

    fun setLivePlatformInited(inited : Boolean);

    fun attemptRecoverFromMinimizeRoom()

    fun changeMidPlatformSid(sid : Long)

}
