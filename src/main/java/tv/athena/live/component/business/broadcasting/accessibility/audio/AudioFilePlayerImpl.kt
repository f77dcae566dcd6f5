/*
 * Keeps one audio file player per file path in a map, creating it through the thunder handle on
 * the first play of that path and sending every later call for the path to the stored player.
 * Closing a player keeps it in the map and marks its path, so the next play reopens the same
 * player instead of creating another. Destroying releases players through the handle and drops
 * them from the map. Per-path actions return SUCCESS when a non-null player is stored and INVALID
 * otherwise, while setters without a result do nothing and getters fall back to null or 0.
 */
package tv.athena.live.component.business.broadcasting.accessibility.audio

import com.thunder.livesdk.IThunderAudioFilePlayerEventCallback
import com.thunder.livesdk.ThunderAudioFilePlayer
import tv.athena.live.api.broadcast.IAudioFilePlayer
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import app.log3.Logger2

/**
 * 音频文件播放器：按音频文件路径管理多个播放器
 */
class AudioFilePlayerImpl(
    private val thunderHandle: ThunderHandle?
) : IAudioFilePlayer {

    companion object {
        const val TAG = "AudioFilePlayerImpl"
        const val INVALID = -1
        const val SUCCESS = 0
    }

    /**
     * Keys are the paths given to play. A value is null when no thunderHandle was available at
     * creation. The other methods treat a null value the same as a missing key.
     */
    val players = HashMap<String, ThunderAudioFilePlayer?>()

    /**
     * Holds paths whose player was closed but is still in the map. play removes the mark when it
     * reopens the player, so each close leads to at most one extra open.
     */
    private val closedPaths = HashSet<String>()

    /**
     * 开始播放
     *
     * @param audioPath 指定音频文件的完整路径
     * @param interval 播放状态的回调间隔
     * @param callback 通知当前音频播放状态
     *
     * @return INVALID:-1;SUCCESS:0
     */
    override fun play(
        audioPath: String,
        interval: Int,
        callback: IThunderAudioFilePlayerEventCallback?,
        enablePublish: Boolean?
    ): Int {
        Logger2.i(TAG, "play " + audioPath + ", " + interval + ", " + enablePublish + ", " + callback)
        // A path already in the map reuses its stored entry, and open() runs again only when
        // that path was closed. The entry may be null when there is no thunderHandle.
        val player = if (players.containsKey(audioPath)) {
            if (closedPaths.remove(audioPath)) {
                players[audioPath]?.open(audioPath)
            }
            players[audioPath]
        } else {
            // Drops a mark left over from a destroyed player. For example, close("a") then
            // destroyAudioFilePlayer("a") leaves "a" marked. Here play("a") creates and opens a
            // new player, and without this removal the next play("a") would call open on it a
            // second time.
            closedPaths.remove(audioPath)
            val p = thunderHandle?.createAudioFilePlayer()
            p?.open(audioPath)
            players[audioPath] = p
            Logger2.i(TAG, "play (" + audioPath + ")")
            p
        }
        // A null callback leaves any earlier callback and volume indication setting unchanged.
        // Otherwise an interval of 0 or less turns indication off, and a positive interval such as
        // 200 turns it on with that interval.
        if (callback != null) {
            player?.setPlayerEventCallback(callback)
            if (interval > 0) {
                player?.enableVolumeIndication(true, interval)
            } else {
                player?.enableVolumeIndication(false, 0)
            }
        }
        player?.play()
        // Null keeps the player's current publish setting, while true or false is applied after
        // play starts.
        if (enablePublish != null) {
            player?.enablePublish(enablePublish)
        }
        // Returns SUCCESS even when no player could be created, unlike the per-path methods below,
        // which report INVALID for a missing player.
        return SUCCESS
    }

    /**
     * Returns INVALID when the path was never played or its stored player is null.
     */
    override fun enablePublish(audioPath: String, enablePublish: Boolean): Int {
        Logger2.i(TAG, "enablePublish (" + audioPath + ")")
        val player = players[audioPath]
        return if (player != null) {
            player.enablePublish(enablePublish)
            Logger2.i(TAG, "enablePublish success")
            SUCCESS
        } else {
            Logger2.i(TAG, "enablePublish failed players don't container")
            INVALID
        }
    }

    /**
     * 暂停播放
     */
    override fun pause(audioPath: String): Int {
        val player = players[audioPath]
        return if (player != null) {
            player.pause()
            Logger2.i(TAG, "pause ($audioPath) success")
            SUCCESS
        } else {
            Logger2.i(TAG, "pause failed players don't container")
            INVALID
        }
    }

    /**
     * 恢复播放
     */
    override fun resume(audioPath: String): Int {
        val player = players[audioPath]
        return if (player != null) {
            player.resume()
            Logger2.i(TAG, "resume ($audioPath) success")
            SUCCESS
        } else {
            Logger2.i(TAG, "resume failed players don't container")
            INVALID
        }
    }

    /**
     * 停止播放
     */
    override fun stop(audioPath: String): Int {
        val player = players[audioPath]
        return if (player != null) {
            player.stop()
            Logger2.i(TAG, "stop ($audioPath) success")
            SUCCESS
        } else {
            Logger2.i(TAG, "stop failed players don't container")
            INVALID
        }
    }

    /**
     * 关闭播放器
     */
    override fun close(audioPath: String): Int {
        val player = players[audioPath]
        return if (player != null) {
            player.close()
            closedPaths.add(audioPath)
            Logger2.i(TAG, "close ($audioPath) success")
            SUCCESS
        } else {
            Logger2.i(TAG, "close failed players don't container")
            INVALID
        }
    }

    /**
     * 设置播放回调
     *
     * @param interval 播放状态的回调间隔
     * @param callback 通知当前音频播放状态
     */
    override fun setPlayerEventCallback(
        audioPath: String,
        interval: Int,
        callback: IThunderAudioFilePlayerEventCallback
    ): Int {
        val player = players[audioPath]
        return if (player != null) {
            player.setPlayerEventCallback(callback)
            if (interval > 0) {
                player.enableVolumeIndication(true, interval)
            } else {
                player.enableVolumeIndication(false, 0)
            }
            Logger2.i(TAG, "setPlayerNotify ($audioPath, $callback) success")
            SUCCESS
        } else {
            Logger2.i(TAG, "setPlayerNotify failed players don't container")
            INVALID
        }
    }

    /**
     * 获取当前播放的毫秒数
     *
     * @return 已播放的时长, 单位毫秒; 播放器不存在时为 null
     */
    override fun getCurrentPlayTimeMS(audioPath: String): Long? {
        val player = players[audioPath]
        return if (player != null) player.currentPlayTimeMS else null
    }

    /**
     * 获取音频文件总时长
     *
     * @return 音频文件的总时长, 单位毫秒; 播放器不存在时为 null
     */
    override fun getTotalPlayTimeMS(audioPath: String): Long? {
        val player = players[audioPath]
        return if (player != null) player.totalPlayTimeMS else null
    }

    /**
     * Releases each stored player through the handle, then empties the map. closedPaths is not
     * cleared, so a stale mark is removed later by play's new-player branch.
     */
    override fun destroyAudioFilePlayer() {
        Logger2.i(TAG, "destroyAudioFilePlayer ")
        for (playerEntryEntry in players) {
            thunderHandle?.destroyAudioFilePlayer(players[playerEntryEntry.key]!!)
        }
        players.clear()
    }

    /**
     * After removal, the next play for this path creates and opens a fresh player. Its closedPaths
     * mark, if any, is left for play to clear.
     */
    override fun destroyAudioFilePlayer(audioPath: String): Int {
        val player = players[audioPath]
        return if (player != null) {
            Logger2.i(TAG, "destroyAudioFilePlayer ($audioPath) ; player = $player")
            thunderHandle?.destroyAudioFilePlayer(player)
            players.remove(audioPath)
            SUCCESS
        } else {
            Logger2.i(TAG, "destroyAudioFilePlayer failed players don't container")
            INVALID
        }
    }

    /**
     * 设置伴音的播放音量
     */
    override fun setPlayVolume(audioPath: String, volume: Int) {
        Logger2.i(TAG, "setPlayVolume " + audioPath + ", " + volume + " ")
        val player = players[audioPath]
        player?.setPlayVolume(volume)
    }

    /**
     * 设置循环次数
     *
     * @param cycle 文件循环次数
     * @return 播放器的返回值; 播放器不存在时为 SUCCESS
     */
    override fun setLooping(audioPath: String, cycle: Int): Int {
        Logger2.i(TAG, "setLooping " + audioPath + ", " + cycle + " ")
        val player = players[audioPath]
        // Passes through the player's own result. A missing player gives SUCCESS here rather than
        // INVALID.
        return player?.setLooping(cycle) ?: SUCCESS
    }

    /**
     * 调节音调
     *
     * @param  semitone  音调
     */
    override fun setSemitone(audioPath: String, semitone: Int) {
        Logger2.i(TAG, "setSemitone " + audioPath + ", " + semitone + " ")
        val player = players[audioPath]
        player?.setSemitone(semitone)
    }

    /**
     * 设置音速
     * */
    override fun setTempo(audioPath: String, tempo: Float) {
        Logger2.i(TAG, "setTempo " + audioPath + ", " + tempo + " ")
        val player = players[audioPath]
        player?.setTempo(tempo)
    }

    /**
     * 设置播放的声音在立体声中的位置
     *
     * @param azimuth 播放音效位置
     * */
    override fun setPosition(audioPath: String, azimuth: Int) {
        Logger2.i(TAG, "setPosition " + audioPath + ", " + azimuth + " ")
        val player = players[audioPath]
        player?.setPosition(azimuth)
    }

    /**
     * get 本地播放音量
     *
     * @return 当前本地播放音量
     */
    override fun getPlayerLocalVolume(audioPath: String): Int {
        Logger2.i(TAG, "getPlayerLocalVolume $audioPath")
        val player = players[audioPath]
        // A missing player reads as volume 0, which cannot be told apart from a real volume of 0.
        return player?.playerLocalVolume ?: 0
    }

    /**
     * set 本地播放音量
     *
     */
    override fun setPlayerLocalVolume(audioPath: String, volume: Int) {
        Logger2.i(TAG, "setPlayerLocalVolume $audioPath,$volume")
        val player = players[audioPath]
        player?.setPlayerLocalVolume(volume)
    }

    /**
     * get player 发布音量
     *
     * @return 当前发布音量
     */
    override fun getPlayerPublishVolume(audioPath: String): Int {
        Logger2.i(TAG, "getPlayerPublishVolume $audioPath")
        val player = players[audioPath]
        // A missing player reads as 0, the same fallback as the local volume getter.
        return player?.playerPublishVolume ?: 0
    }

    /**
     * set player 发布音量
     *
     */
    override fun setPlayerPublishVolume(audioPath: String, volume: Int) {
        Logger2.i(TAG, "setPlayerPublishVolume $audioPath,$volume")
        val player = players[audioPath]
        player?.setPlayerPublishVolume(volume)
    }
}
