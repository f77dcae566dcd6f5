/*
 * Hands out ShortVideoPlayer instances from a single shared manager, either as unmanaged players
 * or as managed players that are counted per playerId and kept in a small free queue for reuse.
 * Before handing out any player, getPlayer may install a host-resolve callback on the player
 * library that answers lookups through the injected IDns, when the remote play config allows it.
 * Managed players come back through returnPlayer, which may queue them, or through
 * recyclePlayerNoPool, which releases them once their count reaches zero. recycleFreePlayers
 * releases and empties the queue, and refCounts is a plain HashMap shared by all these calls.
 */
package com.duowan.voice.shortvideo.play

import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.yy.transvod.player.log.TLog
import com.yy.transvod.preference.DnsHostInfo
import com.yy.transvod.preference.OnLogCallback
import com.yy.transvod.preference.Preference
import logging.LogConfig
import app.log3.Logger2
import tv.athena.http.api.IDns
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so instances are created only through the companion object.
 */
class PlayerManager private constructor() {
    private var playConfig: ShortVideoPlayConfig? = null
    /**
     * Keyed by playerId; an entry is created at 1 on the first increaseRef for that id.
     */
    private val refCounts = hashMapOf<Int, AtomicInteger>()
    /**
     * Holds stopped, detached players waiting to be handed out again by getPlayer.
     */
    var mFreePlayerList: ConcurrentLinkedQueue<ShortVideoPlayer>? = ConcurrentLinkedQueue()
    var dnsResolver: IDns? = null

    companion object {
        @Volatile
        private var instance: PlayerManager? = null
        private var logTag = "PlayerManager"

        /**
         * The volatile read lets later calls skip the lock, and the second check inside
         * synchronized makes sure createInstance runs once.
         */
        fun getInstance(): PlayerManager {
            return instance?: synchronized(this) {
                instance?: createInstance().also { instance = it }
            }
        }

        /**
         * Registers a library log callback that forwards only info and error messages, so each
         * direct call registers it again and returns a separate manager.
         */
        fun createInstance(): PlayerManager {
            Logger2.i(logTag, "buildInstance")
            TLog.registerLogger(object : OnLogCallback {
                override fun onVerboseLog(tag: String?, message: String?) {
                }

                override fun onDebugLog(tag: String?, message: String?) {
                }

                override fun onInfoLog(tag: String?, message: String?) {
                    Logger2.i("vodPlayerLog", "onInfoLog $tag $message")
                }

                override fun onWarnLog(tag: String?, message: String?) {
                }

                override fun onErrorLog(tag: String?, message: String?) {
                    Logger2.i("vodPlayerLog", "onErrorLog $tag $message")
                }

            })
            return PlayerManager()
        }
    }

    fun setDns(value: IDns?) {
        Logger2.i(logTag, "setDns $value")
        dnsResolver = value
    }

