/*
 * Builds a song record from either a playlist detail or a room detail proto, mapping their fields
 * into song fields, and defines equality by music id together with the singer's uid.
 */
package ktv.player.data

import com.renlera.proto.nano.KtvPlayCenter

data class SongInfo(
    val musicId: String,
    val musicName: String,
    val duration: Int,
    val lyricsUrl: String,
    val singerInfo: SingerInfo,
    var bitrate: String? = "",
    var playToken: String? = ""
) {
    companion object {
        fun fromDetail(info: KtvPlayCenter.PlaylistDetail): SongInfo? {
            // Returns null when the header carries no playback info, instead of building a partial
            // song.
            val playbackInfo = info.header.info ?: return null
            // Bitrate becomes the first item's name, or empty when there are no items or that name
            // is null; playToken keeps its empty default.
            return SongInfo(
                musicId = playbackInfo.title,
                musicName = playbackInfo.subtitle,
                duration = playbackInfo.duration,
                bitrate = info.items
                    .firstOrNull()
                    ?.name?:"",
                lyricsUrl = info.cover,
                singerInfo = SingerInfo.fromProto(info.owner)
            )
        }

        /**
         * data may be null ,need return null
         */
        fun fromSimpleInfo(info: KtvPlayCenter.RoomDetail?): SongInfo? {
            // A null room detail yields null; otherwise room id, name, capacity, cover and owner
            // fill the song fields, and the first member's name, or empty, becomes bitrate.
            if (info == null)
                return null
            return SongInfo(
                musicId = info.roomId,
                musicName = info.roomName,
                duration = info.capacity,
                lyricsUrl = info.cover,
                singerInfo = SingerInfo.fromProto(info.owner),
                bitrate = info.members.firstOrNull()?.name?:""
            )
        }
    }

    /**
     * Only musicId and singerInfo, which itself compares uid, decide equality, so songs differing
     * in name, duration, bitrate or token still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SongInfo

        if (musicId != other.musicId) return false
        if (singerInfo != other.singerInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = musicId.hashCode()
        // Combines the two hashes as 31 times the musicId hash plus the singer hash, using the
        // same fields as equals.
        result = 31 * result + singerInfo.hashCode()
        return result
    }

}
