/*
 * Decodes server-pushed broadcasts for the Zeus room and applies them to shared room state.
 * isZeusEvent is the entry point: it matches each event by serverName and funcName and passes it
 * to an on* handler. Each handler parses the payload into a protobuf-nano message, compares one of
 * its fields with the current ZeusSid.sid, and writes into ZeusRoom's room info or live-state
 * LiveData, GlobalRoomManager or ZeusStreamManager. isZeusRawEvent handles two live-publish events
 * that arrive as ServiceBroadcastEvent. convertUpdate and convertUpdates turn interconnect item
 * data into room members for the interconnect handler.
 */
package com.duowan.voice.zeus.manager

import message.ServiceBroadcastEvent
import message.ServiceBroadcastStrGroupEvent
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import app.log3.Logger2

/**
 * Server-pushed Zeus broadcast dispatch/handling.
 */
internal object ZeusBroadcastHandler {

    /**
     * Posts the heat value, as a string, to the user-count LiveData only when the message's sid
     * string equals the current sid; postValue may be called from any thread.
     */
    fun onChannelUserCountChanged(item: ServiceBroadcastStrGroupEvent) {
        // A payload that fails to parse is swapped for a fresh default instance, so the handler
        // goes on with default field values instead of throwing; every on* handler here uses the
        // same pattern.
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientChannel.StatusMessage::class.java.newInstance(), item.message)
        }.getOrNull() ?: Lpfm2ClientChannel.StatusMessage::class.java.newInstance()
        if (msg.sid == ZeusSid.sid.toString()) {
            GlobalRoomManager.userCountLiveData.postValue("${msg.heat}")
        }
    }


    fun onMediaTypeUpdated(item: ServiceBroadcastStrGroupEvent) {
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientInterconnect.DurationStats::class.java.newInstance(), item.message)
        }.getOrNull()
            ?: Lpfm2ClientInterconnect.DurationStats::class.java.newInstance()
        var roomInfo = ZeusRoom.getRoomInfo()
        // Here maxTime is compared with the sid and minTime with member ids; every member whose
        // userInfo id matches gets gender set from level, directly on the object getRoomInfo
        // returned.
        if (msg.maxTime == ZeusSid.sid && roomInfo != null) {
            roomInfo.members?.forEach {
                if (it.userInfo?.id == msg.minTime) {
                    it.gender = msg.level
                }
            }
        }
        // Runs even when the sid does not match or roomInfo is null, passing roomInfo on
        // unchanged, with msg.minTime as the userId.
        ZeusRoom.updateRoomInfo(roomInfo, uid = msg.minTime)
    }

    fun onLiveInfoUpdated(item: ServiceBroadcastStrGroupEvent) {
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientLivepublish.SeriesMessage::class.java.newInstance(), item.message)
        }.getOrNull() ?: Lpfm2ClientLivepublish.SeriesMessage::class.java.newInstance()

        // startTime is the field compared with the sid; a mismatch skips the whole update,
        // including updateRoomInfo.
        if (msg.startTime == ZeusSid.sid) {
            var roomInfo = ZeusRoom.getRoomInfo()


            msg.items.forEach {
                Logger2.info("ZeusSvcManager", "updateLiveInfo $it")
                // Kind 1 sets the title, 2 the cover and 4 the live-state text; other kinds are
                // only logged. Title and cover are written only when roomInfo and its info are
                // non-null.
                when (it.kind) {
                    1 -> roomInfo?.info?.title = it.text
                    2 -> roomInfo?.info?.cover = it.text
                    4 -> {
                        // With no live-state value yet, a new InfoTextCode is created. Otherwise
                        // the existing object's text is changed and the same object assigned
                        // again, because changing a field alone does not notify observers.
                        // Assigning value, unlike postValue, must happen on the main thread.
                        if (ZeusRoom.liveStateLiveData.value == null) {
                            ZeusRoom.liveStateLiveData.value = Lpfm2ClientLivepublish.InfoTextCode().apply {
                                this.text = it.text
                            }
                        } else {
                            ZeusRoom.liveStateLiveData.value?.text = it.text
                            // always re notify observer
                            ZeusRoom.liveStateLiveData.value = ZeusRoom.liveStateLiveData.value
                        }
                    }
                }
            }
            // notify
            ZeusRoom.updateRoomInfo(roomInfo)
        }

    }

    fun onChannelEntered(item: ServiceBroadcastStrGroupEvent) {
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientChannel.EntryListMessage::class.java.newInstance(), item.message)
        }.getOrNull() ?: Lpfm2ClientChannel.EntryListMessage::class.java.newInstance()
        // Entry broadcasts replace the whole channel user list with the message's list, copied
        // into a mutable list; channelId is compared with the sid as a string.
        if (msg.channelId == ZeusSid.sid.toString()) {
            GlobalRoomManager.setChannelUsers(msg.channelUser.toMutableList())
        }

    }

    fun onChannelExited(item: ServiceBroadcastStrGroupEvent) {
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientChannel.ItemListResponse::class.java.newInstance(), item.message)
        }.getOrNull() ?: Lpfm2ClientChannel.ItemListResponse::class.java.newInstance()
        // Exit broadcasts also replace the full list rather than removing users, using the same
        // sid check as entry.
        if (msg.channelId == ZeusSid.sid.toString()) {
            GlobalRoomManager.setChannelUsers(msg.channelUser.toMutableList())
        }
    }



    fun onInterconnectUpdated(item: ServiceBroadcastStrGroupEvent) {
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientInterconnect.ItemListResponse::class.java.newInstance(), item.message)
        }.getOrNull()
            ?: Lpfm2ClientInterconnect.ItemListResponse::class.java.newInstance()
        Logger2.info("ZeusSvcManager", "interconnectUpdateBroadcast ${msg.items.size} $msg ")
        // No sid check: the member array is replaced wholesale by the converted items. If roomInfo
        // is null the assignment is skipped, yet updateFromBroadcast still receives null.
        var roomInfo = ZeusRoom.getRoomInfo()
        msg.items.run {
            roomInfo?.members = convertUpdates(this)
        }
        ZeusStreamManager.updateFromBroadcast(roomInfo)
        // Each entry in extras is converted and reported to ZeusStreamManager as online, one call
        // per entry, after the member update.
        msg.extras.forEach {
            ZeusStreamManager.onStreamOnline(convertUpdate(it))
        }

    }


    fun onLiveModeSwitched(item: ServiceBroadcastStrGroupEvent) {
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientLivepublish.EnumPairMessage::class.java.newInstance(), item.message)
        }.getOrNull() ?: Lpfm2ClientLivepublish.EnumPairMessage::class.java.newInstance()

        var roomInfo = ZeusRoom.getRoomInfo()
        // timestamp is compared with the sid; mode is written only on a match, but updateRoomInfo
        // runs in every case.
        if (msg.timestamp == ZeusSid.sid) {
            roomInfo?.info?.mode = msg.mode
        }
        ZeusRoom.updateRoomInfo(roomInfo)

    }


    /**
     * Returns true for the live-publish and interconnect events listed, after handling them
     * synchronously; lpfm2Channel events and anything unlisted return false.
     */
    fun isZeusEvent(item: ServiceBroadcastStrGroupEvent): Boolean {
        if (item.serverName == "lpfm2LivePublish" && item.funcName == "changeLiveRoomTypeBroadcast") {
            val msg = runCatching {
                MessageNano.mergeFrom(Lpfm2ClientLivepublish.ClientInfo::class.java.newInstance(), item.message)
            }.getOrNull() ?: Lpfm2ClientLivepublish.ClientInfo::class.java.newInstance()
            // On a matching sid, the business type is set from level and the room is reloaded by
            // sid; the event counts as handled even when the sid differs.
            if (msg.timestamp == ZeusSid.sid) {
               ZeusRoom.updateLiveBzType(msg.level)
               ZeusAllRepository.loadRoomByBzSid(ZeusSid.sid.toString())

            }
            return true
        } else if (item.serverName == "lpfm2LivePublish" && item.funcName == "switchLiveModeBroadcast") {
            onLiveModeSwitched(item)

            return true
        } else if (item.serverName == "lpfm2Channel" && item.funcName == "channelUpdatedBroadcast") {

            // channelUpdatedBroadcast is reported as handled without its payload being read.
            return true

        } else if (item.serverName == "lpfm2Interconnect" && item.funcName == "interconnectUpdateBroadcast") {
                onInterconnectUpdated(item)
            return true
        } else if (item.serverName == "lpfm2Interconnect" && item.funcName == "mediaTypeUpdateBroadcast") {
            onMediaTypeUpdated(item)
            return true
        } else if (item.serverName == "lpfm2Interconnect" && (item.funcName == "audioStatusUpdateUnicast" || item.funcName == "audioStatusUpdateBroadcast")) {
            onAudioStatusUpdated(item)
            return true
        }else if (item.serverName == "lpfm2LivePublish" && item.funcName == "updateLiveInfoBroadcast") {
            onLiveInfoUpdated(item)
            return true
        }
        else if (item.serverName == "lpfm2Channel") {
            when (item.funcName) {
                "channelUserCountChangeBroadcast" -> {
                    onChannelUserCountChanged(item)
                }

                "enterChannelBroadcast" -> {
                    onChannelEntered(item)
                }

                "exitChannelBroadcast" -> {
                    onChannelExited(item)
                }
            }
        }
        return false
    }

    /**
     * No sid check and no runCatching here, so a payload that fails to parse makes mergeFrom throw
     * to the caller. Room-type changes set the business type from level; mode switches go through
     * updateLiveMode rather than editing roomInfo.
     */
    fun isZeusRawEvent(item: ServiceBroadcastEvent): Boolean {
        if (item.serverName == "lpfm2LivePublish" && item.funcName == "changeLiveRoomTypeBroadcast") {
            val msg = MessageNano.mergeFrom(Lpfm2ClientLivepublish.ClientInfo(), item.message)
            ZeusRoom.updateLiveBzType(msg.level)
            return true
            // 直播模式变更事件上来
        } else if (item.serverName == "lpfm2LivePublish" && item.funcName == "switchLiveModeBroadcast") {
            val msg = MessageNano.mergeFrom(Lpfm2ClientLivepublish.EnumPairMessage(), item.message)
            ZeusRoom.updateLiveMode(msg.mode)
            return true
        }
        return false
    }

    /**
     * Field mapping between the two message types. avatarUrl is the string form of update.size,
     * and role type/level come from range min/max.
     */
    fun convertUpdate(update: Lpfm2ClientInterconnect.ItemData): Lpfm2ClientLiveroom.RoomMember {
        // Example: an item with size 3 and range min 1, max 2 gives avatarUrl "3", role type 1 and
        // role level 2; a null range gives 0 for both. userId comes from timestamp.
        return Lpfm2ClientLiveroom.RoomMember().apply {
            this.userId = update.timestamp
            this.userInfo = update.detail
            this.index = update.index
            this.nickname = update.name
            this.avatarUrl = "${update.size}"
            this.gender = update.mode
            this.status = update.status
            this.role = Lpfm2ClientLiveroom.RoomRole().apply {
                this.type = update.range?.min ?: 0
                this.level = update.range?.max ?: 0
            }
            this.level = update.flags
            this.tier = update.priority
        }
    }

    fun convertUpdates(update: Array<Lpfm2ClientInterconnect.ItemData>): Array<Lpfm2ClientLiveroom.RoomMember> {
        // The result has the same length and order as the input, one member per item; an empty
        // input gives an empty array.
        val users = Array(update.size) {
            val userItem = update[it]
            convertUpdate(userItem)
        }
        return users
    }

    fun onAudioStatusUpdated(item: ServiceBroadcastStrGroupEvent) {
        val msg = runCatching {
            MessageNano.mergeFrom(Lpfm2ClientInterconnect.TimeStats::class.java.newInstance(), item.message)
        }.getOrNull()
            ?: Lpfm2ClientInterconnect.TimeStats::class.java.newInstance()
        var roomInfo = ZeusRoom.getRoomInfo()
        // startTime is compared with the sid and minValue with member ids; matching members get
        // status from level.
        if (msg.startTime == ZeusSid.sid && roomInfo != null) {

            roomInfo.members?.forEach {
                if (it.userInfo?.id == msg.minValue) {
                    it.status = msg.level
                }
            }
        }
        // Runs even when the sid does not match, with msg.minValue as the userId.
        ZeusRoom.updateRoomInfo(roomInfo, uid = msg.minValue)
    }
}