    /**
     * Passing false returns a fresh player that uses cacheDir and is neither counted nor pooled;
     * true or null gives a counted player, and cacheDir is then ignored.
     */
    fun getPlayer(manageByPlayerManager: Boolean? = true, cacheDir: String? = null): ShortVideoPlayer {
        dnsResolver?.let {
            // The config is read once and cached, so the useGslbDns value seen first is kept for
            // later calls.
            if (playConfig == null) {
                playConfig = AppConfigV2.get2(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java)
                Logger2.i(logTag, "useGslbDns: ${playConfig?.useGslbDns}")
            }
            if (playConfig?.useGslbDns == true) {
                // Resolve player hosts through the injected DNS
                Preference.setDnsHostResolveCallback { dnsHostName ->
                    TLog.setLevel(LogConfig.tLogLevel())
                    Logger2.i("vodPlayerLog", "onDnsHostResolve $dnsHostName")
                    val list = dnsResolver?.lookup(dnsHostName)
                    Logger2.i("vodPlayerLog", "onDnsHostResolve result ${list?.size}")
                    val info = DnsHostInfo()
                    if (list != null && list.isNotEmpty()) {
                        info.ipsV4 = Array(list!!.size) {
                            Logger2.i(logTag, "onDnsHostResolve ip:${list[it].hostAddress}")
                            list[it].hostAddress
                        }
                    }
                    // A null or empty lookup leaves ipsV4 null, so success is false.
                    info.success = info.ipsV4?.isNotEmpty() == true
                    info.errMsg = null
                    info
                }
            }
        }
        return when {
            manageByPlayerManager == false -> {
                ShortVideoPlayer(videoCacheDir = cacheDir).also {
                    Logger2.i(logTag, "get a free player ${it.playerId}")
                }
            }
            (mFreePlayerList?.size ?: 0) <= 0 -> {
                ShortVideoPlayer().also {
                    Logger2.i(logTag, "getPlayer createPlayer playerId:${it.playerId}")
                    increaseRef(it)
                }
            }
            else -> {
                // A queued player returns to a count of 1 (0 becomes 1) and is detached again
                // before it is handed out.
                mFreePlayerList!!.poll().also {
                    Logger2.i(logTag, "getPlayer reuse playerId:${it.playerId}")
                    increaseRef(it)
                    it.detachPlayer()
                }
            }
        }
    }

    fun increaseRef(player: ShortVideoPlayer?) {
        if (player == null) return
        val ret = refCounts[player.playerId]?.incrementAndGet()
        if (ret != null) {
            Logger2.i(logTag, "increaseRef ${player.playerId} ref:$ret")
        } else {
            refCounts[player.playerId] = AtomicInteger(1)
            Logger2.i(logTag, "increaseRef ${player.playerId} ref:1")
        }
    }

    /**
     * Returns 0 without changing anything when the id has no counter; otherwise returns the
     * decremented value.
     */
    fun decreaseRef(player: ShortVideoPlayer): Int {
        val ret = refCounts[player.playerId]?.let {
            it.decrementAndGet()
        } ?: run {
            Logger2.i(logTag, "decreaseRef ${player.playerId} ref=0")
            return 0
        }
        Logger2.i(logTag, "decreaseRef ${player.playerId} ret=$ret")
        return ret
    }

    fun recyclePlayerNoPool(player: ShortVideoPlayer?) {
        Logger2.i(logTag, "recyclePlayer ${player?.playerId}")
        recyclePlayer(player, true)
    }

    /**
     * When not forced and the queue holds zero or one player, the player is queued whatever its
     * count. Otherwise it is released only when its count reaches 0; for example, a count of 2
     * drops to 1 and the player is kept alive.
     */
    fun recyclePlayer(player: ShortVideoPlayer?, forceRelease: Boolean) {
        Logger2.i(logTag, "recyclePlayer begin playerId=${player?.playerId}")
        player?.let {
            it.stop()
            it.detachPlayer()
            it.setPlayerListener(null)
            val ret = decreaseRef(it)
            if (!forceRelease && ((mFreePlayerList!!.size ?: 0) <= 1)) {
                Logger2.i(logTag, "recyclePlayer offer playerId:${it.playerId}")
                mFreePlayerList?.offer(it)
            } else {
                if (ret == 0) {
                    Logger2.i(logTag, "recyclePlayer releasePlayer playerId:${it.playerId}")
                    it.release()
                } else {
                    Logger2.i(logTag, "recyclePlayer not releasePlayer playerId:${it.playerId}")
                }
            }
        }
    }

    fun returnPlayer(player: ShortVideoPlayer?) {
        Logger2.i(logTag, "returnPlayer playerId=${player?.playerId}")
        recyclePlayer(player, false)
    }

    /**
     * Released players stay in the queue loop until clear runs, and their refCounts entries are
     * left in place.
     */
    fun recycleFreePlayers() {
        Logger2.i(logTag, "recycleFreePlayerList size:${mFreePlayerList?.size}")
        mFreePlayerList?.let {
            it.forEach {
                it.release()
            }
            it.clear()
        }
    }
}
