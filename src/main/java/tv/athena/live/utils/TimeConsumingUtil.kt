/*
 * Measures how long a live-room flow takes by logging the gap between a named start time and a
 * named end event. init resets the four start entries to 0, clears the once-only flag and
 * registers a Thunder event listener. begin stamps a start time, and end logs the gap from it.
 * Thunder callbacks for join success, remote video play and video size change end the join and
 * view timings automatically.
 */
package tv.athena.live.utils

import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import app.log3.Logger2

object TimeConsumingUtil {
    const val TAG = "TimeConsumingUtil"
    /**
     * Keys come only from init, so begin ignores any tag that init has not seeded.
     */
    private val startTimeCache = HashMap<String, Long>()

    const val START_FROM_REGISTER_BROADCAST_BY_STREAM_ROOM_ID = "startFromRegisterBroadcastByStreamRoomId"
    const val START_FROM_USE_JOIN_ROOM = "startFromUseJoinRoom"
    const val START_FROM_SET_THUNDER_VIEW = "startFromSetThunderView"
    const val START_FROM_SET_CDN_PLAYER = "startFromSetCDNPlayer"


    const val END_BY_GET_ROOM_INFO_V2_FROM_NET = "endByParseRoomInfoV2FromNet"
    const val END_BY_PARSE_ROOM_INFO_V2_MSG = "endByParseRoomInfoV2Msg"
    const val END_BY_SET_AUDIENCE_LISTENER = "endBySetAudienceListener"
    const val END_BY_CALLBACK_AUDIENCE_MSG = "endByCallBackAudienceMsg"

    const val END_BY_ON_JOIN_ROOM_SUCCESS_EVENT = "endByOnJoinRoomSucces"
    const val END_BY_ON_REMOTE_VIDEO_PLAY = "endByOnRemoteVideoPlay"
    const val END_BY_ON_VIDEO_SIZE_CHANGE = "endByOnVideoSizeChange"

    const val END_BY_CDN_PLAYER_VIDEO_PLAY = "endByCdnPlayerVideoPlay"

    private var hasCalculateFlag = false

    fun init() {
        // Until begin runs for a key, its value stays 0, and end then logs the whole current epoch
        // time as the cost.
        startTimeCache[START_FROM_REGISTER_BROADCAST_BY_STREAM_ROOM_ID] = 0L
        startTimeCache[START_FROM_USE_JOIN_ROOM] = 0L
        startTimeCache[START_FROM_SET_THUNDER_VIEW] = 0L
        startTimeCache[START_FROM_SET_CDN_PLAYER] = 0L
        hasCalculateFlag = false
        // The safe call skips registration when no Thunder event callback exists, and automatic
        // end logging then never happens.
        ThunderHandleManager.mAthLiveThunderEventCallback?.registerThunderEventListener(thunderEventListener)
    }

    fun begin(tag: String) {
        // Calling begin before init only logs the missing key, because the map is still empty.
        if (startTimeCache.containsKey(tag)) {
            startTimeCache[tag] = System.currentTimeMillis()
            Logger2.i(TAG, "begin [${tag} : ${startTimeCache[tag]} ] ")
        } else {
            Logger2.i(TAG, "begin doesn't not contain key: ${tag}")
        }
    }

    fun end(startTag: String, endTag: String) {
        // The audience-message end is logged at most once per init: the first call sets the flag
        // and later calls return early, while all other end tags log every time.
        if (endTag == END_BY_CALLBACK_AUDIENCE_MSG) {
            if (hasCalculateFlag) {
                return
            } else {
                hasCalculateFlag = true
            }
        }
        if (startTimeCache.containsKey(startTag)) {
            val endTime = System.currentTimeMillis()
            // The non-null assertion holds because the key was just checked and every value stored
            // is a Long.
            val beginTime = startTimeCache[startTag]!!
            Logger2.i(TAG, "end [from ${startTag} ($beginTime) to $endTag ($endTime) cost ${endTime - beginTime}]")
        } else {
            Logger2.i(TAG, "end doesn't not contain key [${startTag}]")
        }
    }


    private val thunderEventListener = object : AbscThunderEventListener() {
        override fun onJoinRoomSuccess(room: String?, uid: String?, elapsed: Int) {
            super.onJoinRoomSuccess(room, uid, elapsed)
            Logger2.i(TAG, "onJoinRoomSuccess")
            end(START_FROM_USE_JOIN_ROOM, END_BY_ON_JOIN_ROOM_SUCCESS_EVENT)
        }

        override fun onRemoteVideoPlay(uid: String?, width: Int, height: Int, elapsed: Int) {
            super.onRemoteVideoPlay(uid, width, height, elapsed)
            Logger2.i(TAG, "onRemoteVideoPlay")
            end(START_FROM_SET_THUNDER_VIEW, END_BY_ON_REMOTE_VIDEO_PLAY)
        }

        // Both this handler and onRemoteVideoPlay measure from the same thunder-view start, so
        // each size change logs a new cost against that one begin time.
        override fun onVideoSizeChanged(uid: String?, width: Int, height: Int, rotation: Int) {
            super.onVideoSizeChanged(uid, width, height, rotation)
            Logger2.i(TAG, "onVideoSizeChanged")
            end(START_FROM_SET_THUNDER_VIEW, END_BY_ON_VIDEO_SIZE_CHANGE)
        }
    }
}
