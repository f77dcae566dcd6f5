/*
 * Times live-room steps (joining a room, starting audio and video streams, thunder playback and
 * CDN playback) and reports each elapsed time with a result code through mIReporter. Each set call
 * stores a start time and posts a delayed message to a background HandlerThread, and the matching
 * reset call cancels it; if nothing cancels it within API_TIMEOUT, the handler reports
 * "live_room_timeout". Stop and leave calls sort the elapsed time into range codes. CDN players
 * keep per-player info in a concurrent map keyed by player uid, filled by setCdnPlayInfo and the
 * update calls and removed when reported. CDN stop reports are sent after a delay on the main
 * looper.
 */
package tv.athena.live.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.norvino.apm.reporter.api.IReporter
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import tv.athena.live.constants.WellatoConstants
import java.util.concurrent.ConcurrentHashMap
import app.log3.Logger2

object StatisticsUtils {

    /**
     * Called on every report to add a "uid" entry to the report map; when null, no uid is added.
     */
    @JvmField
    var uid: (() -> String)? = null

    /**
     * When null, reports are only logged and nothing is sent.
     */
    @JvmField
    var mIReporter: IReporter? = null

    private const val TAG = "StatisticsUtils"

    /**
     * Used as the delay in milliseconds for every timeout message and as the time value reported
     * when a timeout fires.
     */
    private const val API_TIMEOUT: Long = 60000

    /**
     * Fixed message codes 10001 to 10004; thunder codes from convertToWhatCode lie from 19991 to
     * 29999, so positive uids never collide with these.
     */
    private const val WHAT_AUDIO_STREAM_TIME_OUT = 10001
    private const val WHAT_VIDEO_STREAM_TIME_OUT = 10002
    private const val WHAT_JOIN_ROOM_TIME_OUT = 10003
    private const val WHAT_CDN_PLAYER_TIME_OUT = 10004

    /**
     * A value of 0 means no audio stream start is recorded, and the notify and stop methods test
     * for it.
     */
    private var audioStreamTime: Long = 0
    private var videoStreamTime: Long = 0

    /**
     * Started in init; its looper backs mHandler, so every timeout callback runs on this thread.
     */
    private val mStaticHandlerThread = HandlerThread(TAG)
    private var joinRoomTime: Long = 0

    /**
     * Appended to the CDN URI by getCdnPlayUri; empty until setCdnPlaySuffix is called.
     */
    private var cdnPlaySuffix = ""

    /**
     * Keyed by the what code from convertToWhatCode as a string, not by the raw uid; the value is
     * the start time in milliseconds.
     */
    private val thunderPlayMap = HashMap<String, Long>()

    /**
     * Runs on the main looper and only carries the delayed CDN stop and cancel reports, separate
     * from mHandler's timeout messages.
     */
    private var mStaticHandler = Handler(Looper.getMainLooper())

    //每一个播放器的拉流信息
    /*playerUid -> CdnPlayReportInfo*/
    private val mCdnPlayReportInfoList = ConcurrentHashMap<Int, CdnPlayReportInfo>()

