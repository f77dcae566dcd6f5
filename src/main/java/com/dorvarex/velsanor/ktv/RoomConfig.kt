package com.dorvarex.velsanor.ktv

/**
 * Must be assigned before init2, since loadComponents requires ktvRoomProxy.
 */
class RoomConfig {

    /*** 频道房间id*/
    var roomId: Long = 0

    /**
     * 该 proxy 的实例由使用方持有
     * */
    var ktvRoomProxy: IKtvRoomProxy? = null

    /**
     * 该 proxy 的实例由使用方持有
     * */
    var mediaPlayerProxy: IMediaPlayerProxy? = null

}