    /**
     * Clears any earlier start and timeout for this uid first, so only one timeout per code is
     * pending. A non-numeric uid maps to -1, which is then used as both the map key and the
     * message code.
     */
    fun setThunderPlayTime(uid: String, time: Long) {
        try {
            resetThunderPlayTime(uid)
            val what = convertToWhatCode(uid)
            thunderPlayMap[what.toString()] = time
            val msg = mHandler?.obtainMessage(what)
            mHandler?.sendMessageDelayed(msg!!, API_TIMEOUT)
            Logger2.i(TAG, "setThunderPlayTime uid = $uid + what = $what")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 获取重新整理后的what,万一uid太大，也不容易冲突
     */
    fun convertToWhatCode(uid: String): Int {
        try {
            // Example: "1234567" gives 1234567 % 10000 = 4567, so 24567; "10004567" also gives
            // 24567, so uids that share their last four digits share a code. "-5" gives -5, so
            // 19995.
            val what = uid.toLong() % 10000
            return 20000 + what.toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Removes the stored start time and the pending timeout for this uid, so neither a later
     * notifyThunderPlay with code "0" nor the timeout can use it.
     */
    fun resetThunderPlayTime(uid: String) {
        try {
            val what = convertToWhatCode(uid)
            thunderPlayMap.remove(what.toString())
            mHandler?.removeMessages(what)
            Logger2.i(TAG, "resetThunderPlayTime uid = $uid + what = $what")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setStartAudioStreamTime(startStreamTime: Long) {
        // Resetting first removes any earlier audio timeout, so at most one is pending and a new
        // start replaces the old one.
        resetAudioStreamTime()
        audioStreamTime = startStreamTime
        val msg = mHandler?.obtainMessage(WHAT_AUDIO_STREAM_TIME_OUT)
        mHandler?.sendMessageDelayed(msg!!, API_TIMEOUT)
    }

    @JvmStatic
    fun resetAudioStreamTime() {
        audioStreamTime = 0
        mHandler?.removeMessages(WHAT_AUDIO_STREAM_TIME_OUT)
    }

    @JvmStatic
    fun setStartVideoStreamTime(startStreamTime: Long) {
        resetVideoStreamTime()
        videoStreamTime = startStreamTime
        val msg = mHandler?.obtainMessage(WHAT_VIDEO_STREAM_TIME_OUT)
        mHandler?.sendMessageDelayed(msg!!, API_TIMEOUT)
    }

    @JvmStatic
    fun resetVideoStreamTime() {
        videoStreamTime = 0
        mHandler?.removeMessages(WHAT_VIDEO_STREAM_TIME_OUT)
    }

    /**
     * Same pattern as the stream starts: the previous join timeout is cancelled before the new one
     * is posted.
     */
    @JvmStatic
    fun setJoinRoomTime(time: Long) {
        resetJoinRoomTime()
        joinRoomTime = time
        val msg = mHandler?.obtainMessage(WHAT_JOIN_ROOM_TIME_OUT)
        mHandler?.sendMessageDelayed(msg!!, API_TIMEOUT)
    }

    @JvmStatic
    fun resetJoinRoomTime() {
        joinRoomTime = 0
        mHandler?.removeMessages(WHAT_JOIN_ROOM_TIME_OUT)
    }

    @JvmStatic
    fun setCdnPlayerTime(playerUid: Int) {
        resetCdnPlayerTime()
        val msg = mHandler?.obtainMessage(WHAT_CDN_PLAYER_TIME_OUT)
        msg?.obj = playerUid
        mHandler?.sendMessageDelayed(msg!!, API_TIMEOUT)
    }

    @JvmStatic
    fun resetCdnPlayerTime() {
        Logger2.i(TAG, "resetCdnPlayerTime")
        mHandler?.removeMessages(WHAT_CDN_PLAYER_TIME_OUT)
    }

    /**
     * A map passed in is changed in place by adding "uid". The number 50333 is sent with every
     * report from this object.
     */
    private fun reportReturnCode(uriCode: String, time: Long, code: String, map: HashMap<String, String>? = null) {
        val updateMap = if (map != null) map else HashMap<String, String>()
        uid?.let {
            updateMap["uid"] = it()
        }
        Logger2.i(TAG, "reportReturnCode updateMap = $updateMap ${mIReporter.toString()}")
        mIReporter?.reportReturnCode(50333, uriCode, time, code, updateMap)
    }

    @JvmStatic
    fun notifyJoinRoom(code: String, time: Long) {
        reportReturnCode(WellatoConstants.URI_JOIN_ROOM, time, code)
        Logger2.i(TAG, "notifyJoinRoom spendTime = $time uri = ${WellatoConstants.URI_JOIN_ROOM} code = $code")
        // Clearing the join time means a later notifyLeaveRoom reports nothing.
        joinRoomTime = 0
    }

    @JvmStatic
    fun notifyLeaveRoom() {
        if (joinRoomTime != 0L) {
            // Example: a join recorded 4500 ms ago gives "leave_room_3_6"; upper bounds are
            // inclusive, so exactly 3000 ms gives "leave_room_0_3".
            val time = System.currentTimeMillis() - joinRoomTime
            val code = when {
                time <= 3 * 1000 -> {
                    "leave_room_0_3"
                }
                time <= 6 * 1000 -> {
                    "leave_room_3_6"
                }
                time <= 10 * 1000 -> {
                    "leave_room_6_10"
                }
                else -> {
                    "leave_room_10_"
                }
            }
            reportReturnCode(WellatoConstants.URI_JOIN_ROOM, time, code)
            Logger2.i(TAG, "notifyLeaveRoom spendTime = $time uri = ${WellatoConstants.URI_JOIN_ROOM} code = $code")
            joinRoomTime = 0
        }
    }

    /**sdk请求回调后通知，code为"0"时用系统时间计算耗时*/
    @JvmStatic
    fun notifyStartLiveForVideo(code: String, time: Long = 0) {
        // When code is not "0" or no start is recorded, the passed time (default 0) is reported as
        // given. videoStreamTime is left set, so a later notifyStopLiveForVideo can still measure
        // from it.
        var useTime = time
        if (code == "0" && videoStreamTime != 0L) {
            useTime = System.currentTimeMillis() - videoStreamTime
        }
        reportReturnCode(WellatoConstants.URI_START_LIVE_FOR_VIDEO, useTime, code)
        Logger2.i(TAG, "notifyStartLiveForVideo spendTime = $useTime uri = ${WellatoConstants.URI_START_LIVE_FOR_VIDEO} code = $code")
    }

    @JvmStatic
    fun notifyStopLiveForVideo() {
        if (videoStreamTime != 0L) {
            // Example: 1500 ms since the start gives "stop_live_video_1_2". The report uses the
            // start-live URI, and videoStreamTime is not cleared here.
            val time = System.currentTimeMillis() - videoStreamTime
            val code = when {
                time <= 1 * 1000 -> {
                    "stop_live_video_0_1"
                }
                time <= 2 * 1000 -> {
                    "stop_live_video_1_2"
                }
                time <= 3 * 1000 -> {
                    "stop_live_video_2_3"
                }
                time <= 6 * 1000 -> {
                    "stop_live_video_3_6"
                }
                time <= 10 * 1000 -> {
                    "stop_live_video_6_10"
                }
                else -> {
                    "stop_live_video_10_"
                }
            }
            reportReturnCode(WellatoConstants.URI_START_LIVE_FOR_VIDEO, time, code)
            Logger2.i(TAG, "notifyStopLiveForVideo spendTime = $time uri = ${WellatoConstants.URI_START_LIVE_FOR_VIDEO} code = $code")
        }
    }

    /**sdk请求回调后通知，code为"0"时用系统时间计算耗时*/
    @JvmStatic
    fun notifyStartLiveForAudio(code: String, time: Long = 0) {
        var useTime = time
        if (code == "0" && audioStreamTime != 0L) {
            useTime = System.currentTimeMillis() - audioStreamTime
        }
        reportReturnCode(WellatoConstants.URI_START_LIVE_FOR_AUDIO, useTime, code)
        Logger2.i(TAG, "notifyStartLiveForAudio spendTime = $useTime uri = ${WellatoConstants.URI_START_LIVE_FOR_AUDIO} code = $code")
    }

    @JvmStatic
    fun notifyStopLiveForAudio() {
        if (audioStreamTime != 0L) {
            // Buckets are coarser than for video: 2500 ms gives "stop_live_audio_0_3".
            val time = System.currentTimeMillis() - audioStreamTime
            val code = when {
                time <= 3 * 1000 -> {
                    "stop_live_audio_0_3"
                }
                time <= 6 * 1000 -> {
                    "stop_live_audio_3_6"
                }
                time <= 10 * 1000 -> {
                    "stop_live_audio_6_10"
                }
                else -> {
                    "stop_live_audio_10_"
                }
            }
            reportReturnCode(WellatoConstants.URI_START_LIVE_FOR_AUDIO, time, code)
            Logger2.i(TAG, "notifyStopLiveForAudio spendTime = $time uri = ${WellatoConstants.URI_START_LIVE_FOR_AUDIO} code = $code")
        }
    }

    /**sdk请求回调后通知，code为"0"时用系统时间计算耗时*/
    @JvmStatic
    fun notifyThunderPlay(what: String, code: String, time: Long = 0) {
        // The what argument must be the string form of the code from convertToWhatCode so it
        // matches the thunderPlayMap key.
        var useTime = time
        if (code == "0") {
            thunderPlayMap[what]?.let {
                useTime = System.currentTimeMillis() - it
            }
        }
        reportReturnCode(WellatoConstants.URI_THUNDER_PLAY, useTime, code)
        Logger2.i(TAG, "notifyThunderPlay spendTime = $useTime uri = ${WellatoConstants.URI_THUNDER_PLAY} code = $code what = $what")
    }

    @JvmStatic
    fun StopThunderPlay(what: String, time: Long = 0) {
        var spendTime = time
        // The stored start time, if any, overrides the passed time. With no entry and the default
        // time of 0, the method returns without reporting. The map entry is not removed.
        thunderPlayMap[what]?.let {
            spendTime = System.currentTimeMillis() - it
        }
        if (spendTime == 0L) {
            return
        }
        val code = when {
            spendTime <= 3 * 1000 -> {
                "stop_thunder_player_0_3"
            }
            spendTime <= 6 * 1000 -> {
                "stop_thunder_player_3_6"
            }
            spendTime <= 10 * 1000 -> {
                "stop_thunder_player_6_10"
            }
            else -> {
                "stop_thunder_player_10_"
            }
        }
        reportReturnCode(WellatoConstants.URI_THUNDER_PLAY, spendTime, code)
        Logger2.i(TAG, "StopThunderPlay spendTime = $spendTime uri = ${WellatoConstants.URI_THUNDER_PLAY} code = $code what = $what")
    }

    @JvmStatic
    fun stopCdnPlayer(playerUid: Int) {
        // The range code is fixed now, but the report goes out 7000 ms later on the main looper;
        // if the entry has been removed by then (for example by notifyCdnPlay or
        // notifyCdnPlayError), reportCdnReturnCode finds nothing and sends nothing.
        val info = mCdnPlayReportInfoList[playerUid]
        info?.apply {
            val spendTime = System.currentTimeMillis() - cdnPlayTime

            val code = when {
                spendTime <= 1 * 1000 -> {
                    "stop_cdn_player_0_1"
                }
                spendTime <= 2 * 1000 -> {
                    "stop_cdn_player_1_2"
                }
                spendTime <= 3 * 1000 -> {
                    "stop_cdn_player_2_3"
                }
                spendTime <= 6 * 1000 -> {
                    "stop_cdn_player_3_6"
                }
                spendTime <= 10 * 1000 -> {
                    "stop_cdn_player_6_10"
                }
                spendTime <= 20 * 1000 -> {
                    "stop_cdn_player_10_20"
                }
                spendTime <= 30 * 1000 -> {
                    "stop_cdn_player_20_30"
                }
                spendTime <= 60 * 1000 -> {
                    "stop_cdn_player_30_60"
                }
                else -> {
                    "stop_cdn_player_60_"
                }
            }
            // The URI is captured before the delay, so a suffix change during the wait does not
            // affect this report.
            val cdnUri = getCdnPlayUri()
            //stop做延迟上报，如果此时进入航道流程，则取消性能上报，
            mStaticHandler.postDelayed({
                reportCdnReturnCode(cdnUri, spendTime, code, playerUid)
                Logger2.i(TAG, "stopCdnPlayer spendTime = ${spendTime} uri = $cdnUri code = $code,playerUid=${playerUid}")
            }, 7000)
        }
    }

    private fun reportCdnReturnCode(uriCode: String, time: Long, code: String, playerUid: Int, map: HashMap<String, String>? = null) {
        // Removing the entry before reporting allows at most one report per stored entry; a
        // missing entry means nothing is sent.
        val cdnPlayReport = mCdnPlayReportInfoList.remove(playerUid)
        cdnPlayReport?.let {
            val updateMap = if (map != null) map else HashMap<String, String>()
            updateMap["playUrl"] = it.playUrl ?: "-1"
            updateMap["httpCode"] = it.httpCode
            updateMap["dspeed"] = it.dspeed
            updateMap["dlsize"] = it.dlsize
            uid?.let {
                updateMap["uid"] = it()
            }
            Logger2.i(TAG, "reportCdnReturnCode playerUid=${playerUid},playUrl = ${cdnPlayReport.playUrl},"
                    + "httpCode = ${cdnPlayReport.httpCode},dspeed = ${cdnPlayReport.dspeed},"
                    + "dlsize = ${cdnPlayReport.dlsize},time=$time,mIReporter=$mIReporter,updateMap=$updateMap")

            mIReporter?.reportReturnCode(50333, uriCode, time, code, updateMap)
        }
    }

    @JvmStatic
    fun notifyCdnPlayError(what: Int, playerUid: Int) {
        // Removes the entry, so a pending delayed stop report for this player will send nothing.
        // Example: what = 3 gives code "error_cdn_player_3".
        val playReport = mCdnPlayReportInfoList.remove(playerUid)
        playReport?.let {
            val code = "error_cdn_player_$what"
            val time = System.currentTimeMillis() - it.cdnPlayTime
            // Cancels the single pending CDN timeout, whichever player it was posted for.
            resetCdnPlayerTime()
            reportReturnCode(getCdnPlayUri(), time, code)
            Logger2.i(TAG, "notifyCdnPlayError spendTime = $time uri = ${getCdnPlayUri()} code = $code")
        }
    }

    @JvmStatic
    fun notifyCdnPlay(code: String, playerUid: Int) {
        val playReport = mCdnPlayReportInfoList.remove(playerUid)
        // With no stored entry the start time is the current time, so the reported time is about
        // 0.
        var cdnPlayTime = playReport?.cdnPlayTime ?: System.currentTimeMillis()
        val time = System.currentTimeMillis() - cdnPlayTime
        reportReturnCode(getCdnPlayUri(), time, code)
        Logger2.i(TAG, "notifyCdnPlay spendTime = $time uri = ${getCdnPlayUri()} code = $code")
    }

    @JvmStatic
    fun notifyServiceApi(uri: String, spendTime: Long, code: String) {
        notifyServiceApi(uri, spendTime, code, null)
    }

    @JvmStatic
    fun notifyServiceApi(uri: String, spendTime: Long, code: String, map: HashMap<String, String>?) {
        reportReturnCode(uri, spendTime, code, map)
        Logger2.i(TAG, "notifyServiceApi spendTime = $spendTime uri = $uri code = $code map = $map")
    }

    @JvmStatic
    fun resetAll() {
        try {
            thunderPlayMap.clear()
            mHandler?.removeCallbacksAndMessages(null)
            Logger2.i(TAG, "resetAll")
        } catch (e: Throwable) {
            Logger2.e(TAG, "resetAll error ${e.message}")
        }
    }

    init {
        // Property initializers and init blocks run in textual order, so the thread is started
        // here before mHandler below reads its looper.
        mStaticHandlerThread.start()
    }

    private var mHandler: Handler? = object : Handler(mStaticHandlerThread.looper) {
        override fun handleMessage(msg: Message) {
            when (msg?.what) {
                WHAT_AUDIO_STREAM_TIME_OUT -> {
                    // The timeout code is not "0", so API_TIMEOUT is reported as the time; the
                    // reset then clears the start so a later stop reports nothing.
                    notifyStartLiveForAudio("live_room_timeout", API_TIMEOUT)
                    resetAudioStreamTime()
                }
                WHAT_VIDEO_STREAM_TIME_OUT -> {
                    notifyStartLiveForVideo("live_room_timeout", API_TIMEOUT)
                    resetVideoStreamTime()
                }
                WHAT_JOIN_ROOM_TIME_OUT -> {
                    // notifyJoinRoom clears joinRoomTime itself, so no reset call follows.
                    notifyJoinRoom("live_room_timeout", API_TIMEOUT)
                }
                WHAT_CDN_PLAYER_TIME_OUT -> {
                    // A missing or non-Int obj falls back to player uid -1, which has no entry,
                    // giving a time of about 0.
                    notifyCdnPlay("live_room_timeout", msg?.obj as? Int ?: -1)
                    resetCdnPlayerTime()
                }
                else -> {
                    // Any what code not matched above is treated as a thunder timeout; its string
                    // form is the thunderPlayMap key. The entry is not removed here.
                    notifyThunderPlay(msg?.what.toString(), "live_room_timeout", API_TIMEOUT)
                }
            }
            Logger2.i(TAG, " what = ${msg?.what}")
        }
    }

    @JvmStatic
    fun setCdnPlaySuffix(cpSuffix: String) {
        Logger2.i(TAG, "setCdnPlaySuffix cpSuffix=$cpSuffix")
        cdnPlaySuffix = cpSuffix
    }

    @JvmStatic
    fun getCdnPlayUri(): String {
        // Example: with suffix "_x" the result is URI_CDN_PLAY followed by "_x".
        return WellatoConstants.URI_CDN_PLAY + cdnPlaySuffix
    }

    @JvmStatic
    fun setCdnPlayInfo(playerUid: Int, url: String) {
        Logger2.i(TAG, "setCdnPlayInfo playerUid = $playerUid,url = ${url},size=${mCdnPlayReportInfoList.size}")
        // A new entry records the current time as the start. An existing entry gets the new URL
        // and its metrics reset to "-1", but keeps its original start time.
        var info = mCdnPlayReportInfoList[playerUid]
        if (info == null) {
            info = CdnPlayReportInfo(url, "-1", "-1", "-1", System.currentTimeMillis())
            mCdnPlayReportInfoList[playerUid] = info
        } else {
            info.apply {
                playUrl = url
                httpCode = "-1"
                dspeed = "-1"
                dlsize = "-1"
            }
        }
    }

    @JvmStatic
    fun updateCdnHttpCode(playerUid: Int, httpCode: String?) {
        Logger2.i(TAG, "updateCdnHttpCode playerUid=${playerUid},httpCode=${httpCode}")
        // Ignored when the player has no entry; a null value is stored as "-1".
        val info = mCdnPlayReportInfoList[playerUid]
        info?.let {
            it.httpCode = httpCode ?: "-1"
        }
    }

    @JvmStatic
    fun updateCdnDdspeed(playerUid: Int, dspeed: String?) {
        Logger2.i(TAG, "updateCdnDdspeed playerUid=${playerUid},dspeed=${dspeed}")
        // Same rule as updateCdnHttpCode: no entry means no change, null becomes "-1".
        val info = mCdnPlayReportInfoList[playerUid]
        info?.let {
            it.dspeed = dspeed ?: "-1"
        }
    }

    @JvmStatic
    fun updateCdnDlsize(playerUid: Int, dlsize: String?) {
        Logger2.i(TAG, "updateCdnDlsize playerUid=${playerUid},dlsize=${dlsize}")
        // Same rule again for the download size.
        val info = mCdnPlayReportInfoList[playerUid]
        info?.let {
            it.dlsize = dlsize ?: "-1"
        }
    }

    /**
     * 手动取消了流程，上报cdn流程取消埋点
     */
    @JvmStatic
    fun stopCdnPlayerTypeCannel(playerUid: Int) {
        // Unlike stopCdnPlayer, the report waits 10000 ms and the URI is read when the delayed
        // task runs, so a suffix set during the wait is used.
        val cdnReportInfo = mCdnPlayReportInfoList[playerUid]

        cdnReportInfo?.apply {
            val spendTime = System.currentTimeMillis() - cdnPlayTime
            //取消的时候做延迟上报，如果此时收到去流程指令，会取消此次性能上报
            val code = "stop_cdn_player_swipe_cannel"
            mStaticHandler.postDelayed({
                reportCdnReturnCode(getCdnPlayUri(), spendTime, code, playerUid)
                Logger2.i(TAG, "stopCdnPlayerTypeCannel spendTime = $spendTime uri = ${getCdnPlayUri()} code = $code,playerUid=${playerUid}")
            }, 10000)
        }
    }

    /**
     * Holds one player's report fields; "-1" marks a metric that has not been received, and
     * cdnPlayTime is set only when the entry is created.
     */
    data class CdnPlayReportInfo(
        var playUrl: String?,
        var httpCode: String,
        var dspeed: String,
        var dlsize: String,
        var cdnPlayTime: Long
    )
}
